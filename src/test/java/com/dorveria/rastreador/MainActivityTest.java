package com.dorveria.rastreador;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Toolbar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithBarAndAsksForDataWithoutTrackerNumber() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.b.f.action_bar);
        assertEquals("GPS TRACKER", bar.getTitle());
        assertEquals("THUNDER", bar.getSubtitle());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("INGRESAR DATOS", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Configuracion.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

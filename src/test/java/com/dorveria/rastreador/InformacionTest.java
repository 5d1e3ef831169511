/*
 * Opens Informacion with the tracker number, checks that the ultra_link text mentions the web
 * portal, and shows that a tracker SMS arriving while the screen is open brings up the
 * configuration reply dialog.
 */
package com.dorveria.rastreador;

import static com.dorveria.rastreador.MainActivityTest.TRACKER;
import static com.dorveria.rastreador.MainActivityTest.latest;
import static com.dorveria.rastreador.MainActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformacionTest {

    @Test
    public void showsPortalTextAndTrackerReplies() {
        Informacion activity = Sms.open(Informacion.class, TRACKER);
        assertTrue(((TextView) activity.findViewById(R.id.ultra_link)).getText().toString().contains("portal web"));

        ReceiversTest.receive(TRACKER, "CONF OK Coord:");
        // The expected title ends with a space.
        assertEquals("CONFIGURACIÓN ", title(latest()));
    }
}

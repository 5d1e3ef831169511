/*
 * Runs MainActivity under Robolectric and checks its title bar, the data dialog shown without a
 * usable tracker number, the one-word command buttons with their sent and delivery reports, the
 * tracking dialog and its padded command, the dialog chosen for each kind of tracker reply, the
 * map link, and navigation to the other screens. Its static helpers and constants are shared with
 * the other screen and receiver tests.
 */
package com.dorveria.rastreador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.Toolbar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Ten-digit number used as the tracker by the screen and receiver tests.
     */
    static final String TRACKER = "3001234567";
    /**
     * A tracker alarm in the link form: text, a maps link, speed, altitude and a time line; the
     * link ends where " Vel" begins.
     */
    static final String LINK_MESSAGE = "ALARMA ACTIVADA https://maps.google.com/maps?f=q&hl=en&q=4.6097%20N,74.0817%20W Vel:60Km Alt:2600Mts\n15/12/26 10:00";


    /**
     * The newest dialog cast to AlertDialog; the cast throws ClassCastException if the newest
     * dialog is of another type.
     */
    static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getTitle().toString();
    }

    /**
     * Parameters of the last SMS passed to the default SmsManager, as recorded by its Robolectric
     * shadow.
     */
    static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    static String startedScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensWithBarAndAsksForDataWithoutTrackerNumber() {
        // Built without a saved number, so the data dialog opens at start and its positive button
        // leads to Configuracion.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.b.f.action_bar);
        assertEquals("GPS TRACKER", bar.getTitle());
        assertEquals("THUNDER", bar.getSubtitle());
        assertEquals("INGRESAR DATOS", title(latest()));
        Sms.click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Configuracion.class.getName(), startedScreen(activity));
    }

    @Test
    public void sendsOneWordCommandsAndReportsCloseTheWait() throws Exception {
        MainActivity activity = Sms.open(MainActivity.class, TRACKER);
        // Buttons and their command words are paired by index.
        int[] buttons = {R.id.bloqueo, R.id.desactivada, R.id.coordenadas, R.id.terminar_rastreo};
        String[] words = {"BLOQUEO", "DESBLOQUEAR", "ESTADO", "RASTREO0000"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Sms.click(latest(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(TRACKER, lastSms().getDestinationAddress());
            assertEquals(words[i], lastSms().getText());
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());

            // On this screen the sent report closes the wait and toasts "Mensaje enviado"; the
            // delivery report then only adds the delivered toast.
            lastSms().getSentIntent().send(activity, Activity.RESULT_OK, null);
            Sms.untilClosed(wait);
            assertFalse(wait.isShowing());
            assertEquals("Mensaje enviado", ShadowToast.getTextOfLatestToast());
            lastSms().getDeliveryIntent().send(activity, Activity.RESULT_OK, null);
            Sms.idle();
            assertEquals("Mensaje entregado al operador.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void wrongLengthNumberGetsSetupDialogInsteadOfSms() {
        MainActivity activity = Sms.open(MainActivity.class, "12");
        // Getting the same params object back afterwards shows that no SMS went out for a
        // two-digit number.
        ShadowSmsManager.TextSmsParams before = lastSms();
        activity.findViewById(R.id.bloqueo).performClick();
        Sms.click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertSame(before, lastSms());
        assertEquals("INGRESAR DATOS", title(latest()));
    }

    /**
     * Opens the tracking dialog, types both values and confirms; a validation message or the
     * confirmation dialog follows.
     */
    private static void track(MainActivity activity, String messages, String minutes) {
        activity.findViewById(R.id.rastreo).performClick();
        AlertDialog dialog = latest();
        ((EditText) dialog.findViewById(R.id.numero_mensajes)).setText(messages);
        ((EditText) dialog.findViewById(R.id.frecuencia_envio)).setText(minutes);
        Sms.click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void startsTrackingWithDefaultsAndPaddedCommand() throws Exception {
        MainActivity activity = Sms.open(MainActivity.class, TRACKER);
        activity.findViewById(R.id.rastreo).performClick();
        // The dialog starts at one message every 20 minutes.
        assertEquals("1", ((EditText) latest().findViewById(R.id.numero_mensajes)).getText().toString());
        assertEquals("20", ((EditText) latest().findViewById(R.id.frecuencia_envio)).getText().toString());

        track(activity, "5", "20");
        assertEquals("Confirmación función Rastreo", title(latest()));
        Sms.click(latest(), DialogInterface.BUTTON_POSITIVE);
        // Minutes come first and messages second, each in two digits: 20 minutes and 5 messages
        // give RASTREO + "20" + "05".
        assertEquals("RASTREO2005", lastSms().getText());
        Dialog wait = ShadowDialog.getLatestDialog();
        lastSms().getSentIntent().send(activity, Activity.RESULT_OK, null);
        Sms.untilClosed(wait);
    }

    @Test
    public void trackingSettingsRefuseLettersAndLongNumbersAndPadBoth() {
        MainActivity activity = Sms.open(MainActivity.class, TRACKER);
        track(activity, "a", "20");
        assertEquals("Debes digitar solo números (sin símbolos ni espacios) como números de mensajes de texto y de minutos.",
                shadowOf(latest()).getMessage().toString());
        // The newest dialog still shows the typed "a" in the message count field.
        assertEquals("a", ((EditText) latest().findViewById(R.id.numero_mensajes)).getText().toString());

        // Three or eleven digits for the message count are refused as too long.
        track(activity, "123", "20");
        assertEquals("FRECUENCIA DE ENVIO y No. MENSAJES MUY LARGOS", title(latest()));
        track(activity, "12345678901", "20");
        assertEquals("FRECUENCIA DE ENVIO y No. MENSAJES MUY LARGOS", title(latest()));

        track(activity, "5", "7");
        // Single digits are padded to two, both in the confirmation text and in hardwarePrefs.
        assertTrue(shadowOf(latest()).getMessage().toString().contains("05 mensajes de texto cada 07 minutos"));
        assertEquals("05", activity.hardwarePrefs.getString("numero_mensajes", ""));
        assertEquals("07", activity.hardwarePrefs.getString("frecuencia_envio", ""));
    }

    private static String reply(Activity activity, String from, String text) {
        activity.sendBroadcast(Sms.from(from, text));
        Sms.idle();
        return title(latest());
    }

    @Test
    public void trackerRepliesGetTheDialogOfTheirKind() {
        MainActivity activity = Sms.open(MainActivity.class, TRACKER);
        // Reply kinds are checked in turn: RTA text, a contacts list with a bare Coord, the same
        // list with a full position, CONF, and anything else as unknown.
        assertEquals("LA RESPUESTA A SU SOLICITUD ES:", reply(activity, TRACKER, "RTA BLOQUEO OK"));
        assertEquals("Los contactos configurados por el rastreador son:", reply(activity, TRACKER, "#N13001112222 Coord:"));
        // The same #N1 text followed by coordinates, speed and altitude gets a different title.
        assertEquals("CONTACTOS", reply(activity, TRACKER, "#N13001112222 Coord:4.6,-74.0 Vel:0Km Alt:5Mts 15/12/26"));
        assertEquals("CONFIGURACIÓN ", reply(activity, TRACKER, "CONF OK Coord:"));
        assertEquals("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR", reply(activity, TRACKER, "hola"));
        assertEquals("Mensaje desconocido", shadowOf(latest()).getMessage().toString());

        // Reset so the assertion can only see a toast raised by this broadcast.
        ShadowToast.reset();
        // A reply from another number raises a toast about a different device.
        activity.sendBroadcast(Sms.from("3119998888", "RTA BLOQUEO OK"));
        Sms.idle();
        assertEquals("Se ha recibido un mensaje de texto de un dispositivo diferente.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapDialogOpensHttpsLinkOnlineAndWarnsOffline() {
        MainActivity activity = Sms.open(MainActivity.class, TRACKER);
        assertEquals("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR", reply(activity, TRACKER, LINK_MESSAGE));
        // The positive button opens the link from LINK_MESSAGE, cut before " Vel", with
        // ACTION_VIEW.
        Sms.click(latest(), DialogInterface.BUTTON_POSITIVE);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("https://maps.google.com/maps?f=q&hl=en&q=4.6097%20N,74.0817%20W", map.getDataString());

        // A null active network means offline, and the same button then shows a warning instead of
        // the map.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reply(activity, TRACKER, LINK_MESSAGE);
        Sms.click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("NO HAY CONEXIÓN A INTERNET", title(latest()));
    }

    @Test
    public void menuAndHistoryButtonOpenTheirScreens() {
        MainActivity activity = Sms.open(MainActivity.class, TRACKER);
        shadowOf(activity).clickMenuItem(R.id.configuracion);
        assertEquals(Configuracion.class.getName(), startedScreen(activity));
        shadowOf(activity).clickMenuItem(R.id.informacion);
        assertEquals(Informacion.class.getName(), startedScreen(activity));
        activity.findViewById(R.id.el_historial).performClick();
        assertEquals(Historial.class.getName(), startedScreen(activity));
    }
}

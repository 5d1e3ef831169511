/*
 * Exercises the Configuracion screen under Robolectric by typing into its EditText fields,
 * clicking its buttons and reading back what followed: the title of the newest dialog, the SMS
 * text and address recorded for the default SmsManager, toasts, and keys in the
 * "datos_de_hardware" preferences. Accepted commands go through send, which walks the confirmation
 * dialog, the wait dialog and a delivery report, while refusals are read through alert. The
 * tracker number and dialog helpers come from MainActivityTest, and the nested Contacts provider
 * answers the queries made after a picked contact is returned.
 */
package com.dorveria.rastreador;

import static com.dorveria.rastreador.MainActivityTest.TRACKER;
import static com.dorveria.rastreador.MainActivityTest.lastSms;
import static com.dorveria.rastreador.MainActivityTest.latest;
import static com.dorveria.rastreador.MainActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfiguracionTest {

    /** The host's contacts: contact 1 has the number 300-123 4567, contact 2 has none. */
    public static class Contacts extends ContentProvider {
        /**
         * Serves two kinds of URI: the phone table returns one data1 row chosen by the first
         * selection argument, and any other URI returns one contact row whose _id is the URI's
         * last path segment.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor phones = new MatrixCursor(new String[] {"data1"});
                // args[0] carries the contact id, so contact 1 gets the number with a dash and a
                // space, and any other id, such as 3, gets the parenthesised form.
                phones.addRow(new Object[] {"1".equals(args[0]) ? "300-123 4567" : "(300)1234567"});
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
            String id = uri.getLastPathSegment();
            // Only contact "2" reports has_phone_number "0", which drives the no-number toast in
            // pickedContactFillsItsFieldWithoutSeparators.
            contact.addRow(new Object[] {id, "Ana", "2".equals(id) ? "0" : "1"});
            return contact;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining overrides are no-ops that ContentProvider requires to be implemented.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }


    /**
     * The file the screen saves its settings in; tests read keys from it after clicks, with "" as
     * the default for a missing key.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String field(Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    /** Clicks the button, answers Si, and ends the wait with the delivered report; returns the SMS text. */
    private static String send(Configuracion activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        // Answering the confirmation with BUTTON_POSITIVE sends the SMS, after which the newest
        // dialog is the wait dialog.
        Sms.click(latest(), DialogInterface.BUTTON_POSITIVE);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // On this screen the delivery report, fired with RESULT_OK, is what closes the wait and
        // raises the delivered toast; the sent intent is left unfired.
        lastSms().getDeliveryIntent().send(activity, Activity.RESULT_OK, null);
        Sms.untilClosed(wait);
        assertFalse(wait.isShowing());
        assertEquals("Mensaje entregado al operador.", ShadowToast.getTextOfLatestToast());
        // Commands go to TRACKER, so callers must open the screen with that number.
        assertEquals(TRACKER, lastSms().getDestinationAddress());
        return lastSms().getText();
    }

    /**
     * Returns the title of whatever dialog the click opened, which covers warnings and, for valid
     * input, the confirmation dialog, as apnMustBeOneToThirtyCharacters uses.
     */
    private static String alert(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return title(latest());
    }

    @Test
    public void savesTrackerDataAndShowsItOnReopen() {
        Configuracion activity = Sms.open(Configuracion.class, "");
        type(activity, R.id.identificador, "Moto");
        type(activity, R.id.producto, "3001234567");
        activity.findViewById(R.id.guardar_datos).performClick();
        assertEquals("3001234567", prefs().getString("numero_de_hardware", ""));
        assertEquals("Moto", prefs().getString("nombre_de_hardware", ""));

        // A second activity, built without Sms.open, must fill both fields from the saved
        // preferences.
        Configuracion reopened = Robolectric.buildActivity(Configuracion.class).setup().get();
        assertEquals("Moto", field(reopened, R.id.identificador));
        assertEquals("3001234567", field(reopened, R.id.producto));
    }

    @Test
    public void trackerDataWarnings() {
        // Checks are met one at a time: an empty SIM number, an empty name, a 21-character name
        // and then a two-digit number each give their own alert.
        Configuracion activity = Sms.open(Configuracion.class, "");
        type(activity, R.id.identificador, "Moto");
        assertEquals("ESPACIO VACÍO", alert(activity, R.id.guardar_datos));
        assertTrue(shadowOf(latest()).getMessage().toString().contains("número de la SIM"));
        type(activity, R.id.identificador, "");
        type(activity, R.id.producto, "3001234567");
        assertEquals("ESPACIO VACÍO", alert(activity, R.id.guardar_datos));
        assertTrue(shadowOf(latest()).getMessage().toString().contains("nombre"));
        type(activity, R.id.identificador, "123456789012345678901");
        assertEquals("NOMBRE DEMASIADO LARGO", alert(activity, R.id.guardar_datos));
        type(activity, R.id.identificador, "Moto");
        type(activity, R.id.producto, "30");
        assertEquals("ADVERTENCIA", alert(activity, R.id.guardar_datos));
        // None of the refused saves may store a number.
        assertEquals("", prefs().getString("numero_de_hardware", ""));
    }

    /**
     * Clicks an add button, checks that it started the contacts picker, and returns a result whose
     * data URI is the contacts URI plus contactId, which the screen then looks up through the
     * Contacts provider.
     */
    private static void pick(Configuracion activity, int button, String contactId) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());
        // receiveResult uses the request code the intent was started with, so each button's own
        // code reaches the screen.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId)));
    }

    @Test
    public void pickedContactFillsItsFieldWithoutSeparators() {
        // Registering under ContactsContract.AUTHORITY before opening routes the screen's contact
        // queries to the Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Configuracion activity = Sms.open(Configuracion.class, TRACKER);
        int[] buttons = {R.id.add_contacto1, R.id.add_contacto2, R.id.add_contacto3, R.id.add_contacto4, R.id.add_contacto5, R.id.add_contacto6};
        int[] fields = {R.id.contacto1, R.id.contacto2, R.id.contacto3, R.id.contacto4, R.id.contacto5, R.id.contacto6};
        // Each of the six buttons must fill its own field: "300-123 4567" loses its dash and space
        // to become "3001234567".
        for (int i = 0; i < buttons.length; i++) {
            pick(activity, buttons[i], "1");
            assertEquals("3001234567", field(activity, fields[i]));
        }
        // Only dashes and spaces make the separators go; parentheses alone stay.
        pick(activity, R.id.add_contacto1, "3");
        assertEquals("(300)1234567", field(activity, R.id.contacto1));

        // Contact 2 has no number, so field 2 keeps "3001234567" from the loop and a toast
        // explains why.
        pick(activity, R.id.add_contacto2, "2");
        assertEquals("3001234567", field(activity, R.id.contacto2));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("El contacto seleccionado no tiene registrado un número"));
    }

    @Test
    public void sendsNormalAndEmergencyContacts() throws Exception {
        Configuracion activity = Sms.open(Configuracion.class, TRACKER);
        type(activity, R.id.contacto1, "3001112222");
        type(activity, R.id.contacto3, "3003334444");
        // Field 2 is empty and left out, so fields 1 and 3 are joined by a comma after the N1
        // prefix.
        assertEquals("N13001112222,3003334444", send(activity, R.id.enviar_contactos));
        type(activity, R.id.contacto4, "3005556666");
        type(activity, R.id.contacto5, "3007778888");
        type(activity, R.id.contacto6, "3009990000");
        // Fields 4 to 6 form the emergency list and go out under N2.
        assertEquals("N23005556666,3007778888,3009990000", send(activity, R.id.enviar_contactos_e));
        // The contacts are also stored, field 3 under contacto_c and field 6 under contacto_f.
        assertEquals("3003334444", prefs().getString("contacto_c", ""));
        assertEquals("3009990000", prefs().getString("contacto_f", ""));
    }

    @Test
    public void contactListAcceptsSinglesAndPairsAndRefusesEmptyOrShort() throws Exception {
        Configuracion activity = Sms.open(Configuracion.class, TRACKER);
        assertEquals("LISTA DE CONTACTOS VACÍA", alert(activity, R.id.enviar_contactos));
        // Each row gives fields 1 to 3; blank fields are skipped, so {"", "3002223333", ""} sends
        // "N13002223333".
        String[][] accepted = {{"", "3002223333", ""}, {"", "3002223333", "3004445555"}, {"3001112222", "3002223333", ""}};
        String[] commands = {"N13002223333", "N13002223333,3004445555", "N13001112222,3002223333"};
        for (int i = 0; i < accepted.length; i++) {
            type(activity, R.id.contacto1, accepted[i][0]);
            type(activity, R.id.contacto2, accepted[i][1]);
            type(activity, R.id.contacto3, accepted[i][2]);
            assertEquals(commands[i], send(activity, R.id.enviar_contactos));
        }
        // Field 2 still holds 3002223333 from the last row, so these refusals come from field 1
        // alone: first two digits, then 21 characters.
        type(activity, R.id.contacto1, "30");
        assertEquals("CONTACTO(S) INCORRECTO(S)", alert(activity, R.id.enviar_contactos));
        type(activity, R.id.contacto1, "123456789012345678901");
        assertEquals("CONTACTO(S) INCORRECTO(S)", alert(activity, R.id.enviar_contactos));
    }

    @Test
    public void operatorListFillsApnAndSendsIt() throws Exception {
        Configuracion activity = Sms.open(Configuracion.class, TRACKER);
        activity.findViewById(R.id.buscar_apn).performClick();
        // Position 1 of the operator list must write its APN string into the APN field.
        shadowOf(latest()).clickOnItem(1);
        assertEquals("internet.comcel.com.co", field(activity, R.id.APN));
        // The APN is sent inside double quotes and stored under the APN key.
        assertEquals("APN:\"internet.comcel.com.co\"", send(activity, R.id.configurar_APN));
        assertEquals("internet.comcel.com.co", prefs().getString("APN", ""));
    }

    @Test
    public void apnMustBeOneToThirtyCharacters() {
        Configuracion activity = Sms.open(Configuracion.class, TRACKER);
        assertEquals("ESPACIO VACÍO", alert(activity, R.id.configurar_APN));
        // The limit sits at 30: 31 characters warn, while exactly 30 reach the confirmation
        // dialog.
        type(activity, R.id.APN, "1234567890123456789012345678901");
        assertEquals("ADVERTENCIA", alert(activity, R.id.configurar_APN));
        type(activity, R.id.APN, "123456789012345678901234567890");
        assertEquals("Confirmación APN", alert(activity, R.id.configurar_APN));
    }

    @Test
    public void sendsAndStoresIpAndPortFromTheDefaultFields() throws Exception {
        Configuracion activity = Sms.open(Configuracion.class, TRACKER);
        // Nothing is typed, so the fields' starting values are sent quoted and comma-separated,
        // and each IP part is stored on its own, part 3 under IP3.
        assertEquals("IP:\"203.0.113.122\",\"17001\"", send(activity, R.id.configurar_IP));
        assertEquals("113", prefs().getString("IP3", ""));
        assertEquals("17001", prefs().getString("puerto", ""));
    }

    @Test
    public void ipAndPortMustBeDigitsOfTheirLength() {
        Configuracion activity = Sms.open(Configuracion.class, TRACKER);
        // A letter in an IP part, and then an empty port, each give an ADVERTENCIA whose message
        // names the field at fault.
        type(activity, R.id.IP2, "x");
        assertEquals("ADVERTENCIA", alert(activity, R.id.configurar_IP));
        assertTrue(shadowOf(latest()).getMessage().toString().contains("campos de la IP"));
        type(activity, R.id.IP2, "0");
        type(activity, R.id.puerto, "");
        assertEquals("ADVERTENCIA", alert(activity, R.id.configurar_IP));
        assertTrue(shadowOf(latest()).getMessage().toString().contains("campo del puerto"));
        type(activity, R.id.puerto, "17001");
        // Four digits in an IP part or six in the port are too long; both titles end with a space,
        // which assertEquals compares exactly.
        type(activity, R.id.IP4, "1222");
        assertEquals("CAMPO IP MUY LARGO ", alert(activity, R.id.configurar_IP));
        type(activity, R.id.IP4, "122");
        type(activity, R.id.puerto, "170011");
        assertEquals("CAMPO PUERTO MUY LARGO ", alert(activity, R.id.configurar_IP));
    }

    @Test
    public void storesFormatAndWebTrackingAndSendsTheirFlags() throws Exception {
        Configuracion activity = Sms.open(Configuracion.class, TRACKER);
        android.widget.Spinner format = activity.findViewById(R.id.formato);
        // Spinner position 0 is stored as "0" under the formato key.
        format.setSelection(0);
        Sms.idle();
        assertEquals("0", prefs().getString("formato", ""));
        // The two letters after MSG turn from SN to NS once the format is 1 and web tracking is
        // checked.
        assertEquals("MSGSN", send(activity, R.id.enviar_funciones));

        format.setSelection(1);
        activity.findViewById(R.id.rastreo_web).performClick();
        Sms.idle();
        assertEquals("1", prefs().getString("formato", ""));
        assertTrue(prefs().getBoolean("rastreo", false));
        assertEquals("MSGNS", send(activity, R.id.enviar_funciones));
    }

    @Test
    public void trackerReplyWhileOpenGetsItsDialog() {
        Configuracion activity = Sms.open(Configuracion.class, TRACKER);
        // A tracker SMS broadcast while this screen is open gets the same titles as on the main
        // screen: the link-form dialog first, then the reply dialog.
        activity.sendBroadcast(Sms.from(TRACKER, MainActivityTest.LINK_MESSAGE));
        Sms.idle();
        assertEquals("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR", title(latest()));
        activity.sendBroadcast(Sms.from(TRACKER, "RTA APN OK"));
        Sms.idle();
        assertEquals("LA RESPUESTA A SU SOLICITUD ES:", title(latest()));
    }
}

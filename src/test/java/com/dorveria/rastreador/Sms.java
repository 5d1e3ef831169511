/*
 * Test inputs for the app's screens: it saves the tracker number before a screen starts, encodes
 * text as SMS_RECEIVED intents of raw PDUs, and clicks dialog buttons, then drains the paused main
 * looper so that posted work runs before any checks.
 */
package com.dorveria.rastreador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: screens opened with a saved tracker number, incoming SMS as the system broadcasts them, and dialog clicks. */
final class Sms {

    /** An SMS_RECEIVED intent whose "pdus" hold UCS-2 SMS-DELIVER PDUs, 70 characters each. */
    static Intent from(String number, String text) {
        // This is the ceiling of length/70: 150 characters give 3 parts, and empty text gives an
        // empty array.
        Object[] pdus = new Object[(text.length() + 69) / 70];
        for (int part = 0; part < pdus.length; part++) {
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            // A zero-length service-centre address comes first, then the SMS-DELIVER first octet.
            pdu.write(0);
            pdu.write(0x04);
            pdu.write(number.length());
            pdu.write(0x81);
            for (int i = 0; i < number.length(); i += 2) {
                // Digits are packed two per byte, low nibble first, and an odd last digit is
                // padded with F, so "12345" gives 21 43 F5; the number must hold digits only.
                int high = i + 1 < number.length() ? number.charAt(i + 1) - '0' : 0xF;
                pdu.write(high << 4 | (number.charAt(i) - '0'));
            }
            pdu.write(0);
            // Data coding 0x08 selects UCS-2, which matches the UTF-16BE body.
            pdu.write(0x08);
            pdu.writeBytes(new byte[] {0x62, 0x21, 0x51, 0x01, 0x00, 0x00, 0x00});
            // A part holds at most 70 characters, or 140 bytes, the user-data limit; the length
            // byte counts octets.
            byte[] body = text.substring(part * 70, Math.min(text.length(), part * 70 + 70)).getBytes(StandardCharsets.UTF_16BE);
            pdu.write(body.length);
            pdu.writeBytes(body);
            pdus[part] = pdu.toByteArray();
        }
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus);
    }

    /** Saves the tracker number where Configuracion keeps it. */
    static void saveTracker(String trackerNumber) {
        // commit writes synchronously, so the value is present before a screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE)
                .edit().putString("numero_de_hardware", trackerNumber).commit();
    }

    static <T extends Activity> T open(Class<T> screen, String trackerNumber) {
        // The number is saved first because setup runs create and resume, which may read it.
        saveTracker(trackerNumber);
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void click(Dialog dialog, int which) {
        ((android.app.AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the wait task, ended by the app, has closed its dialog. */
    static void untilClosed(Dialog dialog) throws InterruptedException {
        // It gives up after about five seconds and returns even if the dialog is still showing.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}

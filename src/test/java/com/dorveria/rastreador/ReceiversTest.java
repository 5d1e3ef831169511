/*
 * Broadcasts phone events to the application under Robolectric, so they reach the receivers
 * declared in the manifest, and checks what they leave behind: SMS text in the
 * "mensaje_de_hardware" slot preferences and notifications with id 1. The tracker number is saved
 * before every test, and messages or calls from another number must leave nothing.
 */
package com.dorveria.rastreador;

import static com.dorveria.rastreador.MainActivityTest.TRACKER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void saveTrackerNumber() {
        Sms.saveTracker(TRACKER);
    }

    /** Broadcasts an SMS as the system does, so that it reaches the manifest's SMSReceiver. */
    static void receive(String from, String text) {
        RuntimeEnvironment.getApplication().sendBroadcast(Sms.from(from, text));
        Sms.idle();
    }

    /**
     * Slots "1" to "20" hold messages and contador_sms holds a counter; the first message goes
     * into slot 20.
     */
    static SharedPreferences slots() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mensaje_de_hardware", Context.MODE_PRIVATE);
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void keepsTrackerSmsInSlotsAndNotifies() {
        // Another sender is neither stored nor notified.
        receive("3119998888", "RTA otro");
        assertNull(notification());
        assertEquals("", slots().getString("20", ""));

        receive(TRACKER, "RTA uno");
        receive(TRACKER, "RTA dos");
        // Slots fill downward: the first tracker SMS lands in 20, the second in 19.
        assertEquals("RTA uno", slots().getString("20", ""));
        assertEquals("RTA dos", slots().getString("19", ""));
        // The notification shows the newest text and opens MainActivity when tapped.
        Notification notification = notification();
        assertEquals("Rastreador THUNDER", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("RTA dos", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void fullHistoryDropsTheOldestAndKeepsTheNewestInSlotOne() {
        for (int i = 1; i <= 22; i++) {
            receive(TRACKER, "RTA " + i);
        }
        // After 22 messages slot 1 holds the newest, slot 20 holds RTA 3, RTA 1 and RTA 2 are
        // gone, and the counter reads "1".
        assertEquals("RTA 22", slots().getString("1", ""));
        assertEquals("RTA 21", slots().getString("2", ""));
        assertEquals("RTA 3", slots().getString("20", ""));
        assertEquals("1", slots().getString("contador_sms", ""));
    }

    @Test
    public void unansweredCallFromTrackerPostsMissedCallNotification() {
        // The same intent is changed and resent: another number ringing, then the tracker ringing,
        // then the tracker going idle.
        Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "3119998888");
        app.sendBroadcast(call);
        Sms.idle();
        assertNull(notification());

        app.sendBroadcast(call.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, TRACKER));
        Sms.idle();
        app.sendBroadcast(call.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        Sms.idle();
        // Ringing from the tracker followed by idle posts the missed-call notification.
        assertEquals("Llamada perdida del rastreador", notification().extras.getString(Notification.EXTRA_TEXT));
    }
}

/*
 * Drives the Historial screen under Robolectric, delivering tracker SMS through
 * ReceiversTest.receive so they land in the slot preferences the list is built from. Each row
 * reads as a heading line plus the message, newest first, and tapping a row opens the dialog for
 * that kind of message. The list picks up new messages while the screen is open, stops at 20 rows,
 * and is emptied by the clear button.
 */
package com.dorveria.rastreador;

import static com.dorveria.rastreador.MainActivityTest.LINK_MESSAGE;
import static com.dorveria.rastreador.MainActivityTest.TRACKER;
import static com.dorveria.rastreador.MainActivityTest.latest;
import static com.dorveria.rastreador.MainActivityTest.title;
import static com.dorveria.rastreador.ReceiversTest.receive;
import static com.dorveria.rastreador.ReceiversTest.slots;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistorialTest {

    private static ListView list(Historial activity) {
        return activity.findViewById(R.id.lista);
    }

    private static String row(Historial activity, int position) {
        return list(activity).getAdapter().getItem(position).toString();
    }

    /** Taps the row and returns the message of the dialog it opens. */
    private static String tap(Historial activity, int position) {
        ListView list = list(activity);
        // performItemClick needs a row view, so the adapter builds one for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(latest()).getMessage().toString();
    }

    @Test
    public void listsKeptMessagesNewestOnTopAndAsksForDataWithoutValidNumber() {
        // A six-digit number is not accepted, so the data dialog appears instead of a list.
        Sms.open(Historial.class, "300123");
        assertEquals("INGRESAR DATOS", title(latest()));

        Sms.saveTracker(TRACKER);
        receive(TRACKER, "RTA uno");
        receive(TRACKER, "RTA dos");
        Historial activity = Sms.open(Historial.class, TRACKER);
        assertEquals(2, list(activity).getCount());
        // An RTA reply is listed under the SOLICITUD heading.
        assertEquals("SOLICITUD\nRTA dos", row(activity, 0));
        assertEquals("SOLICITUD\nRTA uno", row(activity, 1));
    }

    @Test
    public void tappedRowOpensItsOwnMessageBeforeAndAfterTheSlotsAreFull() {
        Historial activity = Sms.open(Historial.class, TRACKER);
        receive(TRACKER, LINK_MESSAGE);
        receive(TRACKER, "RTA 2");
        receive(TRACKER, "RTA 3");
        assertEquals("RTA 3", tap(activity, 0));
        assertEquals("RTA 2", tap(activity, 1));
        // Row 2 holds LINK_MESSAGE, whose map dialog is dismissed with its negative button so that
        // later taps read fresh dialogs.
        tap(activity, 2);
        assertEquals("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR", title(latest()));
        Sms.click(latest(), DialogInterface.BUTTON_NEGATIVE);

        // With 22 messages in all, the oldest two, LINK_MESSAGE and RTA 2, drop out: row 0 is RTA
        // 22 and row 19 is RTA 3.
        for (int i = 4; i <= 22; i++) {
            receive(TRACKER, "RTA " + i);
        }
        assertEquals(20, list(activity).getCount());
        assertEquals("RTA 22", tap(activity, 0));
        assertEquals("RTA 3", tap(activity, 19));
    }

    @Test
    public void clearingEmptiesListAndSlotsAndRestartsAtTheLastSlot() {
        Historial activity = Sms.open(Historial.class, TRACKER);
        receive(TRACKER, "RTA uno");
        activity.findViewById(R.id.borrar_historial).performClick();
        Sms.click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list(activity).getCount());
        // Clearing blanks the slots, and the next message is written to slot 20 again.
        assertEquals("", slots().getString("20", ""));

        receive(TRACKER, "RTA dos");
        assertEquals("RTA dos", slots().getString("20", ""));
        assertEquals("RTA dos", tap(activity, 0));
    }

    @Test
    public void trackerSmsWhileOpenShowsItsDialogAndANewTopRow() {
        Historial activity = Sms.open(Historial.class, TRACKER);
        receive(TRACKER, "RTA uno");
        receive(TRACKER, "#N13001112222 Coord:");
        assertEquals("Los contactos configurados por el rastreador son:", title(latest()));
        // A contacts reply becomes a CONTACTOS CONFIGURADOS row listing the number followed by a
        // space.
        assertEquals("CONTACTOS CONFIGURADOS\n3001112222 ", row(activity, 0));
        assertEquals("SOLICITUD\nRTA uno", row(activity, 1));
    }
}

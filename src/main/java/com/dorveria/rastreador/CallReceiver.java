package com.dorveria.rastreador;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Handles phone call state broadcasts and notifies calls
 * coming from the tracker's number.
 */
public class CallReceiver extends BroadcastReceiver {

	/**
	 * Static, because the manifest makes a new receiver for each broadcast. They are reset once
	 * the call ends.
	 */
	static boolean ringing = false;
	static boolean offHook = false;
	SharedPreferences phoneRead;
	String stored_number;
	String incomingNumber;

	/**
	 *	Shows a notification indicating a missed call.
	 */
	public void showMissedCallNotification(Context c) {
		// Prepare intent which is triggered if the
		// notification is selected

		Intent intent = new Intent(c, MainActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(c, 0, intent, 0);

		// Build notification
		android.support.v4.app.ao n_Builder = new android.support.v4.app.ao(
				c)
				.a(R.drawable.notificacion_thunder)
                .a(BitmapFactory.decodeResource(c.getResources(),R.drawable.ic_launcher))
				.a("Rastreador THUNDER")
				.b("Llamada perdida del rastreador")
				.c("¡¡¡RASTREADOR THUNDER!!!");
		n_Builder.a(pIntent);
		n_Builder.a(true);
		NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 1 replaces the previous notification instead of adding another one.
		notificationManager.notify(1, n_Builder.a());
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Read on every broadcast, so a number changed in settings applies to the next call.
		phoneRead = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
		stored_number =  phoneRead.getString("numero_de_hardware", ""); //Guarda en stored_number el número del rastreador.

		// Incoming call
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

		// This may be null. equals is called on the stored number, so a null just fails the match.
		incomingNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);

		//Comprueba si el número almacenado es igual al número de la última llamada entrante.
		if (stored_number.equals(incomingNumber))

		{
			if (state != null) 
			{
				if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) 
				{
					ringing = true;
				}

				if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
					offHook = true;
					if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
						// Answered Call which is ringing.
					} else {
						Log.v("EXTRA_STATE_OFFHOOK","NOT EXTRA_STATE_RINGING(Llamada comenzada)");
						// Answered Call which is not ringing.
					}
				}

				if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
					if (ringing == true && offHook == false) {
						//Rejected or Missed call.
						showMissedCallNotification(context);
					}
					if (ringing == true && offHook == true) {
						// The call is disconnected.
					}
					ringing = false;
					offHook = false;
				}
			}
		}
	}
}

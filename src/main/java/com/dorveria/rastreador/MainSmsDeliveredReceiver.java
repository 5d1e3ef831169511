/*
 * Delivery-report receiver for SMS sent from MainActivity: toasts whether the message was reported
 * delivered or not, and on either result cancels mainActivity.sendTask when it is non-null, ending
 * its progress wait.
 */
package com.dorveria.rastreador;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Mensajes de entrega de SMS.
 * 
 */
class MainSmsDeliveredReceiver extends BroadcastReceiver
{

	final MainActivity mainActivity;

	MainSmsDeliveredReceiver(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{

		// Result codes other than OK and CANCELED are ignored, leaving sendTask untouched.
		switch (getResultCode())
		{

		case Activity.RESULT_OK:

			Toast.makeText(mainActivity.getBaseContext(), "Mensaje entregado al operador.", Toast.LENGTH_LONG).show();
			// Detener la tarea en curso.
			if (mainActivity.sendTask != null)
			{
				mainActivity.sendTask.cancel(true);
			}
			break;

		case Activity.RESULT_CANCELED:

			Toast.makeText(mainActivity.getBaseContext(), "Mensaje no entregado.", Toast.LENGTH_LONG).show();
			// Detener la tarea en curso.
			if (mainActivity.sendTask != null)
			{
				mainActivity.sendTask.cancel(true);
			}
			break;
		}
	}

}

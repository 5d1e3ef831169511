/*
 * Sent-status receiver for SMS sent from MainActivity, matching the configuration screen's
 * receiver but cancelling mainActivity.sendTask. Each of the five handled result codes shows its
 * own toast and then stops the task, if set, so the progress wait ends as soon as an outcome is
 * reported.
 */
package com.dorveria.rastreador;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

/**
 * Mensajes de envío de SMS.
 * 
 */
class MainSmsSentReceiver extends BroadcastReceiver
{

	final MainActivity mainActivity;

	MainSmsSentReceiver(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{

		// An unlisted result code matches no case, so no toast appears and the task keeps waiting.
		switch (getResultCode())
		{

		case Activity.RESULT_OK:

			Toast.makeText(mainActivity.getBaseContext(), "Mensaje enviado", Toast.LENGTH_LONG).show();
			// Detener la tarea en curso.
			if (mainActivity.sendTask != null)
			{
				// cancel(true) returns false and does nothing if the task has already completed,
				// so a late broadcast changes nothing.
				mainActivity.sendTask.cancel(true);
			}
			break;

		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:

			Toast.makeText(mainActivity.getBaseContext(),
					"Falló en el envio del Mensaje: es posible que su celular no tenga minutos.", Toast.LENGTH_LONG)
					.show();
			// Detener la tarea en curso.
			if (mainActivity.sendTask != null)
			{
				mainActivity.sendTask.cancel(true);
			}
			break;

		// RADIO_OFF is reported when the phone's radio is switched off, for example in airplane
		// mode.
		case SmsManager.RESULT_ERROR_RADIO_OFF:

			Toast.makeText(mainActivity.getBaseContext(), "Radio apagado.", Toast.LENGTH_LONG).show();
			// Detener la tarea en curso.
			if (mainActivity.sendTask != null)
			{
				mainActivity.sendTask.cancel(true);
			}
			break;

		case SmsManager.RESULT_ERROR_NULL_PDU:

			Toast.makeText(mainActivity.getBaseContext(), "Error: No fue proporcionado el PDU.", Toast.LENGTH_LONG)
					.show();
			// Detener la tarea en curso.
			if (mainActivity.sendTask != null)
			{
				mainActivity.sendTask.cancel(true);
			}
			break;

		case SmsManager.RESULT_ERROR_NO_SERVICE:

			Toast.makeText(mainActivity.getBaseContext(), "No hay servicio.", Toast.LENGTH_LONG).show();
			// Detener la tarea en curso.
			if (mainActivity.sendTask != null)
			{
				mainActivity.sendTask.cancel(true);
			}
			break;
		}
	}

}

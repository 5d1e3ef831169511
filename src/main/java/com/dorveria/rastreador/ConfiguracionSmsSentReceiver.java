/*
 * Handles the sent-status broadcast for an outgoing SMS. The result code is mapped to a toast
 * describing success or one of four SmsManager failure reasons, and each recognized code also
 * cancels Configuracion.smsTask when it is set, ending its wait.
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
class ConfiguracionSmsSentReceiver extends BroadcastReceiver
{

	final Configuracion configuracion;

	ConfiguracionSmsSentReceiver(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{

		// getResultCode reads the code supplied with the broadcast; codes outside these five cases
		// fall through silently and keep the task running.
		switch (getResultCode())
		{

		case Activity.RESULT_OK:

			Toast.makeText(configuracion.getBaseContext(), "Mensaje enviado", Toast.LENGTH_LONG).show();
			// Detener la tarea en curso.
			if (configuracion.smsTask != null)
			{
				// cancel(true) may interrupt the task's thread, and has no effect if the task has
				// already finished.
				configuracion.smsTask.cancel(true);
			}
			break;

		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:

			Toast.makeText(configuracion.getBaseContext(),
					"Falló en el envio del Mensaje: es posible que su celular no tenga minutos.", Toast.LENGTH_LONG)
					.show();
			// Detener la tarea en curso.
			if (configuracion.smsTask != null)
			{
				configuracion.smsTask.cancel(true);
			}
			break;

		case SmsManager.RESULT_ERROR_RADIO_OFF:

			Toast.makeText(configuracion.getBaseContext(), "Radio apagado.", Toast.LENGTH_LONG).show();
			// Detener la tarea en curso.
			if (configuracion.smsTask != null)
			{
				configuracion.smsTask.cancel(true);
			}
			break;

		// NULL_PDU means the message data handed to SmsManager was missing.
		case SmsManager.RESULT_ERROR_NULL_PDU:

			Toast.makeText(configuracion.getBaseContext(), "Error: No fue proporcionado el PDU.", Toast.LENGTH_LONG)
					.show();
			// Detener la tarea en curso.
			if (configuracion.smsTask != null)
			{
				configuracion.smsTask.cancel(true);
			}
			break;

		case SmsManager.RESULT_ERROR_NO_SERVICE:

			Toast.makeText(configuracion.getBaseContext(), "No hay servicio.", Toast.LENGTH_LONG).show();
			// Detener la tarea en curso.
			if (configuracion.smsTask != null)
			{
				configuracion.smsTask.cancel(true);
			}
			break;
		}
	}

}

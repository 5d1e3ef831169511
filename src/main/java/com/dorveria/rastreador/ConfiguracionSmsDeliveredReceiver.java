/*
 * Handles the delivery-report broadcast for an outgoing SMS: reads the result code set by the
 * sender, shows a toast for success or failure, and in both cases cancels Configuracion.smsTask if
 * it is set, so its wait stops.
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
class ConfiguracionSmsDeliveredReceiver extends BroadcastReceiver
{

	final Configuracion configuracion;

	ConfiguracionSmsDeliveredReceiver(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{

		// Any other result code produces no toast and leaves the task running.
		switch (getResultCode())
		{

		case Activity.RESULT_OK:

			Toast.makeText(configuracion.getBaseContext(), "Mensaje entregado al operador.", Toast.LENGTH_LONG).show();
			// Detener la tarea en curso.
			if (configuracion.smsTask != null)
			{
				configuracion.smsTask.cancel(true);
			}
			break;

		case Activity.RESULT_CANCELED:

			Toast.makeText(configuracion.getBaseContext(), "Mensaje no entregado.", Toast.LENGTH_LONG).show();
			// Detener la tarea en curso.
			if (configuracion.smsTask != null)
			{
				configuracion.smsTask.cancel(true);
			}
			break;

		}
	}

}

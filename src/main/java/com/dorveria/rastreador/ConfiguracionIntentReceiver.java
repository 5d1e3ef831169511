/*
 * Broadcast receiver that passes every intent it receives, unfiltered, to
 * Configuracion.onSmsReceived; which broadcasts arrive depends on the filter it is registered
 * with.
 */
package com.dorveria.rastreador;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Recibe mensajes SMS
 *
 */
class ConfiguracionIntentReceiver extends BroadcastReceiver
{

	final Configuracion configuracion;
	
	ConfiguracionIntentReceiver(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		configuracion.onSmsReceived(intent);
	}

}

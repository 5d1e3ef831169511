/*
 * Dialog button handler that texts its fixed message to the number in
 * Configuracion.hardwareNumber, then shows that message in a long toast.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Listener para envio de mensaje de alarma al seleccionar una opción del
 * dialogo.
 * 
 */
class ConfiguracionSendMessageListener implements DialogInterface.OnClickListener
{

	final Configuracion configuracion;

	private final String message;

	ConfiguracionSendMessageListener(Configuracion configuracion, String message)
	{
		this.configuracion = configuracion;
		this.message = message;
	}

	/**
	 * The pressed button is ignored; the message was fixed when the listener was built.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		configuracion.sendSms(configuracion.hardwareNumber, message);

		Toast.makeText(configuracion.getBaseContext(), "Mensaje: " + message, Toast.LENGTH_LONG).show();
	}

}

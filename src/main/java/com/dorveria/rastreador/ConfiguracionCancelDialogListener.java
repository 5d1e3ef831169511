/*
 * Dialog button handler that cancels whichever dialog invoked it, whatever button was pressed;
 * cancelling also fires any cancel listener set on that dialog.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

/**
 * Listener para la cancelación del dialog.
 * 
 */
class ConfiguracionCancelDialogListener implements DialogInterface.OnClickListener
{

	final Configuracion configuracion;

	ConfiguracionCancelDialogListener(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}

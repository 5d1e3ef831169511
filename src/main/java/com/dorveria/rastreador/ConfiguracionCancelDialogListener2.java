/*
 * Button handler that cancels the dialog it is attached to, ignoring the button index; any
 * OnCancelListener registered on that dialog then runs.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

/**
 * Listener para la cancelación del dialog.
 * 
 */
class ConfiguracionCancelDialogListener2 implements DialogInterface.OnClickListener
{

	final Configuracion configuracion;

	ConfiguracionCancelDialogListener2(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}

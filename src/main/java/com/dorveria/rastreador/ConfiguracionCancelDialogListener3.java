/*
 * Cancels the dialog that delivered the click, whichever button was pressed; Dialog.cancel also
 * notifies that dialog's cancel listener, if one is set.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

/**
 * Listener para la cancelación del dialog.
 * 
 */
class ConfiguracionCancelDialogListener3 implements DialogInterface.OnClickListener
{

	final Configuracion configuracion;

	ConfiguracionCancelDialogListener3(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}

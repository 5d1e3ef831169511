/*
 * Fills the Configuracion screen's APN text field with a preset access-point string chosen by the
 * position tapped in the operator dialog, then closes that dialog.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

/**
 * Listener de la seleccion de operador; define el APN correspondiente.
 * 
 */
class ConfiguracionApnSelectListener implements DialogInterface.OnClickListener
{

	final Configuracion configuracion;

	ConfiguracionApnSelectListener(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Positions 0 to 4 map to the five preset strings; any other position leaves the field
		// unchanged, but the dialog is still dismissed.
		switch (which)
		{

		case 0:
			configuracion.apnField.setText("internet.movistar.com.co");
			break;

		case 1:
			configuracion.apnField.setText("internet.comcel.com.co");
			break;

		case 2:
			configuracion.apnField.setText("web.uffmovil.com");
			break;

		case 3:
			configuracion.apnField.setText("web.vmc.net.co");
			break;

		case 4:
			configuracion.apnField.setText("web.colombiamovil.com.co");
			break;
		}

		// Cerrar el dialog.
		configuracion.operatorDialog.dismiss();
	}

}

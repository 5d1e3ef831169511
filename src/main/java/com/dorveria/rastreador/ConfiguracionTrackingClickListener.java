package com.dorveria.rastreador;

import android.view.View;

/**
 * Listener para el boton de envio de funciones de rastreo.
 * 
 */
class ConfiguracionTrackingClickListener implements View.OnClickListener
{

	final Configuracion configuracion;

	ConfiguracionTrackingClickListener(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onClick(View v)
	{
		// Only forwards the click to sendTrackingFunctions. The view argument is not used.
		configuracion.sendTrackingFunctions();
	}

}

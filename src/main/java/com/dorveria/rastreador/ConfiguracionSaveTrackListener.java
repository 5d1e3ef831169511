package com.dorveria.rastreador;

import android.view.View;

/**
 * Listener para el boton de confirmación al enviar las configuraciones de
 * rastreo.
 * 
 */
class ConfiguracionSaveTrackListener implements View.OnClickListener
{

	final Configuracion configuracion;

	ConfiguracionSaveTrackListener(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onClick(View v)
	{
		// Passes the clicked view along, unlike the other button listeners, which drop it.
		configuracion.guardarRastreo(v);
	}

}

package com.dorveria.rastreador;

import android.view.View;

/**
 * Listener para el boton de confirmación y guardar el IP y Puerto.
 * 
 */
class ConfiguracionIpPortClickListener implements View.OnClickListener
{

	final Configuracion configuracion;

	ConfiguracionIpPortClickListener(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onClick(View v)
	{
		// Only forwards the click. Saving the IP and port is left to saveIpPort.
		configuracion.saveIpPort();
	}

}

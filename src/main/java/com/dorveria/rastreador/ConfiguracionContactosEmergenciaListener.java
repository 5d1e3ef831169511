package com.dorveria.rastreador;

import android.view.View;

/**
 * Listener para el boton de guardar los contactos de emergencia.
 * 
 */
class ConfiguracionContactosEmergenciaListener implements View.OnClickListener
{

	final Configuracion configuracion;

	ConfiguracionContactosEmergenciaListener(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onClick(View v)
	{
		// Same saving path as the normal contacts. The two are told apart only by this key string.
		configuracion.saveContactList("contactos_emergencia");
	}

}

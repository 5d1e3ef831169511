package com.dorveria.rastreador;

import android.view.View;

/**
 * Listener para el boton Normal de guardar los contactos normales.
 * 
 */
class ConfiguracionContactosNormalesListener implements View.OnClickListener
{

	final Configuracion configuracion;

	ConfiguracionContactosNormalesListener(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onClick(View v)
	{
		// The key string chooses which list is saved. The emergency button passes
		// contactos_emergencia instead.
		configuracion.saveContactList("contactos_normales");
	}

}

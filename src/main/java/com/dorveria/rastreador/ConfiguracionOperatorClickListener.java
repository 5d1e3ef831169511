package com.dorveria.rastreador;

import android.view.View;

/**
 * Listener para el boton de selección de operador.
 * 
 */
class ConfiguracionOperatorClickListener implements View.OnClickListener
{

	final Configuracion configuracion;

	ConfiguracionOperatorClickListener(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	/**
	 * Muestra el dialogo de selección de operador.
	 */
	@Override
	public void onClick(View v)
	{

		// Only forwards the click to the owning Configuracion. The clicked view is not used.
		configuracion.showOperatorDialog();
	}

}

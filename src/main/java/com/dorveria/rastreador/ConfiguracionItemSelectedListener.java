/*
 * Forwards each spinner selection, as the adapter view plus the chosen position, to
 * Configuracion.onFormatSelected; clearing the selection triggers no action at all.
 */
package com.dorveria.rastreador;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener para el formato de configuración de rastreo.
 * 
 */
class ConfiguracionItemSelectedListener implements AdapterView.OnItemSelectedListener
{

	final Configuracion configuracion;

	ConfiguracionItemSelectedListener(Configuracion configuracion)
	{
		this.configuracion = configuracion;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		configuracion.onFormatSelected(parent, pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		// Do nothing.
	}

}

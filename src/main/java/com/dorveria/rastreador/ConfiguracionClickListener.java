/*
 * Forwards every click on the view it is attached to into saveHardwareData on the Configuracion
 * given at construction.
 */
package com.dorveria.rastreador;

import android.view.View;

class ConfiguracionClickListener implements View.OnClickListener{

    final Configuracion configuracion;

    ConfiguracionClickListener(Configuracion configuracion) {
        this.configuracion = configuracion;
    }

    @Override
    public void onClick(View view) {

    	configuracion.saveHardwareData();

    }
}

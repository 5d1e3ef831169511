/*
 * A view click calls saveApn on the Configuracion screen, so that screen performs the save.
 */
package com.dorveria.rastreador;

import android.view.View;

class ConfiguracionButtonListener implements View.OnClickListener{
    final Configuracion configuracion;
    ConfiguracionButtonListener(Configuracion configuracion) {
        this.configuracion = configuracion;
    }

    @Override
    public void onClick(View v) {
        configuracion.saveApn();
    }

}

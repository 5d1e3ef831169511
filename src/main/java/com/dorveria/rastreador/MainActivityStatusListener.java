/*
 * A view click asks for confirmation through showConfirmDialog, with an ESTADO title, the question
 * text and the keyword ESTADO.
 */
package com.dorveria.rastreador;

import android.view.View;

class MainActivityStatusListener implements View.OnClickListener {
    final MainActivity mainActivity;
    MainActivityStatusListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.showConfirmDialog("Confirmación función ESTADO","¿Estás seguro que deseas enviar la función ESTADO para conocer las coordenadas de tú vehículo?. ","ESTADO");
    }

}

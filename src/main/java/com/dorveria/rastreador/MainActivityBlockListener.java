/*
 * A view click asks for confirmation through showConfirmDialog, with a BLOQUEO title, the question
 * text and the keyword BLOQUEO.
 */
package com.dorveria.rastreador;

import android.view.View;

class MainActivityBlockListener implements View.OnClickListener {
    final MainActivity mainActivity;
    MainActivityBlockListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.showConfirmDialog("Confirmación función BLOQUEO", "¿Estás seguro que deseas enviar la función BLOQUEO al rastreador?. ","BLOQUEO");
    }
}

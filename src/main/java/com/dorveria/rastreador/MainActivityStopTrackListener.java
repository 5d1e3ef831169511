/*
 * A view click asks for confirmation through showConfirmDialog, with a TERMINAR RASTREO title, the
 * question text and the keyword RASTREO0000.
 */
package com.dorveria.rastreador;

import android.view.View;

class MainActivityStopTrackListener implements View.OnClickListener {
    final MainActivity mainActivity;
    MainActivityStopTrackListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    @Override
    public void onClick(View v) {
        mainActivity.showConfirmDialog("Confirmación función TERMINAR RASTREO","¿Estás seguro que deseas enviar la función TERMINAR RASTREO al rastreador?. ","RASTREO0000");
    }

}

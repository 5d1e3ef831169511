/*
 * A view click asks for confirmation through showConfirmDialog, with a DESBLOQUEAR title, the
 * question text and the keyword DESBLOQUEAR.
 */
package com.dorveria.rastreador;

import android.view.View;

class MainActivityUnlockListener implements View.OnClickListener {
    final MainActivity mainActivity;

    MainActivityUnlockListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

     @Override
     public void onClick(View v) {
        mainActivity.showConfirmDialog("Confirmación función DESBLOQUEAR","¿Estás seguro que deseas enviar la función DESBLOQUEAR al rastreador?. ","DESBLOQUEAR");
     }

}

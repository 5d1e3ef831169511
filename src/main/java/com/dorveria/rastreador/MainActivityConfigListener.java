/*
 * A dialog button that starts the Configuracion activity, using the context and startActivity of
 * the MainActivity screen that owns the dialog.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;
import android.content.Intent;

class MainActivityConfigListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    MainActivityConfigListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent goConfig = new Intent(mainActivity.context, Configuracion.class);
        mainActivity.startActivity(goConfig);
    }
}

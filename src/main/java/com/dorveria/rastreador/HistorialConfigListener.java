/*
 * A dialog button that starts the Configuracion activity, using the context and startActivity of
 * the Historial screen that owns the dialog.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;
import android.content.Intent;

class HistorialConfigListener implements DialogInterface.OnClickListener{
    final Historial historial;

    HistorialConfigListener(Historial historial) {
        this.historial = historial;
    }

    public void onClick(DialogInterface dialog, int id) {
        Intent goConfig = new Intent(historial.context, Configuracion.class);
        historial.startActivity(goConfig);
    }

}

/*
 * A dialog button that cancels the dialog it belongs to; it only keeps a Historial reference.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

class HistorialAbortListener implements DialogInterface.OnClickListener {
    final Historial historial;
    HistorialAbortListener(Historial historial) {
        this.historial = historial;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}

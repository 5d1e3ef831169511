/*
 * A confirmation dialog button that clears the stored message history by calling clearHistory on
 * the Historial screen.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

class HistorialConfirmListener implements DialogInterface.OnClickListener {
    final Historial historial;

    HistorialConfirmListener(Historial historial) {
        this.historial = historial;
    }

    public void onClick(DialogInterface dialog, int id) {
        historial.clearHistory();
    }

}

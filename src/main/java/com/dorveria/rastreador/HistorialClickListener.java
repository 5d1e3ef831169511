/*
 * A view click calls showClearConfirmDialog on the Historial screen, so clearing the history first
 * asks for confirmation.
 */
package com.dorveria.rastreador;

import android.view.View;

class HistorialClickListener implements View.OnClickListener{
    final Historial historial;

    HistorialClickListener(Historial historial) {
        this.historial = historial;
    }

    public void onClick(View v) {
        historial.showClearConfirmDialog();
    }

}

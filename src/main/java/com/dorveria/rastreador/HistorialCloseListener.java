/*
 * A dialog button that cancels the dialog it sits on; it only keeps a Historial reference.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

class HistorialCloseListener implements DialogInterface.OnClickListener{
    final Historial historial;
    HistorialCloseListener(Historial historial) {
        this.historial = historial;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}

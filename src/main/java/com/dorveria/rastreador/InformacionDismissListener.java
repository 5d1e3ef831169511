/*
 * A dialog button handler that cancels its dialog when pressed; it only keeps an Informacion
 * reference.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

class InformacionDismissListener implements DialogInterface.OnClickListener {
    final Informacion informacion;
    InformacionDismissListener(Informacion informacion) {
        this.informacion = informacion;
    }
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

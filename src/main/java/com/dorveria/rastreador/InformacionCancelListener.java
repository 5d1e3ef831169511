/*
 * A dialog button that cancels the dialog it belongs to; it only keeps an Informacion reference.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

class InformacionCancelListener implements DialogInterface.OnClickListener {
    final Informacion informacion;
    InformacionCancelListener(Informacion informacion){
        this.informacion = informacion;
    }
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

/*
 * A dialog button handler that cancels the dialog it belongs to; it only keeps a MainActivity
 * reference.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

class MainActivityDismissListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    MainActivityDismissListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

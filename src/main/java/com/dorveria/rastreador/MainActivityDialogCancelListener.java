/*
 * A dialog button that cancels its own dialog when pressed; it only keeps a MainActivity
 * reference.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

class MainActivityDialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    MainActivityDialogCancelListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

/*
 * A dialog button that cancels the dialog it sits on; it only keeps a MainActivity reference.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

class MainActivityCloseListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    MainActivityCloseListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

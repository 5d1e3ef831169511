/*
 * Forwards the intent of each broadcast it receives to onSmsReceived on the Informacion screen.
 */
package com.dorveria.rastreador;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InformacionReceiver extends BroadcastReceiver {
    final Informacion informacion;
    InformacionReceiver(Informacion informacion) {
        this.informacion = informacion;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        informacion.onSmsReceived(intent);
    }
}

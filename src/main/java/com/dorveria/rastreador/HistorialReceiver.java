/*
 * Forwards the intent of each broadcast it receives to handleIncomingSms on the Historial screen.
 */
package com.dorveria.rastreador;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HistorialReceiver extends BroadcastReceiver {
    final Historial historial;
    HistorialReceiver(Historial historial) {
        this.historial = historial;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        historial.handleIncomingSms(intent);
    }
}

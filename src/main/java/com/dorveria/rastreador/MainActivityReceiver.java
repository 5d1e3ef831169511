/*
 * Forwards the intent of each broadcast it receives to onSmsReceived on the main screen.
 */
package com.dorveria.rastreador;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;
    MainActivityReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        mainActivity.onSmsReceived(intent);
    }
}

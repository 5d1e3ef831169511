/*
 * A view click opens the tracking dialog through showTrackingDialog, with a RASTREO title and a
 * prompt asking how many messages to send and how many minutes apart.
 */
package com.dorveria.rastreador;

import android.view.View;

class MainActivityTrackListener implements View.OnClickListener {
    final MainActivity mainActivity;
    MainActivityTrackListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        String title = "RASTREO";
        String message = "Digita cuantos mensajes de texto y cada cuantos minutos quieres que el rastreador envié información.";
        mainActivity.showTrackingDialog(title, message);
    }
}

/*
 * A dialog button that sends the stored message text by SMS to the phone number held by
 * MainActivity.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;
import android.widget.Toast;

class MainActivitySendMessageListener implements DialogInterface.OnClickListener {
    private final String message;
    final MainActivity mainActivity;
    MainActivitySendMessageListener(MainActivity mainActivity, String message) {
        this.mainActivity = mainActivity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The number must be 3 to 20 characters long; any other length opens the setup dialog
        // instead of sending. The number is read at click time, so a number saved after the dialog
        // was built is used.
        if (mainActivity.phoneNumber.length() > 2 && mainActivity.phoneNumber.length() < 21) {
            mainActivity.sendSms(mainActivity.phoneNumber, message);
            Toast.makeText(mainActivity.getBaseContext(),"Mensaje: " + message, Toast.LENGTH_LONG).show();
        } else {
            mainActivity.showSetupDialog();
        }
    }
}

/*
 * A dialog button that reads the count and interval typed into two text fields and passes them to
 * saveTrackingSettings.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;
import android.widget.EditText;

class MainActivityTextDialogListener implements DialogInterface.OnClickListener {
    private final EditText smsNum;
    private final EditText smsTime;
    final MainActivity mainActivity;
    MainActivityTextDialogListener(MainActivity mainActivity, EditText smsNum, EditText smsTime) {
        this.mainActivity = mainActivity;
        this.smsNum = smsNum;
        this.smsTime = smsTime;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Both fields are read only when the button is pressed and are passed on as raw strings,
        // so they may be empty or non-numeric here.
        String num = smsNum.getText().toString();
        String time = smsTime.getText().toString();
        mainActivity.saveTrackingSettings(num, time);
    }

}

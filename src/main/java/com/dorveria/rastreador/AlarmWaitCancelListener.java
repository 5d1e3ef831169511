/*
 * Cancelling the progress dialog cancels its AlarmWaitTask with interruption allowed, which ends
 * the task's waiting loop early.
 */
package com.dorveria.rastreador;

import android.content.DialogInterface;

class AlarmWaitCancelListener implements DialogInterface.OnCancelListener {
    final AlarmWaitTask waitTask;

    AlarmWaitCancelListener(AlarmWaitTask waitTask) {
        this.waitTask = waitTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        waitTask.cancel(true);
    }
}

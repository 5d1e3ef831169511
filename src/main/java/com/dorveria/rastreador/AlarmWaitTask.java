package com.dorveria.rastreador;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Waits up to ten 7-second steps (70 s) for the alarm to confirm, behind a cancelable progress
 * dialog.
 */
class AlarmWaitTask extends AsyncTask<Void, Integer, Boolean> {
    ProgressDialog progressDialog;
    Historial historial;

    @Override
    protected Boolean doInBackground(Void... arg0) {
        // Each step adds 10, so progress reaches 100 after step ten. cancel(true) interrupts the
        // sleep, and the loop ends at the next isCancelled check.
        for (int i = 1; i <= 10; i++) {
            try {
                Thread.sleep(7000);
            } catch (InterruptedException e) {
            }
            publishProgress(i * 10);
            if (isCancelled())
                break;
        }
        // Always true. After a cancel, onCancelled runs instead of onPostExecute.
        return true;
    }

    /**
     * Reached when the wait ran out with no confirmation, so the user is told to repeat the
     * action.
     */
    protected void handleWaitResult(Boolean result) {
        if (result) {
            progressDialog.dismiss();
            historial.showMessageDialog("ADVERTENCIA", "La alarma no ha confirmado la última acción, debes realizar la acción nuevamente.");
        }
    }

    protected void updateProgress(Integer... values) {
        int progress = values[0];
        progressDialog.setProgress(progress);
    }

    @Override
    protected void onCancelled() {
        progressDialog.dismiss();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleWaitResult(result);
    }

    @Override
    protected void onPreExecute() {
        //Create a new progress dialog object
        progressDialog = new ProgressDialog(historial.context);
        //Set the style to a horizontal bar, so the progress shows
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //Set the title of the dialog box to report what is happening
        progressDialog.setTitle("Esperando respuesta de la alarma");
        //Set the message for the dialog
        progressDialog.setMessage("Por favor espera durante algunos segundos ...");
        //Make the dialog cancelable
        progressDialog.setCancelable(true);
        //Set the maximum progress to 100
        progressDialog.setMax(100);
        // Backing out of the dialog stops the task as well as the dialog.
        progressDialog.setOnCancelListener(new AlarmWaitCancelListener(this));
        //Set the initial value of the progress bar
        progressDialog.setProgress(0);
        //Show the dialog box
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

}

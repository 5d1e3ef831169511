package com.dorveria.rastreador;

import android.content.DialogInterface;

/**
 * Detecta la cancelacion del progressDialog.
 * 
 */
class ConfiguracionTrackerWaitCancelListener implements DialogInterface.OnCancelListener
{

	final ConfiguracionTrackerWaitTask task;

	ConfiguracionTrackerWaitCancelListener(ConfiguracionTrackerWaitTask task)
	{
		this.task = task;
	}

	/**
	 * Cancela la tarea actual.
	 */
	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Cancelling the progress dialog stops the wait loop, so onPostExecute and its warning
		// never run.
		task.cancel(true);
	}

}

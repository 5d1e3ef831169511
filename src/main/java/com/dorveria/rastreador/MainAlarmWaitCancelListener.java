package com.dorveria.rastreador;

import android.content.DialogInterface;

/**
 * Detecta la cancelacion del progressDialog.
 * 
 */
class MainAlarmWaitCancelListener implements DialogInterface.OnCancelListener
{

	final MainAlarmWaitTask task;

	MainAlarmWaitCancelListener(MainAlarmWaitTask task)
	{
		this.task = task;
	}

	/**
	 * Cancela la tarea actual.
	 */
	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Backing out of the dialog stops the wait, so the timeout warning is never shown.
		task.cancel(true);
	}

}

package com.dorveria.rastreador;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Tarea que espera a que la alarma confirme la ultima acción.
 * 
 */
class MainAlarmWaitTask extends AsyncTask<Void, Integer, Boolean>
{

	ProgressDialog progressDialog;
	
	final MainActivity mainActivity;

	MainAlarmWaitTask(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}

	/**
	 * Ejecuta el loop durante 1 minuto 10 segundos esperando la respuesta del
	 * rastreador.
	 */
	@Override
	protected Boolean doInBackground(Void... params)
	{

		// Ten rounds of 7000 ms make up the 70 seconds. Progress goes 10, 20, ... 100, ending at
		// the dialog's max of 100.
		for (int i = 1; i <= 10; i++)
		{

			try
			{
				// cancel(true) interrupts this sleep. The exception is swallowed, so the loop
				// still reaches the isCancelled check and stops.
				Thread.sleep(7000);
			}
			catch (InterruptedException e)
			{
			}

			publishProgress( i * 10 );
			
			if (isCancelled())
				break;

		}
		
		// Always true, so an uncancelled run ends with the warning. A cancelled task goes to
		// onCancelled instead of onPostExecute.
		return true;
	}

	/**
	 * Actualiza el valor del ProgressDialog.
	 */
	@Override
	protected void onProgressUpdate(Integer... values)
	{
		progressDialog.setProgress(values[0]);
	}

	/**
	 * Se inicia crear un ProgressDialog para indicar el estado de la tarea.
	 */
	@Override
	protected void onPreExecute()
	{
		// Runs on the UI thread before doInBackground, so progressDialog exists before any
		// progress update or dismiss uses it.
		progressDialog = new ProgressDialog(mainActivity.context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("Esperando respuesta de la alarma/rastreador");
		progressDialog.setMessage("Por favor espera durante algunos segundos ...");
		progressDialog.setCancelable(true);
		progressDialog.setMax(100);
		progressDialog.setOnCancelListener( new MainAlarmWaitCancelListener(this) );
		progressDialog.setProgress(0);
		progressDialog.show();
	}
	
	/**
	 * Al finalizar la tarea se cierra el progressDialog.
	 */
	@Override
	protected void onPostExecute(Boolean result)
	{
		if(result)
		{
			progressDialog.dismiss();
			mainActivity.showOkDialog("ADVERTENCIA" , "La alarma/rastreador no ha confirmado la última acción, debes realizar la acción nuevamente." );
		}
	}

	/**
	 * Al cancelar la tarea se cierra el progressDialog.
	 */
	@Override
	protected void onCancelled()
	{
		progressDialog.dismiss();
	}
}

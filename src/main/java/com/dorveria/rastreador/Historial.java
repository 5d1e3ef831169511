/*
 * Activity that lists tracker messages and reacts to SMS from the tracker's stored number. onStart
 * builds the parser, adapter and list, then loadHistory fills the list from the
 * "mensaje_de_hardware" preferences, keys "1" through maxMessages. onResume registers a receiver
 * for SMS_RECEIVED, and onPause unregisters the same instance. handleIncomingSms accepts only SMS
 * from the stored number, then showParsedMessage picks a dialog from the parsed fields and
 * addSmsToHistory puts a summary line at the top. The message, map and input dialogs call
 * dismissDialogs first, which closes whichever dialogs are still showing.
 */
package com.dorveria.rastreador;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.a.a;
import android.support.v7.a.f;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Activity that lists the last maxMessages tracker messages with the newest on top, and shows each incoming
 * message in a dialog.
 */
public class Historial extends f {
	private AlarmWaitTask refreshTask;
	MessageParser smsParser;
	BroadcastReceiver smsReceiver;
	AlertDialog progressDialog;
	AlertDialog inputDialog;
	AlertDialog messageDialog;
	AlertDialog mapDialog;
	/**
	 * The activity itself, used as the Context for preferences and dialog builders.
	 */
	Context context = this;
	SharedPreferences dataPrefs;
	SharedPreferences.Editor dataEditor;
	SharedPreferences messagePrefs;
	SharedPreferences.Editor messageEditor;
	AlertDialog.Builder messageBuilder;
	AlertDialog.Builder inputDataBuilder;
	AlertDialog.Builder deleteBuilder;
	AlertDialog.Builder mapBuilder;
	ListView historyList;
	ArrayAdapter historyAdapter;
	String tag = "HistorialActivity";
	/**
	 * Read again in onCreate, onStart and handleIncomingSms, so a number changed in Configuracion
	 * is picked up.
	 */
	String hardwareNumber;
	/**
	 * Limits both the number of list rows and the range of stored keys.
	 */
	int maxMessages = 20;

	/**
	 * isNumeric(String)
	 * @param phoneNumber a String to be tested
	 * @return a boolean that will be true if all the characters in the string are numbers.
	 */
	public static boolean isNumeric(String phoneNumber) {
		int length;

		//        Check of null, or empty
		if (phoneNumber == null || (length = phoneNumber.length()) == 0) {
			return false;
		}

		//        Check if each character of the String is a digit.
		for (int i = 0; i < length; i++) {
			char aux = phoneNumber.charAt(i);
			// Rejects any character outside '0' to '9': "0123456789" passes, while "55a", "-1" and
			// "" all fail.
			if (aux <= '/' || aux >= ':') {
				return false;
			}
		}

		//        If it got this far, the String is numeric.
		return true;
	}

	/**
	 * Shows a dialog with the given title and message.
	 * @param msg message to be shown
	 * @param title subject of the message
	 */
	public void showMessageDialog(String title, String msg) {
		// Earlier dialogs are closed first; the dialog can't be cancelled, so only its button
		// closes it.
		this.dismissDialogs();
		messageBuilder = new AlertDialog.Builder(context);
		messageBuilder.setTitle(title);
		messageBuilder.setMessage(msg)
		.setCancelable(false)
		.setNeutralButton("Aceptar", new HistorialCancelListener(Historial.this));
		messageDialog = messageBuilder.create();
		messageDialog.show();
	}

	public void showMapDialog(String title, String msg, String link, String latitud, String longitud) {
		// The link, latitud and longitud values go to the positive button's listener; this dialog
		// can't be cancelled either.
		this.dismissDialogs();
		mapBuilder = new AlertDialog.Builder(context);
		mapBuilder.setTitle(title);
		mapBuilder.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton("Abrir Mapa", 
				new HistorialMapDialogListener(Historial.this, latitud, longitud, link))
		.setNegativeButton("Cerrar", 
				new HistorialAbortListener(Historial.this));
		mapDialog = mapBuilder.create();
		mapDialog.show();
	}

	public void addSmsToHistory(String sms_recibido) {
		Log.e("ENCABEZADO", "addSmsToHistory(String sms_recibido)");

		String historyDetail = "";

		// Field 10 wins over every other rule, matching the order used in showParsedMessage and
		// loadHistory.
		if (!smsParser.extractField(sms_recibido, 10).equals("")) {
			historyDetail = "SOLICITUD\n"+smsParser.extractField(sms_recibido, 10);
		} else if (smsParser.extractField(sms_recibido, 2).contains("#N1") || smsParser.extractField(sms_recibido, 2).contains("#N2")) {
			// Field 2 contains "#N1" or "#N2" here, so it has at least three characters and
			// substring(3) can't throw.
			historyDetail = "CONTACTOS CONFIGURADOS\n"+smsParser.extractField(sms_recibido, 2).substring(3)+smsParser.extractField(sms_recibido, 9);
		} else if (smsParser.extractField(sms_recibido, 2).contains("CONF")) {
			historyDetail = "CONFIGURACIÓN\n"+smsParser.extractField(sms_recibido, 9);
		} else {
			// Default row: field 2 followed directly by the date in field 9.
			historyDetail = smsParser.extractField(sms_recibido, 2)+smsParser.extractField(sms_recibido, 9);
		}

		// The newest entry goes to index 0. With maxMessages = 20, a 21st entry at index 20 is dropped,
		// which keeps the list at 20 or fewer.
		historyAdapter.insert(historyDetail, 0);
		
		if (historyAdapter.getCount()>maxMessages)
		{
			historyAdapter.remove(historyAdapter.getItem(maxMessages));
		}

		// Posting the scroll lets the list lay out the new first row before it scrolls to it.
		historyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		historyList.post(new HistorialScrollToTopRunnable(Historial.this));
	}

	public void handleIncomingSms(Intent intent) {

		dataPrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
		// Read again here so the comparison below uses the number currently stored.
		hardwareNumber =  dataPrefs.getString("numero_de_hardware", "");

		String sms = "";
		String phoneNumber = null;

		Bundle bundle = intent.getExtras();

		// A broadcast without extras is ignored.
		if (bundle != null) {
			Object[] pdus = (Object[]) bundle.get("pdus");
			SmsMessage[] msgs = new SmsMessage[pdus.length];

			for (int i=0; i< msgs.length; i++) {
				// The parts of a multi-part SMS are joined in the order received, so sms holds the
				// whole text.
				msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
				sms += msgs[i].getDisplayMessageBody();
				// The sender is taken from the first part only, once per message.
				if (phoneNumber == null) {
					phoneNumber = msgs[0].getDisplayOriginatingAddress();
				}
			}

			// The sender must equal the stored number character for character; any other sender
			// only gets a short toast.
			if (phoneNumber.equals(hardwareNumber)) {
				// The stored number must be exactly ten digits; otherwise the user is sent to
				// configure it instead. The dialog is shown before the history row is added.
				if (hardwareNumber.length() == 10 && isNumeric(hardwareNumber))
				{
					showParsedMessage(sms);
					addSmsToHistory(sms);
				} else {
					showEnterDataDialog();
				}
			} else {
				Toast.makeText(getBaseContext(), 
						"Se ha recibido un mensaje de texto de un dispositivo diferente.", 
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void showParsedMessage(String msg) {
		Log.e("ENCABEZADO", smsParser.extractField(msg, 2));

		// The branches follow the same order as addSmsToHistory: field 10, then "#N1"/"#N2", then
		// "CONF", then everything else.
		if (!smsParser.extractField(msg, 10).equals("")) {
			showMessageDialog("LA RESPUESTA A SU SOLICITUD ES:", smsParser.extractField(msg, 10));
		} else if (smsParser.extractField(msg, 2).contains("#N1") || smsParser.extractField(msg, 2).contains("#N2")) {
			// A map dialog needs fields 3 through 9 all filled; field 3 becomes the link and
			// fields 5 and 6 the coordinates.
			if (!smsParser.extractField(msg, 4).equals("") && !smsParser.extractField(msg, 3).equals("") && !smsParser.extractField(msg, 5).equals("") && !smsParser.extractField(msg, 6).equals("") && !smsParser.extractField(msg, 7).equals("") && !smsParser.extractField(msg, 8).equals("") && !smsParser.extractField(msg, 9).equals("")) {
				showMapDialog("CONTACTOS", 
						"Los contactos registrados con éxito por el rastreador son: "+smsParser.extractField(msg, 2).substring(3)
						+"\nCoordenadas \n"+"Latitud: "+smsParser.extractField(msg, 5)+"\n" +
						"Longitud: "+smsParser.extractField(msg, 6)+"\n" +
						"Velocidad: "+smsParser.extractField(msg, 7)+"\n" +
						"Altura: "+smsParser.extractField(msg, 8)+"\n" +
						"Fecha: "+smsParser.extractField(msg, 9), smsParser.extractField(msg, 3), smsParser.extractField(msg, 5), smsParser.extractField(msg, 6));
			} else {
				showMessageDialog("Los contactos configurados por el rastreador son:", smsParser.extractField(msg, 2).substring(3));
			}
		} else if (smsParser.extractField(msg, 2).contains("CONF")) {
			if (!smsParser.extractField(msg, 4).equals("") && !smsParser.extractField(msg, 3).equals("") && !smsParser.extractField(msg, 5).equals("") && !smsParser.extractField(msg, 6).equals("") && !smsParser.extractField(msg, 7).equals("") && !smsParser.extractField(msg, 8).equals("") && !smsParser.extractField(msg, 9).equals("")) {
				showMapDialog("CONFIGURACIÓN ", 
						"El rastreador ha recibido el mensaje de configuración."
						+"\n\nCoordenadas \n"+"Latitud: "+smsParser.extractField(msg, 5)+"\n" +
						"Longitud: "+smsParser.extractField(msg, 6)+"\n" +
						"Velocidad: "+smsParser.extractField(msg, 7)+"\n" +
						"Altura: "+smsParser.extractField(msg, 8)+"\n" +
						"Fecha: "+smsParser.extractField(msg, 9), smsParser.extractField(msg, 3), smsParser.extractField(msg, 5), smsParser.extractField(msg, 6));
			} else {
				showMessageDialog("CONFIGURACIÓN ", 
						"El rastreador ha recibido el mensaje de configuración.");
			}
		} else {
			// The generic branch asks only for fields 3 to 6, so speed, altitude and date may
			// appear blank in the map text.
			if (!smsParser.extractField(msg, 4).equals("") && !smsParser.extractField(msg, 3).equals("") && !smsParser.extractField(msg, 5).equals("") && !smsParser.extractField(msg, 6).equals("")) {
				showMapDialog("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR", 
						smsParser.extractField(msg, 2)
						+"\nCoordenadas \n"+"Latitud: "+smsParser.extractField(msg, 5)+"\n" +
						"Longitud: "+smsParser.extractField(msg, 6)+"\n" +
						"Velocidad: "+smsParser.extractField(msg, 7)+"\n" +
						"Altura: "+smsParser.extractField(msg, 8)+"\n" +
						"Fecha: "+smsParser.extractField(msg, 9), smsParser.extractField(msg, 3), smsParser.extractField(msg, 5), smsParser.extractField(msg, 6));
			} else {
				// For "Mensaje desconocido" only that text is shown, without speed, altitude and
				// date lines.
				if (smsParser.extractField(msg, 2).equals("Mensaje desconocido")) {
					showMessageDialog("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR", smsParser.extractField(msg, 2));
				} else {
					showMessageDialog("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR", 
							smsParser.extractField(msg, 2)+"\n"
							+"Velocidad: "+smsParser.extractField(msg, 7)+"\n"
							+"Altura: "+smsParser.extractField(msg, 8)+"\n"
							+"Fecha: "+smsParser.extractField(msg, 9));
				}
			}
		}
	}

	public void showEnterDataDialog() {
		// Closes other dialogs first; this one can't be cancelled, so the user must choose a
		// button.
		this.dismissDialogs();

		inputDataBuilder = new AlertDialog.Builder(context);
		inputDataBuilder.setTitle("INGRESAR DATOS");
		inputDataBuilder.setMessage("Para comenzar debes ingresar el nombre y número de la SIM del rastreador en Configuración.")
		.setCancelable(false)
		.setPositiveButton("Configuración", 
				new HistorialConfigListener(Historial.this)) 
				.setNegativeButton("Cancelar", 
						new HistorialDismissListener(Historial.this));
		inputDialog = inputDataBuilder.create();
		inputDialog.show();
	}

	public void showClearConfirmDialog() {
		// This dialog is not kept in a field and no earlier dialog is closed, so dismissDialogs
		// can't close it.
		deleteBuilder = new AlertDialog.Builder(context);
		deleteBuilder.setTitle("CONFIRMAR BORRADO");
		deleteBuilder.setMessage("¿Estás seguro que deseas borrar el Historial?.")
		.setCancelable(false)
		.setPositiveButton("Si", new HistorialConfirmListener(Historial.this))
		.setNegativeButton("No", new HistorialCloseListener(Historial.this));
		///Create/show dialog.
		AlertDialog deleteDialog = deleteBuilder.create();
		deleteDialog.show();    
	}

	/**
	 * Reads keys "1" to maxMessages in order and appends them, so key "1" ends up at the top. Blank keys are
	 * skipped.
	 */
	public void loadHistory() {
		int key = 1;
		//Recorre de 1 a maxMessages.
		while (true) {
			if (key <= maxMessages)
			{
				// Keys that are missing or blank are skipped, so gaps in the stored range leave no
				// empty rows.
				if (messagePrefs.getString(Integer.toString(key), "").length() != 0)
				{
					String sms_recibido = messagePrefs.getString(Integer.toString(key), ""); 
					Log.e("ENCABEZADO+FECHA HORA", smsParser.extractField(sms_recibido, 2)+smsParser.extractField(sms_recibido, 9));

					String historyDetail = "";

					if (!smsParser.extractField(sms_recibido, 10).equals("")) {
						historyDetail = "SOLICITUD\n"+smsParser.extractField(sms_recibido, 10);
					} else if (smsParser.extractField(sms_recibido, 2).contains("#N1") || smsParser.extractField(sms_recibido, 2).contains("#N2")) {
						historyDetail = "CONTACTOS CONFIGURADOS\n"+smsParser.extractField(sms_recibido, 2).substring(3)+smsParser.extractField(sms_recibido, 9);
					} else if (smsParser.extractField(sms_recibido, 2).contains("CONF")) {
						historyDetail = "CONFIGURACIÓN\n"+smsParser.extractField(sms_recibido, 9);
					} else {
						historyDetail = smsParser.extractField(sms_recibido, 2)+smsParser.extractField(sms_recibido, 9);
					}

					// A default-branch entry with empty fields 2 and 9 gives "" and adds no row.
					if (!historyDetail.equals("")){
						historyAdapter.add(historyDetail);
					}
				}

				// Every key from 1 to maxMessages is visited once; with 20 that is keys "1" to
				// "20".
				key++;
			}
			else 
				break;
		}
	}

	public void clearHistory() {
		int key = 1;

		// The visible list is emptied first, then every stored key is blanked so loadHistory finds
		// nothing.
		historyAdapter.clear();

		while (true)
		{
			if (key <= maxMessages)
			{
				messageEditor.putString(Integer.toString(key), "");
				key++;
			}
			else 
				break;
		}

		// With maxMessages = 20, the counter is stored as the string "21".
		messageEditor.putString("contador_sms", String.valueOf(maxMessages+1));
		// commit writes the blanked keys and the counter before returning.
		messageEditor.commit();
	}

	/**
	 * Dismisses all dialogs possibly shown previously.
	 */
	public void dismissDialogs() {
		// Each dialog is created only when first shown, so each may still be null here.
		if (mapDialog != null)
		{
			if (mapDialog.isShowing())
			{
				mapDialog.dismiss();
			}
		}
		if (progressDialog != null)
		{        
			//Checa si el cuadro de diálogo se está mostrando.
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();   //Cierra el cuadro de diálogo.
			}
		}
		if (messageDialog != null)
		{
			if (messageDialog.isShowing())
			{
				messageDialog.dismiss();
			}
		}
		if (inputDialog != null)
		{
			if (inputDialog.isShowing())
			{
				inputDialog.dismiss();
			}
		}
		if (refreshTask != null)
		{
			// Passing true also interrupts the task if it is already running.
			refreshTask.cancel(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		a supportActionBar = e();
		supportActionBar.a("GPS TRACKER");
		supportActionBar.b("Historial");

		setContentView(R.layout.historial);

		messagePrefs = context.getSharedPreferences("mensaje_de_hardware", Context.MODE_PRIVATE);
		messageEditor = messagePrefs.edit();

		dataPrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
		hardwareNumber =  dataPrefs.getString("numero_de_hardware", "");

		// A valid ten-digit number gets a usage hint; anything else opens the input dialog at
		// once.
		if (hardwareNumber.length() == 10 && isNumeric(hardwareNumber))
		{
			Toast.makeText(getApplicationContext(), 
					"Oprime encima de cada mensaje para ver las coordenadas en el mapa.", 
					Toast.LENGTH_LONG).show();
		}
		else 
		{
			showEnterDataDialog();
		}
		dataEditor = dataPrefs.edit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.iconos, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the information and configuration items are handled here; any other item goes to
		// the superclass.
		switch (item.getItemId()) {
		case R.id.informacion:
			startActivity(new Intent(this, Informacion.class));
			return true;
		case R.id.configuracion:
			startActivity(new Intent(this, Configuracion.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() 
	{    
		// Unregisters the receiver created in onResume, so a paused activity gets no SMS
		// broadcasts.
		super.onPause();
		// Unregister the SMS Receiver
		unregisterReceiver(smsReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new receiver is made on each resume, and onPause unregisters the same instance held in
		// smsReceiver.
		smsReceiver = new HistorialReceiver(Historial.this);
		registerReceiver(smsReceiver,new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	}
	@Override
	public void onStart() {
		super.onStart();

		dataPrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
		hardwareNumber =  dataPrefs.getString("numero_de_hardware", "");
		messagePrefs = context.getSharedPreferences("mensaje_de_hardware", Context.MODE_PRIVATE);
		messageEditor = messagePrefs.edit();

		smsParser = new MessageParser();
		// A new adapter is built on every start, so right after onStart the list shows only what
		// loadHistory finds in the stored keys.
		historyAdapter = new ArrayAdapter(this, R.layout.item);
		historyList = (ListView) findViewById(R.id.lista);
		historyList.setAdapter(historyAdapter);

		loadHistory();

		((Button) findViewById(R.id.borrar_historial)).setOnClickListener(new HistorialClickListener(Historial.this));
		// Clicks on the clear button and on list rows are handled by separate listener classes
		// that are given this activity.
		historyList.setOnItemClickListener(new HistorialItemClickListener(Historial.this));
	}
}

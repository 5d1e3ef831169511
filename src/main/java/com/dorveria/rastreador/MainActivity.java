/*
 * Main control screen for the tracker: onStart wires six buttons to listeners, and sendSms sends a
 * command SMS with SMS_SENT and SMS_DELIVERED broadcasts routed to their own receivers, then
 * starts a MainAlarmWaitTask. Incoming SMS arrive through a receiver registered in onResume;
 * onSmsReceived accepts them only from the stored tracker number, and handleMessage turns
 * MessageParser fields into an OK dialog or a map dialog. The tracking flow goes
 * showTrackingDialog, then saveTrackingSettings, which validates and zero-pads two entries and
 * asks for confirmation of the resulting RASTREO command. Every dialog builder except
 * showTrackingDialog calls dismissDialogs first.
 */
package com.dorveria.rastreador;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Relies on onCreate for hardwareEditor and on onStart for parser, so saveTrackingSettings and
 * handleMessage work only after both have run.
 */
public class MainActivity extends android.support.v7.a.f {

    // PANTALLA PRINCIPAL
	
	String phoneNumber;
	BroadcastReceiver smsReceiver;
	Context context = this;
	String tag = "MainActivity";
	MessageParser parser;
	SharedPreferences messagePrefs;
	SharedPreferences hardwarePrefs;
	/**
	 * Created once in onCreate; hardwareEditor is what saveTrackingSettings writes through.
	 */
	SharedPreferences.Editor messageEditor, hardwareEditor;
	/**
	 * Holds only the task from the latest sendSms call; each new send overwrites the reference, so
	 * only that task can be cancelled through it.
	 */
	MainAlarmWaitTask sendTask;
	/**
	 * Kept in fields so dismissDialogs can close them; the dialog from showTrackingDialog is not
	 * among them.
	 */
	AlertDialog okDialog, confirmDialog, inputDialog, mapDialog;
	AlertDialog.Builder okBuilder, confirmBuilder, inputBuilder, mapBuilder;

	/**
	 * Same digit test as on the information screen: true only for non-null, non-empty strings of
	 * '0' to '9', so "05" gives true while "5 " and "" give false.
	 */
	public static boolean isNumeric(String str)  
	{  
		if(str==null){
			return false;
		}else{
			int sz = str.length();
			if(sz!=0){
				for (int i = 0; i < sz; i++) {
					if ((str.charAt(i) <= '/' || str.charAt(i) >= ':'))  {
						return false;
					}
				}
				return true;
			}else{
				return false;
			}
		}  
	}

	/**
	 * The stored number must be 3 to 20 characters long for anything to be sent, e.g. a stored
	 * "3001234567" (10 characters) passes and an empty one fails; on failure the setup dialog
	 * opens and no SMS goes out.
	 */
	public void sendSms(String phoneNumber, String message){

		// La validez se comprueba sobre el número guardado, no sobre el destino recibido
		if((this.phoneNumber.length() > 2)&&(this.phoneNumber.length() < 21)){

			PendingIntent sentPI, deliveredPI;
			// These action strings must match the IntentFilters registered below, or the sent and
			// delivered results would not reach the two receivers.
			String SENT = "SMS_SENT";
			String DELIVERED = "SMS_DELIVERED";

			// Both Intents share request code 0 and differ only by action, so each call gets back
			// the same PendingIntent per action.
			sentPI = PendingIntent.getBroadcast(this, 0,new Intent(SENT), 0);            
			deliveredPI = PendingIntent.getBroadcast(this, 0,new Intent(DELIVERED), 0);

			// Each call registers two new receiver instances on this activity.
			registerReceiver(new MainSmsSentReceiver(MainActivity.this), new IntentFilter(SENT));            
			registerReceiver(new MainSmsDeliveredReceiver(MainActivity.this), new IntentFilter(DELIVERED));   

			SmsManager sms = SmsManager.getDefault();
			// A null service-center address makes SmsManager use the default one.
			sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);

			// Started only after the send has been handed to SmsManager.
			sendTask = new MainAlarmWaitTask(MainActivity.this);
			sendTask.execute();        	      

		}else{
			showSetupDialog();
		}
	}

	/**
	 * command is handed to the listener on the Si button; this method itself sends nothing.
	 */
	public void showConfirmDialog(String titulo, String mensaje, String command) {

		dismissDialogs();

		confirmBuilder = new AlertDialog.Builder(context);
		confirmBuilder.setTitle(titulo);
		confirmBuilder.setMessage(mensaje)
				.setCancelable(false)
				.setPositiveButton("Si",new MainActivitySendMessageListener(MainActivity.this, command))
				.setNegativeButton("No",new MainActivityDismissListener(MainActivity.this));

		confirmDialog = confirmBuilder.create();
		confirmDialog.show();

	}

	public void showMapDialog(String titulo, String mensaje, String mapUrl, String latitude, String longitude) {

		dismissDialogs();

		mapBuilder = new AlertDialog.Builder(context);
		mapBuilder.setTitle(titulo);
		mapBuilder.setMessage(mensaje)
				.setCancelable(false)
				.setPositiveButton("Abrir Mapa",new MainActivityMapDialogListener(MainActivity.this, latitude, longitude, mapUrl))
				.setNegativeButton("Cerrar",new MainActivityCancelListener(MainActivity.this));

		mapDialog = mapBuilder.create();
		mapDialog.show();

	}

	/**
	 * Tests the same fields in the same order as the information screen: a non-empty field 10,
	 * then #N1 or #N2 in field 2, then CONF, then fields 3 to 6, then the exact text "Mensaje
	 * desconocido", then the fallback. Field 2 is also logged at error level under the tag
	 * ENCABEZADO before any test.
	 */
	public void handleMessage(String textBoxLoaded) {

		Log.e("ENCABEZADO",parser.extractField(textBoxLoaded, 2));

		//----------------------RESPUESTA A SOLICITUD------------------------------

		if(!parser.extractField(textBoxLoaded, 10).equals("")){

			showOkDialog("LA RESPUESTA A SU SOLICITUD ES:", parser.extractField(textBoxLoaded, 10));

			//----------------------MENSAJE DE CONTACTOS------------------------------

		}else if(parser.extractField(textBoxLoaded, 2).contains("#N1")||
				parser.extractField(textBoxLoaded, 2).contains("#N2")){

			// The map version needs fields 3 to 9 all non-empty; field 3 becomes the map URL, 5
			// the latitude and 6 the longitude.
			if(!parser.extractField(textBoxLoaded, 4).equals("")&&
					!parser.extractField(textBoxLoaded, 3).equals("")&&
					!parser.extractField(textBoxLoaded, 5).equals("")&&
					!parser.extractField(textBoxLoaded, 6).equals("")&&
					!parser.extractField(textBoxLoaded, 7).equals("")&&
					!parser.extractField(textBoxLoaded, 8).equals("")&&
					!parser.extractField(textBoxLoaded, 9).equals("")){

				// Field 2 contains #N1 or #N2 here, so substring(3) always has three characters to
				// drop.
				showMapDialog("CONTACTOS", "Los contactos registrados con éxito por el rastreador son: "+parser.extractField(textBoxLoaded, 2).substring(3)+"\n"+
						"Coordenadas \n" +
						"Latitud: "+parser.extractField(textBoxLoaded, 5)+"\n" +
						"Longitud: "+parser.extractField(textBoxLoaded, 6)+"\n" +
						"Velocidad: "+parser.extractField(textBoxLoaded, 7)+"\n" +
						"Altura: "+parser.extractField(textBoxLoaded, 8)+"\n" +
						"Fecha: "+parser.extractField(textBoxLoaded, 9), parser.extractField(textBoxLoaded, 3), parser.extractField(textBoxLoaded, 5), parser.extractField(textBoxLoaded, 6));

			}else{

				showOkDialog("Los contactos configurados por el rastreador son:", parser.extractField(textBoxLoaded, 2).substring(3));

			}

			//--------------------MENSAJE DE CONFIGURACION------------------------------

		}else if(parser.extractField(textBoxLoaded, 2).contains("CONF")){

			if(!parser.extractField(textBoxLoaded, 4).equals("")&&
					!parser.extractField(textBoxLoaded, 3).equals("")&&
					!parser.extractField(textBoxLoaded, 5).equals("")&&
					!parser.extractField(textBoxLoaded, 6).equals("")&&
					!parser.extractField(textBoxLoaded, 7).equals("")&&
					!parser.extractField(textBoxLoaded, 8).equals("")&&
					!parser.extractField(textBoxLoaded, 9).equals("")){


				showMapDialog("CONFIGURACIÓN ", "El rastreador ha recibido el mensaje de configuración.\n\n" +
						"Coordenadas \n" +
						"Latitud: "+parser.extractField(textBoxLoaded, 5)+"\n" +
						"Longitud: "+parser.extractField(textBoxLoaded, 6)+"\n" +
						"Velocidad: "+parser.extractField(textBoxLoaded, 7)+"\n" +
						"Altura: "+parser.extractField(textBoxLoaded, 8)+"\n" +
						"Fecha: "+parser.extractField(textBoxLoaded, 9),parser.extractField(textBoxLoaded, 3), parser.extractField(textBoxLoaded, 5), parser.extractField(textBoxLoaded, 6));

			}else{

				showOkDialog("CONFIGURACIÓN ", "El rastreador ha recibido el mensaje de configuración.");
			}
			//----------------------CON COORDENADAS------------------------------

		}else if(!parser.extractField(textBoxLoaded, 4).equals("")&&
				!parser.extractField(textBoxLoaded, 3).equals("")&&
				!parser.extractField(textBoxLoaded, 5).equals("")&&
				!parser.extractField(textBoxLoaded, 6).equals("")){

			// Only fields 3 to 6 are required here, so speed, altitude and date may be printed
			// empty.
			showMapDialog("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR", parser.extractField(textBoxLoaded, 2)+"\n" +
					"Coordenadas \n"+
					"Latitud: "+parser.extractField(textBoxLoaded, 5)+"\n" +
					"Longitud: "+parser.extractField(textBoxLoaded, 6)+"\n" +
					"Velocidad: "+parser.extractField(textBoxLoaded, 7)+"\n" +
					"Altura: "+parser.extractField(textBoxLoaded, 8)+"\n" +
					"Fecha: "+parser.extractField(textBoxLoaded, 9), parser.extractField(textBoxLoaded, 3),parser.extractField(textBoxLoaded, 5), parser.extractField(textBoxLoaded, 6));

		}else if(parser.extractField(textBoxLoaded, 2).equals("Mensaje desconocido")){

			// ----------------------MENSAJE DESCONOCIDO---------------------------

			showOkDialog("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR",parser.extractField(textBoxLoaded, 2));

		}else{

			//-------------------MENSAJE SIN COORDENADAS ------------------------------

			showOkDialog("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR",parser.extractField(textBoxLoaded, 2)+"\n" +
					"Velocidad: "+parser.extractField(textBoxLoaded, 7)+"\n" +
					"Altura: "+parser.extractField(textBoxLoaded, 8)+"\n" +
					"Fecha: "+parser.extractField(textBoxLoaded, 9));

		}
	}

	/**
	 * Non-cancelable, so only Aceptar closes it; any earlier tracked dialog is closed first and
	 * the send task cancelled.
	 */
	public void showOkDialog(String titulo, String mensaje) {

		dismissDialogs();

		okBuilder = new AlertDialog.Builder(context);
		okBuilder.setTitle(titulo);
		okBuilder.setMessage(mensaje)
				.setCancelable(false)
				.setNeutralButton("Aceptar",new MainActivityCloseListener(MainActivity.this));

		okDialog = okBuilder.create();
		okDialog.show();

	}

	/**
	 * The sender must equal the stored number. If it does but that number's length is outside 3 to
	 * 20, the setup dialog opens instead of showing the message. Unlike the information screen, no
	 * digits-only or ten-digit check is made.
	 */
	public void onSmsReceived(Intent intent){

		hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
		phoneNumber = hardwarePrefs.getString("numero_de_hardware", "");

		String wholeMessage = "";
		String messageNumber = null;
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Object[] pdusObj = (Object[]) bundle.get("pdus");
			for (Object aPdusObj : pdusObj) {
				SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) aPdusObj);
				wholeMessage += currentMessage.getDisplayMessageBody();
				// Keeps the first PDU's address; later PDUs only add text.
				messageNumber = (messageNumber == null) ? currentMessage.getDisplayOriginatingAddress(): messageNumber;
			} //de la sentencia for.			

			if((messageNumber.equals(phoneNumber))){					

				// Bounds match sendSms: a length of 2 or 21 fails, while 3 to 20 pass.
				if(phoneNumber.length() <= 2|| 
						phoneNumber.length() >= 21){

					showSetupDialog();

				}else{

					handleMessage(wholeMessage);
				}

			}else{

				Toast.makeText(getBaseContext(),
						"Se ha recibido un mensaje de texto de un dispositivo diferente.", 
						Toast.LENGTH_SHORT).show();									
			}
		} //del if != null;	
	}


	/**
	 * Prefills both fields from hardwarePrefs, falling back to "1" message and "20" minutes.
	 * Because saveTrackingSettings commits the raw entries before validating them, a rejected
	 * entry shows up again here when the dialog is reopened.
	 */
	public void showTrackingDialog(String titulo, String mensaje) {

		hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);

		//Construir el AlertDialog:

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, since the AlertDialog supplies the container through setView.
		final View simpleDialogView = inflater.inflate(R.layout.cuadro_rastreo, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(simpleDialogView);

		builder.setTitle(titulo);
		builder.setMessage(mensaje);

		final EditText message = (EditText)simpleDialogView.findViewById(R.id.numero_mensajes); 
		final EditText frecuency = (EditText)simpleDialogView.findViewById(R.id.frecuencia_envio);

		message.setText(hardwarePrefs.getString("numero_mensajes", "1"));
		frecuency.setText(hardwarePrefs.getString("frecuencia_envio", "20"));

		builder.setCancelable(false)
				.setPositiveButton("Aceptar",new MainActivityTextDialogListener(MainActivity.this, message, frecuency))
				.setNegativeButton("Cancel",new MainActivityDialogCancelListener(MainActivity.this));

		// Kept only in a local, so dismissDialogs cannot close this dialog.
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * Stores the raw entries, then checks that both are digits only, at most two characters long
	 * and below 100; each failure shows a dialog and sends nothing. On success a single digit gets
	 * a leading zero and the command is "RASTREO" + frequency + messages. For example, frequency
	 * "5" with messages "3" gives "RASTREO0503", and "20" with "1" gives "RASTREO2001".
	 */
	public void saveTrackingSettings(String messages, String frequency) {

		// This first commit keeps exactly what the user typed, even if it is rejected below.
		hardwareEditor.putString("numero_mensajes", messages);
		hardwareEditor.putString("frecuencia_envio", frequency);
		hardwareEditor.commit();

		Boolean isMessagesNumeric = isNumeric(messages);
		Boolean isFrequencyNumeric = isNumeric(frequency);

		if(isMessagesNumeric&&isFrequencyNumeric){

			if((frequency.length() == 0) || (messages.length() == 0)){

				showTrackingDialog("RASTREO", "Debes digitar el número de mensajes de texto y de minutos.");

			}else if((frequency.length()) > 2 || (messages.length() > 2)){
				// Entries longer than two digits are refused before they are parsed, so a long
				// entry cannot overflow an int.
				showOkDialog("FRECUENCIA DE ENVIO y No. MENSAJES MUY LARGOS", "Debes ingresar números de dos o menos digítos.");
			}else{

				// Both strings are one or two digits here, so valueOf cannot throw and both values
				// lie in 0 to 99.
				int mes = Integer.valueOf(messages);
				int fre = Integer.valueOf(frequency);

				if((fre >= 0  && fre < 100)&&(mes >= 0  && mes < 100)){

					// Padding gives each value exactly two characters, so the command is always
					// RASTREO followed by four digits; "7" becomes "07", while "07" is kept as it
					// is.
					if(fre < 10 && (frequency.length() == 1)){
						frequency = "0"+frequency;
					}

					if(mes < 10 && (messages.length() == 1)){
						messages = "0"+messages;	
					}					

					// The second commit replaces the raw entries with the padded ones.
					hardwareEditor.putString("numero_mensajes", messages);
					hardwareEditor.putString("frecuencia_envio", frequency);
					hardwareEditor.commit();

					Toast.makeText(getBaseContext(),"Guardado " +
							"\nNúmero de mensajes: "+messages+"" +
							"\nFrecuencia de envio de mensajes: "+frequency,
							Toast.LENGTH_LONG).show();          

					// Frequency comes before the message count in the command.
					String command = "RASTREO"+frequency+messages;

					showConfirmDialog("Confirmación función Rastreo", "¿Estás seguro que deseas comenzar el rastreo del vehículo usando " +messages+
							" mensajes de texto cada "+frequency+" minutos ?",command);                    									

				} else {
					showOkDialog("FRECUENCIA DE ENVIO Y No. MENSAJES MUY LARGOS", "Los números ingresados deben ser menores a 100.");

				}
			}

		}else{
			// Reached when either entry has a non-digit or is empty, because isNumeric rejects
			// empty strings; the dialog reopens prefilled with the rejected text.
			showTrackingDialog("RASTREO", "Debes digitar solo números (sin símbolos ni espacios) como números de mensajes de texto y de minutos.");
		}

	}


	/**
	 * Opened when no usable tracker number is stored, both at start-up and when a send or an
	 * incoming SMS finds the number's length out of range.
	 */
	public void showSetupDialog() {

		dismissDialogs();

		inputBuilder = new AlertDialog.Builder(context);
		inputBuilder.setTitle("INGRESAR DATOS");
		inputBuilder.setMessage("Para comenzar debes ingresar el nombre y número de la SIM del rastreador en Configuración.")
				.setCancelable(false)
				.setPositiveButton("Configuración",new MainActivityConfigListener(MainActivity.this))
				.setNegativeButton("Cancelar",new MainActivityAbortListener(MainActivity.this));

		inputDialog = inputBuilder.create();
		inputDialog.show();

	}


	/**
	 * Also cancels the pending send task, so opening any dialog ends the wait started by sendSms.
	 */
	public void dismissDialogs(){

		if (mapDialog!=null && mapDialog.isShowing()) {
			mapDialog.dismiss();
		}

		if (confirmDialog!=null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}

		if (okDialog!=null &&okDialog.isShowing()) {
			okDialog.dismiss();
		}

		if (inputDialog!=null && inputDialog.isShowing()) {
			inputDialog.dismiss();
		}

		if (sendTask!=null) {
			sendTask.cancel(true);
		}
	}

	/**
	 * An empty stored number, which is also the default, opens the setup dialog at once.
	 * hardwareEditor is created here and nowhere else in this class.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		android.support.v7.a.a actionBar = e();
		actionBar.a("GPS TRACKER");
		actionBar.b("THUNDER");
		setContentView(R.layout.activity_main);

		messagePrefs = context.getSharedPreferences("mensaje_de_hardware", Context.MODE_PRIVATE);
		messageEditor = messagePrefs.edit();

		hardwarePrefs = context.getSharedPreferences("datos_de_hardware",Context.MODE_PRIVATE); 
		phoneNumber = hardwarePrefs.getString("numero_de_hardware", "");

		if(phoneNumber.equals("")){
			showSetupDialog();
		}

		hardwareEditor = hardwarePrefs.edit();

	}
	
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.iconos, menu);
			return true;
		}

		/**
		 * Both menu entries start a new activity; other items go to the superclass.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean menu;
		
		
				switch (item.getItemId()) {
				case R.id.configuracion:
					Intent intent = new Intent(this, Configuracion.class);
					startActivity(intent);
	            	return true;    
				case R.id.informacion:
					Intent intent2 = new Intent(this, Informacion.class);
					startActivity(intent2);
	            	return true;    	
				
					
				default:
					menu= super.onOptionsItemSelected(item);
	           		break;
				}
				return menu;
		
	}

	/**
	 * Unregisters the receiver created in the matching onResume, so no SMS is handled here while
	 * the screen is in the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(smsReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();       

		// A new receiver per onResume; onPause must unregister this same instance.
		smsReceiver = new MainActivityReceiver(this);
		this.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));

	}

	/**
	 * Reloads the stored number each time the screen becomes visible, so a number saved while
	 * another screen was in front is what sendSms checks. parser is created here, and the six
	 * buttons get new listener instances on every start.
	 */
	@Override
	public void onStart() {
		super.onStart();

		hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
		phoneNumber = hardwarePrefs.getString("numero_de_hardware", "");

		parser = new MessageParser();

		Button blockButton = (Button)findViewById(R.id.bloqueo);
		blockButton.setOnClickListener(new MainActivityBlockListener(MainActivity.this));

		Button unblockButton = (Button)findViewById(R.id.desactivada);
		unblockButton.setOnClickListener(new MainActivityUnlockListener(MainActivity.this));

		Button trackingButton = (Button)findViewById(R.id.rastreo);
		trackingButton.setOnClickListener(new MainActivityTrackListener(MainActivity.this));

		Button stopTrackingButton = (Button)findViewById(R.id.terminar_rastreo);
		stopTrackingButton.setOnClickListener(new MainActivityStopTrackListener(MainActivity.this));

		Button statusButton = (Button)findViewById(R.id.coordenadas);
		statusButton.setOnClickListener(new MainActivityStatusListener(MainActivity.this));

		Button historyButton = (Button)findViewById(R.id.el_historial);
		historyButton.setOnClickListener(new MainActivityHistoryListener(MainActivity.this));
	}
}

/*
 * Shows the tracker's replies on an information screen. While the activity is resumed it holds a
 * registered SMS_RECEIVED receiver, and onSmsReceived joins the PDUs of an incoming SMS into one
 * text. That text is passed on only when its sender equals the number stored under
 * numero_de_hardware and that number is ten digits long. handleMessage then reads numbered fields
 * through MessageParser and opens either a plain dialog or a map dialog carrying latitude,
 * longitude and a map URL. Both dialog builders call dismissDialogs first, so at most one of the
 * two tracked dialogs is on screen.
 */
package com.dorveria.rastreador;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Needs onCreate to have run before onSmsReceived, because parser is created there and
 * handleMessage uses it for every field.
 */
public class Informacion extends android.support.v7.a.f {

	/**
	 * Stored tracker number, reloaded on every SMS so that a number saved while this screen was
	 * open is used for the sender check.
	 */
	String phoneNumber;
	/**
	 * Replaced on each onResume and unregistered in onPause, so registrations stay paired one to
	 * one.
	 */
	BroadcastReceiver smsReceiver;
	Context context = this;
	String tag = "Informacion";
	MessageParser parser;
    SharedPreferences messagePrefs;
    SharedPreferences hardwarePrefs;
	TextView link;
	/**
	 * Kept in fields so dismissDialogs can close whichever one is still showing before a new one
	 * opens.
	 */
	AlertDialog dialog, mapDialog;
	AlertDialog.Builder dialogBuilder, mapDialogBuilder;

	/**
	 * True only for a non-null, non-empty string made entirely of '0' to '9', since '/' and ':'
	 * are the characters just before '0' and just after '9'. For example "3001234567" gives true,
	 * while "300 123", "-5" and "" give false.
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
	 * Non-cancelable, so the Aceptar button is the only way out; any dialog still open from before
	 * is closed first.
	 */
	public void showDialog(String titulo, String mensaje) {

		dismissDialogs();

		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(titulo);
		dialogBuilder.setMessage(mensaje)
				.setCancelable(false)
				.setNeutralButton("Aceptar",new InformacionDismissListener(Informacion.this));

		dialog = dialogBuilder.create();
		dialog.show();

	}

	/**
	 * mapUrl, latitude and longitude go only to the listener on Abrir Mapa; the message text is
	 * built by the caller and shown as it is.
	 */
	public void showMapDialog(String titulo, String mensaje, String mapUrl, String latitude, String longitude) {

		dismissDialogs();

		mapDialogBuilder = new AlertDialog.Builder(context);
		mapDialogBuilder.setTitle(titulo);
		mapDialogBuilder.setMessage(mensaje)
				.setCancelable(false)
				.setPositiveButton("Abrir Mapa",new InformacionMapDialogListener(Informacion.this, latitude, longitude, mapUrl))
				.setNegativeButton("Cerrar",new InformacionCancelListener(Informacion.this));

		mapDialog = mapDialogBuilder.create();
		mapDialog.show();

	}

	/**
	 * Branches are tested in a fixed order and the first match wins: a non-empty field 10 (reply
	 * to a request), field 2 containing #N1 or #N2 (contacts), field 2 containing CONF
	 * (configuration), fields 3 to 6 all non-empty (position), field 2 exactly "Mensaje
	 * desconocido", and finally a plain message with speed, altitude and date. A message with a
	 * field 10 is therefore never treated as contacts or configuration, whatever field 2 holds.
	 */
	public void handleMessage(String textBoxLoaded) {

		//----------------------RESPUESTA A SOLICITUD------------------------------

		if(!parser.extractField(textBoxLoaded, 10).equals("")){

			showDialog("LA RESPUESTA A SU SOLICITUD ES:", parser.extractField(textBoxLoaded, 10));

			//----------------------MENSAJE DE CONTACTOS------------------------------

		}else if(parser.extractField(textBoxLoaded, 2).contains("#N1")||
				parser.extractField(textBoxLoaded, 2).contains("#N2")){

			// The map version needs every field from 3 to 9 to be non-empty; field 4 is required
			// although it is never displayed. If any of them is empty, the contacts are shown
			// without coordinates.
			if(!parser.extractField(textBoxLoaded, 4).equals("")&&
					!parser.extractField(textBoxLoaded, 3).equals("")&&
					!parser.extractField(textBoxLoaded, 5).equals("")&&
					!parser.extractField(textBoxLoaded, 6).equals("")&&
					!parser.extractField(textBoxLoaded, 7).equals("")&&
					!parser.extractField(textBoxLoaded, 8).equals("")&&
					!parser.extractField(textBoxLoaded, 9).equals("")){

				// Field 3 becomes the map URL, 5 the latitude and 6 the longitude. Field 2
				// contains #N1 or #N2 here, so it has at least three characters and substring(3)
				// cannot throw; it drops the first three, so "#N1 3001112233" is shown as "
				// 3001112233".
				showMapDialog("CONTACTOS", "Los contactos registrados con éxito por el rastreador son: "+parser.extractField(textBoxLoaded, 2).substring(3)+"\n"+
						"Coordenadas \n" +
						"Latitud: "+parser.extractField(textBoxLoaded, 5)+"\n" +
						"Longitud: "+parser.extractField(textBoxLoaded, 6)+"\n" +
						"Velocidad: "+parser.extractField(textBoxLoaded, 7)+"\n" +
						"Altura: "+parser.extractField(textBoxLoaded, 8)+"\n" +
						"Fecha: "+parser.extractField(textBoxLoaded, 9), parser.extractField(textBoxLoaded, 3), parser.extractField(textBoxLoaded, 5), parser.extractField(textBoxLoaded, 6));

			}else{

				// Same substring(3) as above, reached when any field from 3 to 9 is empty.
				showDialog("Los contactos configurados por el rastreador son:", parser.extractField(textBoxLoaded, 2).substring(3));

			}

			//--------------------MENSAJE DE CONFIGURACION------------------------------

		}else if(parser.extractField(textBoxLoaded, 2).contains("CONF")){

			// Same seven-field test as the contacts branch; only the fixed text differs.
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

				// Without full coordinates only the confirmation text is shown.
				showDialog("CONFIGURACIÓN ", "El rastreador ha recibido el mensaje de configuración.");
			}
			//----------------------CON COORDENADAS------------------------------

		}else if(!parser.extractField(textBoxLoaded, 4).equals("")&&
				!parser.extractField(textBoxLoaded, 3).equals("")&&
				!parser.extractField(textBoxLoaded, 5).equals("")&&
				!parser.extractField(textBoxLoaded, 6).equals("")){

			// This branch needs only fields 3 to 6, so speed, altitude and date are printed even
			// when empty. When it fails, the message falls through to the exact "Mensaje
			// desconocido" test and then to the plain dialog.
			showMapDialog("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR", parser.extractField(textBoxLoaded, 2)+"\n" +
					"Coordenadas \n"+
					"Latitud: "+parser.extractField(textBoxLoaded, 5)+"\n" +
					"Longitud: "+parser.extractField(textBoxLoaded, 6)+"\n" +
					"Velocidad: "+parser.extractField(textBoxLoaded, 7)+"\n" +
					"Altura: "+parser.extractField(textBoxLoaded, 8)+"\n" +
					"Fecha: "+parser.extractField(textBoxLoaded, 9), parser.extractField(textBoxLoaded, 3),parser.extractField(textBoxLoaded, 5), parser.extractField(textBoxLoaded, 6));

		}else if(parser.extractField(textBoxLoaded, 2).equals("Mensaje desconocido")){

			// ----------------------MENSAJE DESCONOCIDO---------------------------

			showDialog("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR",parser.extractField(textBoxLoaded, 2));

		}else{

			//-------------------MENSAJE SIN COORDENADAS ------------------------------

			showDialog("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR",parser.extractField(textBoxLoaded, 2)+"\n" +
					"Velocidad: "+parser.extractField(textBoxLoaded, 7)+"\n" +
					"Altura: "+parser.extractField(textBoxLoaded, 8)+"\n" +
					"Fecha: "+parser.extractField(textBoxLoaded, 9));

		}
	}

	/**
	 * Reloads the stored number, concatenates every PDU body in order and takes the sender from
	 * the first PDU only, since one long SMS can arrive split across several PDUs. From the
	 * matching sender the text reaches handleMessage only when the stored number is exactly ten
	 * digits; otherwise it is dropped without any message.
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
				messageNumber = (messageNumber == null) ? currentMessage.getDisplayOriginatingAddress(): messageNumber;
			} //de la sentencia for.			

			if((messageNumber.equals(phoneNumber))){					

				if(phoneNumber.length() == 10 && isNumeric(phoneNumber)){

					handleMessage(wholeMessage);
				}
			}else{
				// Any other sender gets only a short toast; its text is not shown.
				Toast.makeText(getBaseContext(),
						"Se ha recibido un mensaje de texto de un dispositivo diferente.", 
						Toast.LENGTH_SHORT).show();									
			}
		} //del if != null;	
	}
	
	/**
	 * The null check covers a dialog never built yet, and isShowing limits dismiss to a dialog
	 * still on screen.
	 */
	public void dismissDialogs(){

		if (mapDialog!=null && mapDialog.isShowing()) {
			mapDialog.dismiss();
		}

		if (dialog!=null &&dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * parser is built here, before onResume registers the receiver, so it exists when the first
	 * SMS arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		android.support.v7.a.a actionBar = e();
		actionBar.a("GPS TRACKER");
		actionBar.b("Información");
		setContentView(R.layout.informacion);  
		
		parser = new MessageParser();
		
		// PREFERENCIAS DE HARDWARE
		messagePrefs = context.getSharedPreferences("mensaje_de_hardware", Context.MODE_PRIVATE);
		hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
        phoneNumber = hardwarePrefs.getString("numero_de_hardware", "");
        
        link = (TextView)findViewById(R.id.ultra_link);

	}
	
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.iconos, menu);
			return true;
		}

		/**
		 * Both menu entries start a new activity, including the informacion entry, which opens
		 * another Informacion on top of this one; other items go to the superclass.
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
	  * Unregisters the receiver created in the matching onResume, so SMS handling stops while this
	  * screen is not in front.
	  */
	 @Override
	    protected void onPause() {
	        super.onPause();
	        unregisterReceiver(smsReceiver);
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        
	        link.setText("Rastreo gratuito por medio del portal web http://tracking-portal.example \n");
	        
	        // A new receiver per onResume; onPause must unregister this same instance.
	        smsReceiver = new InformacionReceiver(this);
	    	this.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	
	    }

}

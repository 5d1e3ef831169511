/*
 * Lets the user configure an SMS-controlled tracker from one screen, keeping every entered value
 * in the private "datos_de_hardware" preferences file. Methods such as saveContactList, saveApn,
 * saveIpPort and sendTrackingFunctions check the form fields, build a command string and pass it
 * to showConfirmDialog. sendSms sends a text to a given number and starts a wait task, while
 * onSmsReceived checks the sender of incoming texts and hands matching bodies to handleSmsReply,
 * which chooses a dialog from the MessageParser fields. onCreate must run before the other
 * methods, because it binds the views and creates the preferences editor and parser they all use.
 * The map, confirmation and alert dialogs each call dismissDialogs first, so at most one of them
 * is open at a time.
 */
package com.dorveria.rastreador;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class Configuracion extends android.support.v7.a.f{
	/**
	 * Handle to the "datos_de_hardware" file. Several methods fetch it again, always with the same
	 * name and mode, so every handle points at the same data.
	 */
	SharedPreferences hardwarePrefs;
	/**
	 * Cached tracker SIM number from the "numero_de_hardware" key. onCreate, onSmsReceived and
	 * each sending method reload it, so the value can lag behind the form field until the user
	 * saves.
	 */
	String hardwareNumber;
	/**
	 * "S" when the web-tracking box is checked and "N" otherwise. loadSettings and guardarRastreo
	 * set it, and sendTrackingFunctions reads it.
	 */
	String trackingFlag;
	/**
	 * "S" for "formato normal" and "N" for any other spinner choice. Only onFormatSelected sets
	 * it, so it stays null until that runs.
	 */
	String formatFlag;
	String title = "Configuración";
	BroadcastReceiver smsReceiver;
	/**
	 * One editor is created in onCreate and shared by every save method. A value that is put but
	 * not committed is written by the next commit call made anywhere in the class.
	 */
	SharedPreferences.Editor prefsEditor;
	AlertDialog.Builder mapDialogBuilder;
	AlertDialog mapDialog;
	Context context=this;
	/**
	 * The pending wait task started by sendSms. dismissDialogs cancels it whenever any new dialog
	 * is shown.
	 */
	ConfiguracionTrackerWaitTask smsTask;
	AlertDialog confirmDialog;
	AlertDialog errorDialog;
	AlertDialog operatorDialog;
	AlertDialog.Builder confirmDialogBuilder;
	AlertDialog.Builder errorDialogBuilder;
	AlertDialog.Builder operatorDialogBuilder;
	EditText identifierField;
    EditText productField;
    EditText contactField1;
    EditText contactField2;
    EditText contactField3;
    EditText contactField4;
	EditText contactField5;
	EditText contactField6;
    EditText apnField;
    EditText ip1Field;
    EditText ip2Field;
    EditText ip3Field;
    EditText ip4Field;
    EditText portField;
	CheckBox webTrackingCheckBox;
	Spinner formatSpinner;
    MessageParser messageParser;
 
    
    /**
     * Accepts only a non-empty string made entirely of the characters '0' to '9'. Any character at
     * or below '/' or at or above ':' ends the check. For example, "203" gives true, while "2.0",
     * "12a", "" and null give false.
     */
    public static boolean isNumeric(String str)
    {
      if (str == null) 
      {
        return false;
      }
      int sz = str.length();
      if (sz == 0)
      {
		return false;
  	  }
      
	  for (int i = 0; i < sz; i++) 
	  {
		if (str.charAt(i) <= '/' || str.charAt(i) >= ':') 
		{
			return false;
		}
	  }
      return true;
    }
    
    public void onFormatSelected(AdapterView<?> parent, int pos) {
    	
            // The result is not used by this method, because the writes below go through
            // prefsEditor, which was created from the same file in onCreate.
            hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);

        String text = parent.getItemAtPosition(pos).toString();
        
        // The exact label "formato normal" maps to flag "S" and stored value "0". Every other
        // label maps to "N" and "1", and loadSettings reads that value back to pick the spinner
        // position.
        if (text.equals("formato normal")) {
            formatFlag = "S";
            prefsEditor.putString("formato","0");
            prefsEditor.commit();
         	} else {
             formatFlag = "N";
             prefsEditor.putString("formato","1");
             prefsEditor.commit();
         		  }
    }
    
    public void sendSms(String number, String message) { 
    	// The length guard checks the stored hardwareNumber field, not the number argument. Only
    	// lengths 3 to 20 lead to a send.
    	if (hardwareNumber.length()>2 && hardwareNumber.length()<21){
    		
    		String SENT = "SMS_SENT";
            String DELIVERED = "SMS_DELIVERED";
            
            // Both PendingIntents use request code 0, but their actions differ, so the system
            // keeps them as two separate broadcasts for the sent report and the delivery report.
            PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent(SENT), 0);             
            PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent(DELIVERED), 0);
            
            //Regsistrando el BroadcastReceiver para SMS_SENT
            registerReceiver(new ConfiguracionSmsSentReceiver(this), new IntentFilter(SENT));
            //Regsistrando el BroadcastReceiver para SMS_DELIVERED 
            registerReceiver(new ConfiguracionSmsDeliveredReceiver(this), new IntentFilter(DELIVERED));        
            //Enviando el SMS
            SmsManager sms = SmsManager.getDefault();        
            // The sent and delivered intents fire the receivers registered just above once the
            // radio reports each stage.
            sms.sendTextMessage(number, null, message, sentPI, deliveredPI);
            
            // The task starts only after the send call, and dismissDialogs cancels it as soon as
            // any dialog replaces the current one, for example when a reply is shown.
            smsTask= new ConfiguracionTrackerWaitTask(this);
            smsTask.execute();
         
    	} else	{
    		
    		showAlert("ADVERTENCIA","Debes ingresar el número SIM del rastreador (entre 3 y 20 dígitos).");

    	}
    	
    	
    }
    
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

	super.onActivityResult(reqCode, resultCode, data);

    // Request codes 1 to 6 choose which contact field gets the picked number. Any other code is
    // ignored after the superclass call.
    switch (reqCode) {
    case (1):onContactPicked("contactoNum1", resultCode, data);
    break;
    case (2):onContactPicked("contactoNum2", resultCode, data);
    break;
    case (3):onContactPicked("contactoNum3", resultCode, data);
    break;
    case (4):onContactPicked("contactoNum4", resultCode, data);
    break;
    case (5):onContactPicked("contactoNum5", resultCode, data);
    break;
    case (6):onContactPicked("contactoNum6", resultCode, data);
    break;
    }
}
    

	public void onContactPicked( String touchedButtonId, int resultCode, Intent data)
    	    {
    			// Stays empty unless the contact has a number, so the fields are only written in
    			// the has-number branch.
    			String contactNumber="";
    	        // A cancelled pick returns a code other than RESULT_OK, and the method then does
    	        // nothing.
    	        if(resultCode == RESULT_OK)
    	        {
    	        	
    	            Uri contactData = data.getData();
    	            // Reads the picked contact's row for its display name, id and has-number flag.
    	            // Only the first row is used.
    	            Cursor c =  getContentResolver().query(contactData,null,null,null, null);

    	            if (c.moveToFirst())
    	            {

    	                String dName=c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));            
    	                
    	                String contactId =
    	                c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

    	                String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));    	                	       	
    	                
    	                // HAS_PHONE_NUMBER comes back as text such as "0" or "1", so it is parsed
    	                // before the comparison.
    	                if(Integer.parseInt(hasNumber) > 0) {
    	                   
    	                    // Looks up the phone numbers that belong to this contact id and keeps
    	                    // only the first row. Any further numbers the contact has are ignored.
    	                    Cursor numbers = getContentResolver().query(
    	                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
    	                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    	                    + " = ?", new String[] {contactId}, null);
    	                    numbers.moveToFirst();

     	                    contactNumber =
     	                    numbers.getString(numbers
    	                    .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));  
     	                    numbers.close();
     	                    
     	                   // Separators are stripped only when a dash or a space is present. For
     	                   // example, "555-123 4567" becomes "5551234567".
     	                   if (contactNumber.contains("-") || contactNumber.contains(" ")){
       	                    	contactNumber=PhoneNumberUtils.stripSeparators(contactNumber);
       	                    }
    	   	                   	                    

    	      	                Toast.makeText(getBaseContext(), "Contacto: " + dName + "\n Número: " + contactNumber, Toast.LENGTH_LONG).show();
    	      	                
    	      	              // The key passed in by onActivityResult picks one of the six contact
    	      	              // fields. An unknown key still shows the toast but fills no field.
    	      	              if (touchedButtonId.equals("contactoNum1"))
    	      	                contactField1.setText(contactNumber); 
    	      	                
    	      	                else if (touchedButtonId.equals("contactoNum2"))
    	      	                	contactField2.setText(contactNumber);	
    	      	                
    	      	                 else if (touchedButtonId.equals("contactoNum3"))
    	      	                	contactField3.setText(contactNumber);	
    	      	                 
    	      	                else if (touchedButtonId.equals("contactoNum4"))
    	      	                	contactField4.setText(contactNumber);	
					  	   
							 else if (touchedButtonId.equals("contactoNum5"))
								 contactField5.setText(contactNumber);

							else if (touchedButtonId.equals("contactoNum6"))
								contactField6.setText(contactNumber);

    	                 
    	                } else {
    	      	                	    	      	                
    	      	                Toast.makeText(getBaseContext(), "El contacto seleccionado no tiene registrado un número telefónico, por favor digita el número de contacto manualmente.", Toast.LENGTH_LONG).show();

    	                }
    	            }
    	            c.close();
    	        }
    	}
    

    public void onSmsReceived(Intent SMSintent)    {
    	// The number is reloaded here because the receiver can fire after the user has saved a new
    	// SIM number.
    	hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
        hardwareNumber = hardwarePrefs.getString("numero_de_hardware","");

    	Bundle bundleSMS = SMSintent.getExtras();
        SmsMessage[] mensajes = null;

        String numero = null;         
        String body = ""; 
        
        if (bundleSMS != null){
            // A long text arrives as several PDUs. The bodies are joined in order into one string,
            // and the sender is taken from the first PDU only.
            Object[] pdus = (Object[]) bundleSMS.get("pdus");
            mensajes = new SmsMessage[pdus.length];
            
            for (int i=0; i<mensajes.length; i++){
                mensajes[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                body += mensajes[i].getDisplayMessageBody();

                if (numero==null){
                    numero = mensajes[i].getDisplayOriginatingAddress();
                }
                                
            }
                        
            // The match is an exact string compare. A sender written with a leading "+" and
            // country code does not equal a stored number saved without them, so such a text goes
            // to the "different device" toast.
            if (numero.equals(hardwareNumber)) {
            	
            	// The same 3-to-20 length rule as sendSms is applied before any reply is
            	// processed.
            	if (hardwareNumber.length()>2 && hardwareNumber.length()<21){           		
            		Log.e("¡¡¡¡¡¡LLEGO EL SMS!!!!!!!!","onSmsReceived( SMSintent)");            		
            		handleSmsReply(body);
            		return;

            	} else	{

            		showAlert("ADVERTENCIA","Debes ingresar el número SIM del rastreador (entre 3 y 20 dígitos).");
            		return;

            	}
            	
                 			
			} else {
				
				Toast.makeText(getBaseContext(), "Se ha recibido un mensaje de texto de un dispositivo diferente.", Toast.LENGTH_SHORT).show();
				
			}
        }    	
    	
    }
    
    public void handleSmsReply(String sms) {
        // Field 10 wins over every other branch. When it is non-empty it is shown alone, and the
        // contact, configuration and location cases are skipped.
        if(!messageParser.extractField(sms, 10).equals("")){
             	showAlert("LA RESPUESTA A SU SOLICITUD ES:",messageParser.extractField(sms, 10));
             }     
             else if(messageParser.extractField(sms, 2).contains("#N1") || messageParser.extractField(sms, 2).contains("#N2")) {

                // The map dialog is used only when fields 3 to 9 are all non-empty. If any of them
                // is missing, only the contact list is shown.
                if (!messageParser.extractField(sms, 4).equals("") &&
                	!messageParser.extractField(sms, 3).equals("") &&
                	!messageParser.extractField(sms, 5).equals("") &&
                	!messageParser.extractField(sms, 6).equals("") &&
                	!messageParser.extractField(sms, 7).equals("") &&
                	!messageParser.extractField(sms, 8).equals("") &&
                	!messageParser.extractField(sms, 9).equals("")  ) {
                
                	// substring(3) drops the first three characters of field 2, so the field is
                	// expected to start with the tag. For example "#N1123,456" shows "123,456".
                	// Field 3 is passed as the map link, 5 as latitude and 6 as longitude.
                	showMapDialog("CONTACTOS", "Los contactos registrados con éxito por la rastreador son: "+ messageParser.extractField(sms, 2).substring(3)+"\n"+
                			"Coordenadas \n"+"Latitud: "+messageParser.extractField(sms, 5) + "\n"+"Longitud: "+messageParser.extractField(sms, 6)+"\n"+"Velocidad: "+messageParser.extractField(sms, 7) +
                			"\n"+"Altura: "+messageParser.extractField(sms, 8) + "\n"+"Fecha: "+messageParser.extractField(sms, 9), 
                			messageParser.extractField(sms, 3),
                			messageParser.extractField(sms, 5),
                			messageParser.extractField(sms, 6)   );
    	
                }else {
                	
                	// Field 2 contains "#N1" or "#N2" in this branch, so it has at least three
                	// characters and substring(3) always has room to cut.
                	showAlert("Los contactos configurados por el rastreador son:",messageParser.extractField(sms, 2).substring(3));

                      }
             }    
             
             else if(messageParser.extractField(sms, 2).contains("CONF")) {

                // A configuration acknowledgement gets the map dialog only when fields 3 to 9 are
                // all present, and a plain alert otherwise.
                if (!messageParser.extractField(sms, 4).equals("") &&
                	!messageParser.extractField(sms, 3).equals("") &&
                	!messageParser.extractField(sms, 5).equals("") &&
                	!messageParser.extractField(sms, 6).equals("") &&
                	!messageParser.extractField(sms, 7).equals("") &&
                	!messageParser.extractField(sms, 8).equals("") &&
                	!messageParser.extractField(sms, 9).equals("")  ) {
                
                	showMapDialog("CONFIGURACIÓN ", "El rastreador ha recibido el mensaje de configuración.\n\n"+ "Coordenadas \n"+"Latitud: "+messageParser.extractField(sms, 5) + "\n"+"Longitud: "+messageParser.extractField(sms, 6)+"\n"+"Velocidad: "+messageParser.extractField(sms, 7) +
                			"\n"+"Altura: "+messageParser.extractField(sms, 8) + "\n"+"Fecha: "+messageParser.extractField(sms, 9), 
                			messageParser.extractField(sms, 3),
                			messageParser.extractField(sms, 5),
                			messageParser.extractField(sms, 6)   );
    	
                }else {
                	
                	showAlert("CONFIGURACIÓN ","El rastreador ha recibido el mensaje de configuración.");
                      }
             }   
             else  {

                // Other messages need only fields 3 to 6, which cover the map link, latitude and
                // longitude, to offer the map. Speed, altitude and date are printed even if empty.
                if (!messageParser.extractField(sms, 4).equals("") &&                    	
                    !messageParser.extractField(sms, 3).equals("") &&
                    !messageParser.extractField(sms, 5).equals("") &&
                   !messageParser.extractField(sms, 6).equals("")  ) {
                	
                    showMapDialog("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR", messageParser.extractField(sms, 2)+"\n"
                    		+ "Coordenadas \n"+"Latitud: "+messageParser.extractField(sms, 5) + "\n"+"Longitud: "+messageParser.extractField(sms, 6)+"\n"+"Velocidad: "+messageParser.extractField(sms, 7) +
                			"\n"+"Altura: "+messageParser.extractField(sms, 8) + "\n"+"Fecha: "+messageParser.extractField(sms, 9), 
                			messageParser.extractField(sms, 3),
                			messageParser.extractField(sms, 5),
                			messageParser.extractField(sms, 6)    );
                } 
                else if (messageParser.extractField(sms, 2).equals("Mensaje desconocido")){
                	
                	// The exact text "Mensaje desconocido" is shown without the speed, altitude
                	// and date lines.
                	showAlert("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR",messageParser.extractField(sms, 2));
                }else {
                	
                	showAlert("MENSAJE ENVIADO POR LA ALARMA/RASTREADOR", messageParser.extractField(sms, 2)+"\n" 
                			+ "Velocidad: "+messageParser.extractField(sms, 7) + "\n"+
                            "Altura: "+messageParser.extractField(sms, 8)  + "\n"+
                			"Fecha: "+messageParser.extractField(sms, 9)    );
                      }       
        }
    }
   

	public void showConfirmDialog(String title, String message, final String smsContent){
		// Closing the other dialogs first also cancels smsTask, so a pending wait ends once a
		// confirmation is asked for.
		dismissDialogs();
		confirmDialogBuilder =new AlertDialog.Builder(context);
		confirmDialogBuilder.setTitle(title);
		// smsContent is passed unchanged to ConfiguracionSendMessageListener, for example
		// "N1555123,555987". The dialog cannot be cancelled, so the user must press "Si" or "No".
		confirmDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("Si",new ConfiguracionSendMessageListener(this,smsContent)).setNegativeButton("No",new ConfiguracionCancelDialogListener2(this));
		confirmDialog = confirmDialogBuilder.create();
		confirmDialog.show();
		
	}
	
	
	/**
	 * lat, lng and mapUrl are handed unchanged to the listener that opens the map.
	 */
	public void showMapDialog(String title, String message, String mapUrl, String lat, String lng){
		// Shows the link, coordinates and summary in a dialog that cannot be cancelled.
		dismissDialogs();
		mapDialogBuilder = new AlertDialog.Builder(context);
		mapDialogBuilder.setTitle(title);
		mapDialogBuilder.setMessage(message).
		setCancelable(false).
		setPositiveButton("Abrir Mapa",new ConfiguracionMapDialogListener(this,lat,lng,mapUrl)).
		setNegativeButton("Cerrar",new ConfiguracionCancelDialogListener(this));
        mapDialog = mapDialogBuilder.create();
        mapDialog.show();
		
	}
	
		
	
	public void showOperatorDialog() {	
			  
		        // The order of this list is the index that ConfiguracionApnSelectListener
		        // receives.
		        final CharSequence[] items = {"Movistar", "Claro", "Uff", "Virgin", "Tigo"};
		        
		        operatorDialogBuilder = new AlertDialog.Builder(context);
		 	    operatorDialogBuilder.setTitle("Operador SIM Gps Car Alarm");
		 	    // The -1 preselects no item. This dialog is not closed by dismissDialogs, and
		 	    // opening it leaves smsTask running.
		 	    operatorDialogBuilder.setSingleChoiceItems(items, -1, new ConfiguracionApnSelectListener(this));
		 		    operatorDialog = operatorDialogBuilder.create();
		 		    operatorDialog.show();
	}
	
	
	public void showAlert(String title, String message) {
		// Every alert replaces any open map, confirmation or alert dialog and cancels the wait
		// task.
		dismissDialogs();
		errorDialogBuilder=new AlertDialog.Builder(context);
		errorDialogBuilder.setTitle(title);
		errorDialogBuilder.setMessage(message).setCancelable(false).setNeutralButton("Aceptar", new ConfiguracionCancelDialogListener3(this));
   		errorDialog = errorDialogBuilder.create();
        errorDialog.show();
	}
	
	public void dismissDialogs() {
		// Each dialog is checked for null because it is created only the first time its show
		// method runs.
		if (mapDialog!=null && mapDialog.isShowing()) {
			mapDialog.dismiss();
		}
		
		if (confirmDialog!=null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		
		if (errorDialog!=null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
		
		// cancel(true) is called whether or not the task has already finished, so a stale task is
		// never left waiting.
		if (smsTask!=null) {
			smsTask.cancel(true);
		}
		
	}
    
    public void bindViews() {
		// Must run after setContentView, because findViewById only finds views once the layout is
		// inflated. The other methods use these fields without checking them for null.
		identifierField = (EditText)findViewById(R.id.identificador);
    	productField = (EditText)findViewById(R.id.producto);
    	contactField1 = (EditText)findViewById(R.id.contacto1);
    	contactField2 = (EditText)findViewById(R.id.contacto2);
    	contactField3 = (EditText)findViewById(R.id.contacto3);
    	
    	contactField4 = (EditText)findViewById(R.id.contacto4);
		contactField5 = (EditText)findViewById(R.id.contacto5);
		contactField6 = (EditText)findViewById(R.id.contacto6);
    	
    	
    	apnField = (EditText)findViewById(R.id.APN);
    	ip1Field = (EditText)findViewById(R.id.IP1); 
    	ip2Field = (EditText)findViewById(R.id.IP2); 
    	ip3Field = (EditText)findViewById(R.id.IP3); 
    	ip4Field = (EditText)findViewById(R.id.IP4); 
    	portField = (EditText)findViewById(R.id.puerto); 
    	webTrackingCheckBox = (CheckBox) findViewById(R.id.rastreo_web);
    	formatSpinner = (Spinner) findViewById(R.id.formato);
    	
    }
    
    public void saveHardwareData() {
    	
    	hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
        String identifier = identifierField.getText().toString();
        String product = productField.getText().toString();
		
	 						// The SIM number field is checked before the name field, so when both
	 						// are empty only the SIM message appears.
	 						if (product.equals("") || product.length()==0) { 
	 											showAlert("ESPACIO VACÍO", "Debes ingresar el número de la SIM del rastreador y oprimir el botón Guardar datos.");
								 							
	 						} else if (identifier.equals("") || identifier.length()==0) {
								 showAlert("ESPACIO VACÍO", "Debes ingresar un nombre para el rastreador(cualquiera) y oprimir el botón Guardar datos.");
								 
		 					} else if (identifier.length()>20){ 
		 						      showAlert("NOMBRE DEMASIADO LARGO", "Debes ingresar un nombre de menos de 20 dígitos.");
		 						      Toast.makeText(getBaseContext(), "Guardado \nIdentificador: " +identifier+"\nNo.rastredor: "+hardwareNumber , Toast.LENGTH_LONG).show();
		 						      
		 					} else {
		 						      // The name is only queued here. It is committed on this path
		 						      // only when the number is valid; otherwise it stays in the
		 						      // shared editor until the next commit.
		 						      prefsEditor.putString("nombre_de_hardware",identifier);
		 						      
		 						      // The same 3-to-20 length rule as sendSms. A number that
		 						      // passes is committed and read back into hardwareNumber.
		 						      if (product.length()>2 && product.length()<21){
			 							prefsEditor.putString("numero_de_hardware",product);
			 						prefsEditor.commit();
			 						hardwareNumber=hardwarePrefs.getString("numero_de_hardware","");
		 							Toast.makeText(getBaseContext(), "Guardado \nIdentificador: " +identifier+"\nNo.rasteador: "+hardwareNumber , Toast.LENGTH_LONG).show();
		 							
		 							
		 						} else {
		 							showAlert("ADVERTENCIA", "Debes ingresar el número SIM del rastreador (entre 3 y 20 dígitos).");
		 							Toast.makeText(getBaseContext(), "Guardado \nIdentificador: " +identifier+"\nNo. SIM rastreador: "+hardwareNumber, Toast.LENGTH_LONG).show();
		 						       }  	 
		 						
		 					}
    }
   
    
    
    public void loadSettings() {

        // Depends on onCreate having set hardwarePrefs and hardwareNumber already.
        identifierField.setText(hardwarePrefs.getString("nombre_de_hardware",""));
        productField.setText(hardwareNumber);
        contactField1.setText(hardwarePrefs.getString("contacto_a",""));
        contactField2.setText(hardwarePrefs.getString("contacto_b",""));
        contactField3.setText(hardwarePrefs.getString("contacto_c",""));
		contactField4.setText(hardwarePrefs.getString("contacto_d",""));
		contactField5.setText(hardwarePrefs.getString("contacto_e",""));
		contactField6.setText(hardwarePrefs.getString("contacto_f",""));
        apnField.setText(hardwarePrefs.getString("APN",""));
        // The second argument to getString is the value shown when the key has never been saved.
        ip1Field.setText(hardwarePrefs.getString("IP1","203"));
        ip2Field.setText(hardwarePrefs.getString("IP2","0"));
        ip3Field.setText(hardwarePrefs.getString("IP3","113"));
        ip4Field.setText(hardwarePrefs.getString("IP4","122"));
        portField.setText(hardwarePrefs.getString("puerto","17001"));

        webTrackingCheckBox.setChecked(hardwarePrefs.getBoolean("rastreo", false));
        // The IP and port fields are disabled here, so they show the stored or default values.
        ip1Field.setEnabled(false);
        ip2Field.setEnabled(false);
        ip3Field.setEnabled(false);
        ip4Field.setEnabled(false);
        portField.setEnabled(false);
        portField.setFocusable(false);

       // trackingFlag is set from the restored checkbox state, so a tracking command can be built
       // without the user touching the box.
       if (webTrackingCheckBox.isChecked()) {
            trackingFlag = "S";
         } else {
                     trackingFlag = "N";
                 }
        

        
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.formatos, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        formatSpinner.setAdapter(adapter);
        
        // Only a stored "0" selects position 0. Any other value, including the empty default on
        // first run, selects position 1.
        if (hardwarePrefs.getString("formato","").equals("0")) {
        	formatSpinner.setSelection(0);
        } else {
        	formatSpinner.setSelection(1);
        }
    }
    
    public void saveApn() {
    	hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
    	hardwareNumber=hardwarePrefs.getString("numero_de_hardware","");
        String apn = apnField.getText().toString();
        
        // Accepts 1 to 30 characters. For example, "internet" gives the command APN:"internet"
        // with the quotes kept.
        if (apn.length()!=0 && apn.length()<=30) { 
        	String myApn="APN:\"" + apnField.getText().toString() + "\"";

        	showConfirmDialog("Confirmación APN","¿Estás seguro que deseas configurar el "+myApn+"?",myApn);					 							
								// The APN is stored and the toast shown as soon as the dialog
								// opens, whichever button the user then presses.
								prefsEditor.putString("APN", apn);
								prefsEditor.commit();
	        				    Toast.makeText(getBaseContext(), "Guardado \n" +myApn, Toast.LENGTH_LONG).show();

								
				 						} else if (apn.length()>30){ 
				 						      showAlert("ADVERTENCIA", "Debes ingresar un APN con menos de 30 dígitos.");
				 						      
				 						      
				 					} else {		      
				 						    showAlert("ESPACIO VACÍO", "Debes ingresar el texto del APN o escoger una de las opciones con la lupa.");
				 						       }  	 
				 						
					 					
     }
    
    public void saveIpPort() {
    	hardwarePrefs=context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
    	hardwareNumber=hardwarePrefs.getString("numero_de_hardware","");
   
        String ip1 = ip1Field.getText().toString();
        String ip2 = ip2Field.getText().toString();
        String ip3 = ip3Field.getText().toString();
        String ip4 = ip4Field.getText().toString();
        String port = portField.getText().toString();
      
    
			  Boolean numericIp1 = isNumeric(ip1);
			  Boolean numericIp2 = isNumeric(ip2);
			  Boolean numericIp3 = isNumeric(ip3);
			  Boolean numericIp4 = isNumeric(ip4);
			  Boolean numericPort = isNumeric(port);
   
			  				  // isNumeric is false for an empty string, so an empty IP part or
			  				  // port already fails at these first two checks.
			  				  if(!numericIp1 || !numericIp2 || !numericIp3 || !numericIp4 ){
								showAlert("ADVERTENCIA", "Debes ingresar solo números(sin espacios o símbolos) en cada uno de los campos de la IP.");
        	
								
			  				  } else if(!numericPort) {
								  showAlert("ADVERTENCIA", "Debes ingresar solo números(sin espacios o símbolos) en el campo del puerto.");
         			          


							} else if (ip1.length()==0 || ip2.length()==0 || ip3.length()==0 || ip4.length()==0 || port.length()==0 ||
									   ip1.length()>3 || ip2.length()>3 || ip3.length()>3 || ip4.length()>3  || port.length()>5) {
        
								  if (ip1.length()==0 && ip2.length()==0 && ip3.length()==0 && ip4.length()==0) { 
								  
									  showAlert("CAMPOS IP VACÍOS ", "Debes ingresar números en todos los campos de la IP(menos de 4 dígitos).");
									 
								}else  if (ip1.length()!=0 && ip2.length()!=0 && ip3.length()!=0 && ip4.length()!=0 &&
										   (ip1.length()<=3 && ip2.length()<=3 && ip3.length()<=3 && ip4.length()<=3) &&
											port.length()==0) { 
							  
								  showAlert("CAMPO PUERTO VACÍO ", "Debes ingresar un valor número de puerto(4 dígitos)");				                 
									  
								} else if (ip1.length()>3 || ip2.length()>3 || ip3.length()>3 || ip4.length()>3){
			  
									showAlert("CAMPO IP MUY LARGO ", "Todos los campos de la IP debe tener menos de 4 dígitos.");
        	
			  		             }else if (port.length()>5){
							
									showAlert("CAMPO PUERTO MUY LARGO ", "El número de puerto debe tener menos de cinco dígitos.");
			               	  
								
								} else if (port.length()==0) {
				 							  
								  showAlert("CAMPO PUERTO VACÍO ", "Debes ingresar un número de puerto(menos de 5 dígitos) .");
								
			  			            } else {
			  			            	showAlert("CAMPO INCOMPLETO ", "Debes ingresar números(3 dígitos) en todos los campos de la IP.");
			  	  			              }
			  	  
								} else {				  
			  	  			         String myIp="IP:\""+ip1+"."+ip2+"."+ip3+"."+ip4+"\","+"\""+port+"\""; 
			  	  			         
			  	  			        showConfirmDialog("Confirmación IP/PUERTO","¿Estás seguro que deseas configurar la "+myIp+"?",myIp); 					 							
			  	  			        			  	  			        			  	  			         
			  	  			        			  	  			         // Like the APN, the address and port are committed
			  	  			        			  	  			         // before the user answers the confirmation.
			  	  			        			  	  			         prefsEditor.putString("IP1",ip1); 
			  	  			        			  	  			         prefsEditor.putString("IP2",ip2); 
			  	  			        			  	  			         prefsEditor.putString("IP3",ip3); 
			  	  			        			  	  			         prefsEditor.putString("IP4",ip4); 
			  	  			        			  	  			         prefsEditor.putString("puerto",port); 
			  	  			        			  	  			         prefsEditor.commit(); 	  			         
			  	  			        			  	  			      Toast.makeText(getBaseContext(), "Guardado \n" +myIp, Toast.LENGTH_LONG).show();
				 				
			  	  		             }
			  	    
    }
    	
    public void sendTrackingFunctions() {
    	hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
    	// Reloaded so the number is current for any send made after confirmation.
    	hardwareNumber=hardwarePrefs.getString("numero_de_hardware","");
  
 					// The command is "MSG" followed by the format and tracking flags. For example,
 					// normal format with tracking off gives "MSGSN".
 					showConfirmDialog("Confirmación rastreo","¿Estás seguro que deseas configurar las funciones de rastreo?","MSG"+formatFlag+trackingFlag);																	
								
 
 						
    }
 
    public void guardarRastreo(View v) {
    	 hardwarePrefs=context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
 		 // v must be the CheckBox itself, because it is cast directly.
 		 boolean checked = ((CheckBox) v).isChecked();
 		 
 		 	if (checked) {
 						 trackingFlag = "S";
 						 prefsEditor.putBoolean("rastreo",true);

 					} else {
 						 	trackingFlag = "N";
 						 	prefsEditor.putBoolean("rastreo",false);
 							
 						}
 		// This commit also writes any other values still pending in the shared editor.
 		prefsEditor.commit();
     } 
    
    public void saveContactList(String id) {
    	
    	hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
        hardwareNumber = hardwarePrefs.getString("numero_de_hardware","");
        String cTag="";
        String contactText1="";
        String contactText2="";
        String contactText3="";
        String contactLabel1="";
        String contactLabel2="";
        String contactLabel3="";
        String contactKey1="";
        String contactKey2="";
        String contactKey3="";


		// "contactos_normales" selects fields 1 to 3, tag N1 and keys contacto_a to contacto_c.
		// Any other id selects fields 4 to 6, tag N2 and keys contacto_d to contacto_f.
		if (id.equals("contactos_normales")) {
			cTag="N1";
			contactText1 = contactField1.getText().toString();
			contactText2 = contactField2.getText().toString();
			contactText3 = contactField3.getText().toString();
			contactLabel1="contacto 1";
			contactLabel2="contacto 2";
			contactLabel3="contacto 3";
			contactKey1="contacto_a";
			contactKey2="contacto_b";
			contactKey3="contacto_c";


		} else{
			cTag="N2";
			contactText1 = contactField4.getText().toString();
			contactText2 = contactField5.getText().toString();
			contactText3 = contactField6.getText().toString();
			contactLabel1="contacto 4";
			contactLabel2="contacto 5";
			contactLabel3="contacto 6";
			contactKey1="contacto_d";
			contactKey2="contacto_e";
			contactKey3="contacto_f";

		}
        						

        // The branches below accept any filled subset of the three fields, as long as each filled
        // one has 3 to 20 characters. The numbers keep their field order, separated by commas and
        // without spaces, after the tag.
        if ((contactText1.length()==0 && contactText2.length()==0 && contactText3.length()==0 )) {
			 
			 showAlert("LISTA DE CONTACTOS VACÍA","Debes ingresar al menos un número de contacto.");
							
		
		} else if ((contactText1.length()>2 && contactText1.length()<21) &&
						   (contactText2.length()>2 && contactText2.length()<21) &&
						   (contactText3.length()>2 && contactText3.length()<21)) {
			  						
			  						// For example, "555123", "555456" and "555789" in the normal
			  						// group give "N1555123,555456,555789".
			  						String myContacts = cTag+contactText1+","+contactText2+","+contactText3;
			  						String showContacts = "Confirmación contactos";
			  						String showMessage ="¿Estás seguro que deseas configurar los contactos: "+contactText1+","+contactText2+","+contactText3+"?" ;
			  						showConfirmDialog(showContacts,showMessage,myContacts);					 							
			  						
			  						// Only the filled slots are written, so a slot left empty
			  						// keeps whatever value was stored for it before.
			  						prefsEditor.putString(contactKey1,contactText1);
			 						prefsEditor.putString(contactKey2,contactText2);
			 						prefsEditor.putString(contactKey3,contactText3);
			 						prefsEditor.commit();
			 						Toast.makeText(getBaseContext(), "Guardado"+" \n"+contactLabel1+": " + contactText1 + "\n"+contactLabel2+": "+ contactText2 +"\n" +contactLabel3+": "+ contactText3, Toast.LENGTH_LONG).show();
			 						

								  
			} else if ((contactText1.length()>2 && contactText1.length()<21) && (contactText2.length()==0) &&
													 (contactText3.length()==0) ) {
					  
					  String myContacts = cTag+contactText1;
					  String showContacts = "Confirmación contactos";
					  String showMessage ="¿Estás seguro que deseas configurar el contacto: "+contactText1+"?" ;
					  showConfirmDialog(showContacts,showMessage,myContacts);					 							
					  
					  prefsEditor.putString(contactKey1,contactText1);
					  						 						 						
						prefsEditor.commit();
						Toast.makeText(getBaseContext(), "Guardado"+" \n"+contactLabel1+": " + contactText1, Toast.LENGTH_LONG).show();
								  
									  
			}else if ((contactText2.length()>2 && contactText2.length()<21) && (contactText1.length()==0) &&
													  (contactText3.length()==0) ) {
					  							  
					  String myContacts = cTag+contactText2;
					  String showContacts = "Confirmación contactos";
					  String showMessage ="¿Estás seguro que deseas configurar el contacto: "+contactText2+"?" ;
					  showConfirmDialog(showContacts,showMessage,myContacts);					 							
					  prefsEditor.putString(contactKey2,contactText2);
					  						 					
					  						prefsEditor.commit();
					  						Toast.makeText(getBaseContext(), "Guardado"+" \n"+contactLabel2+": " + contactText2, Toast.LENGTH_LONG).show();
						 						


				  
			}else if ((contactText3.length()>2 && contactText3.length()<21) && (contactText1.length()==0) &&
												  (contactText2.length()==0) ) {
							  
						  String myContacts = cTag+contactText3;
						  String showContacts = "Confirmación contactos";
						  String showMessage ="¿Estás seguro que deseas configurar el contacto: "+contactText3+"?" ;
						  showConfirmDialog(showContacts,showMessage,myContacts);					 							
										
						  prefsEditor.putString(contactKey3,contactText3);
						  prefsEditor.commit();
						  Toast.makeText(getBaseContext(), "Guardado"+" \n"+contactLabel3+": " + contactText3, Toast.LENGTH_LONG).show();
							 						
						  
			}else if ((contactText1.length()>2 && contactText1.length()<21) &&
					  (contactText2.length()>2 && contactText2.length()<21) &&
					  (contactText3.length()==0)) {
						  
						  String myContacts = cTag+contactText1+","+contactText2;
						  String showContacts = "Confirmación contactos";
						  String showMessage ="¿Estás seguro que deseas configurar los contactos: "+contactText1+","+contactText2+"?" ;
						  showConfirmDialog(showContacts,showMessage,myContacts);					 							
									   
						  prefsEditor.putString(contactKey1,contactText1);
						  prefsEditor.putString(contactKey2,contactText2);
						  						 						 						
						  prefsEditor.commit();
						  Toast.makeText(getBaseContext(), "Guardado"+" \n"+contactLabel1+": " + contactText1 + "\n"+contactLabel2+": "+ contactText2, Toast.LENGTH_LONG).show();
					 							  
				 					
										  
			}else if ((contactText1.length()>2 && contactText1.length()<21) &&
					  (contactText3.length()>2 && contactText3.length()<21) &&
					  (contactText2.length()==0)) {		
								  
					              // For example, "555123", empty and "555987" give
					              // "N1555123,555987". The middle slot is skipped, not sent empty.
					              String myContacts = cTag+contactText1+","+contactText3;
								  String showContacts = "Confirmación contactos";
								  String showMessage ="¿Estás seguro que deseas configurar los contactos: "+contactText1+","+contactText3+"?" ;
								  showConfirmDialog(showContacts,showMessage,myContacts);					 							
											   
								  prefsEditor.putString(contactKey1,contactText1);
								  prefsEditor.putString(contactKey3,contactText3);
								  						 						 						
								  prefsEditor.commit();
					      		  Toast.makeText(getBaseContext(), "Guardado"+" \n"+contactLabel1+": " + contactText1 + "\n"+contactLabel3+": "+ contactText3, Toast.LENGTH_LONG).show();
								  								  
								  
			} else if ((contactText2.length()>2 && contactText2.length()<21) &&
					  (contactText3.length()>2 && contactText3.length()<21) &&
					  (contactText1.length()==0)) {
								  						  
								  String myContacts =cTag +contactText2+","+contactText3;
								  String showContacts = "Confirmación contactos";
								  String showMessage ="¿Estás seguro que deseas configurar los contactos: "+contactText2+","+contactText3+"?" ;
								  showConfirmDialog(showContacts,showMessage,myContacts);					 							
											   
								  prefsEditor.putString(contactKey2,contactText2);
								  prefsEditor.putString(contactKey3,contactText3);
								  						 						 						
								  prefsEditor.commit();
								  Toast.makeText(getBaseContext(), "Guardado"+" \n"+contactLabel2+": " + contactText2 + "\n"+contactLabel3+": "+ contactText3, Toast.LENGTH_LONG).show();
								 
								  
			}else {
				
				// Reached when a filled field has fewer than 3 or more than 20 characters, for
				// example "12".
				showAlert("CONTACTO(S) INCORRECTO(S)","Los número de contacto ingresados deben tener entre 3 y 20 dígitos.");
				
				}
    	
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	android.support.v7.a.a actionBar=e();
    	actionBar.a("GPS TRACKER");
    	actionBar.b(title);
    	// The layout must be set before bindViews, and onStart looks up its buttons after this.
    	setContentView(R.layout.configuracion);
    	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	bindViews();
    	messageParser= new MessageParser();
    	// The preferences, cached number and shared editor are set up before loadSettings, which
    	// reads them, and before any listener can call a save method.
    	hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
		hardwareNumber=hardwarePrefs.getString("numero_de_hardware","");
		prefsEditor=hardwarePrefs.edit();
		loadSettings();
		    	
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.menu.iconos,menu);
    	// Returning true makes the inflated menu appear.
    	return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item){
    	boolean onItemselectedBoolean;
    	switch(item.getItemId()){
    	// Opens a new copy of this same screen and reports the item as handled.
    	case R.id.configuracion:startActivity(new Intent(this,Configuracion.class));
    	onItemselectedBoolean=true;
    	break;
    	
    	case R.id.informacion:startActivity(new Intent(this,Informacion.class));
    	onItemselectedBoolean=super.onOptionsItemSelected(item);
    	break;
    	default:onItemselectedBoolean=super.onOptionsItemSelected(item);
    	break;
    	
    	}
    	
    	return onItemselectedBoolean;
    	
    }
    
   
    
    @Override
	protected void onPause() {
    	super.onPause();
    	// Pairs with the registration in onResume, so incoming texts are only handled while this
    	// screen is in the foreground.
    	unregisterReceiver(smsReceiver);
   	 
    }
    
    @Override
	protected void onResume() {
    	super.onResume();
   	 	// A fresh receiver is created on every resume and given this activity. The platform
   	 	// delivers the SMS_RECEIVED broadcast only to apps that hold the permission to receive
   	 	// texts.
   	 	smsReceiver = new ConfiguracionIntentReceiver(this);
   	 // Registrando el BroadcastReceiver para SMS_RECEIVED
   	 registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));  
    }
	
	@Override
	public void onStart() {
		// Listeners are set on every start. setOnClickListener replaces the previous listener, so
		// returning to the screen does not stack them.
		super.onStart();
		
		((Button) findViewById(R.id.guardar_datos)).setOnClickListener(new ConfiguracionClickListener(this));
		((Button) findViewById(R.id.add_contacto1)).setOnClickListener(new AddContact1Listener(this));
    	((Button) findViewById(R.id.add_contacto2)).setOnClickListener(new AddContact2Listener(this));
    	((Button) findViewById(R.id.add_contacto3)).setOnClickListener(new AddContact3Listener(this));
		((Button) findViewById(R.id.enviar_contactos)).setOnClickListener(new ConfiguracionContactosNormalesListener(this));
		((Button) findViewById(R.id.add_contacto4)).setOnClickListener(new AddContact4Listener(this));
		((Button) findViewById(R.id.add_contacto5)).setOnClickListener(new AddContact5Listener(this));
		((Button) findViewById(R.id.add_contacto6)).setOnClickListener(new AddContact6Listener(this));
		((Button) findViewById(R.id.enviar_contactos_e)).setOnClickListener(new ConfiguracionContactosEmergenciaListener(this));
		((Button) findViewById(R.id.configurar_APN)).setOnClickListener(new ConfiguracionButtonListener(this));
		((Button) findViewById(R.id.buscar_apn)).setOnClickListener(new ConfiguracionOperatorClickListener(this));
		((Button) findViewById(R.id.configurar_IP)).setOnClickListener(new ConfiguracionIpPortClickListener(this));
		// These two views were bound in onCreate, which runs before onStart, so they are not null
		// here.
		webTrackingCheckBox.setOnClickListener(new ConfiguracionSaveTrackListener(this));
		formatSpinner.setOnItemSelectedListener(new ConfiguracionItemSelectedListener(this));
		((Button) findViewById(R.id.enviar_funciones)).setOnClickListener(new ConfiguracionTrackingClickListener(this));

		
	}
	
   

}

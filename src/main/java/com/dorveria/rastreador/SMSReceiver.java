/*
 * Handles an incoming SMS with no screen involved: onReceive joins the PDU bodies into messageBody
 * and, when the sender equals the stored tracker number, posts a notification and stores the text
 * in a list of up to twenty messages in mensaje_de_hardware. Messages from other senders are
 * ignored. showNotification and storeMessage both read the messageBody field, so onReceive must
 * set it before calling them.
 */
package com.dorveria.rastreador;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SMSReceiver extends BroadcastReceiver{

    String messageBody;
    String hardwareNumber;
    SharedPreferences messagePrefs, hardwarePrefs;
    SharedPreferences.Editor messageEditor;
    /**
     * Capacity of the store: message keys run from "1" to "20".
     */
    int maxMessages = 20;
    
    /**
     * Every message uses notification id 1, so each new notification replaces the previous one;
     * tapping it opens MainActivity.
     */
    public void showNotification(Context context){

        Intent notificationIntent = new Intent(context, MainActivity.class);
        
        
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, notificationIntent,
                0);   
        

        android.support.v4.app.ao mBuilder =
            new android.support.v4.app.ao(context)
        .a(R.drawable.notificacion_thunder)
        .a(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher))        
        .a("Rastreador THUNDER")
        .b(messageBody)
        .c("¡¡¡RASTREADOR THUNDER!!!");
        
        mBuilder.a(contentIntent);
        mBuilder.a(true);
        
        NotificationManager mNotificationManager =
        		(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(1, mBuilder.a());
        
    }
    
    /**
     * The counter holds the key written last; with no counter it defaults to 21, so the first
     * message goes to "20", the next to "19", and so on down to "1". The messageBody field is
     * written; the parameter is not read.
     */
    public void storeMessage(String messageBody){
        String newSMSCounter = messagePrefs.getString("contador_sms", String.valueOf(maxMessages+1));
        int arrayPosition;
        arrayPosition = Integer.parseInt(newSMSCounter);
        arrayPosition--;            

        if(arrayPosition >= 1){
            messageEditor.putString("contador_sms",String.valueOf(arrayPosition));
            messageEditor.putString(Integer.toString(arrayPosition), this.messageBody);
        }
        
        // Full list: the new text goes to "1", and each key i from 2 to 20 gets the old value of
        // key i-1, read from the committed prefs rather than the editor, so the text at "20" is
        // dropped. The counter stays at 1, so every later message rotates the same way.
        if(arrayPosition <= 0){
            messageEditor.putString("1", this.messageBody);//agregar el nuevo mensaje a 1

            for(int i = 2; i <= maxMessages; i++){//Mover mensajes atras
                messageEditor.putString(Integer.toString(i), messagePrefs.getString(Integer.toString(i-1), ""));
            }
        messageEditor.putString("contador_sms", String.valueOf(1));
        }
        messageEditor.commit();
    }    
    
    @Override
    public void onReceive(Context context, Intent intent) {

        // Preferences and editor are fetched for each broadcast, before storeMessage uses them.
        hardwarePrefs = context.getSharedPreferences("datos_de_hardware", Context.MODE_PRIVATE);
        hardwareNumber = hardwarePrefs.getString("numero_de_hardware", "");
        messagePrefs = context.getSharedPreferences("mensaje_de_hardware", Context.MODE_PRIVATE);
        messageEditor = messagePrefs.edit();
             
        String messageNumber = null;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object[] pdusObj = (Object[]) bundle.get("pdus");
            messageBody = "";

            for (Object pdu : pdusObj) {
                SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdu);
                messageBody += currentMessage.getDisplayMessageBody();
                messageNumber = (messageNumber == null) ? currentMessage
                .getDisplayOriginatingAddress() : messageNumber;
            } //de la sentencia for
        if((messageNumber.equals(hardwareNumber))){
            showNotification(context);
            storeMessage(messageBody);
        
        } 
    
        }
    }

}

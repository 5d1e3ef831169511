/*
 * Handles the map button of a location dialog on the Historial screen. It keeps the latitude,
 * longitude and map link parsed from a tracker SMS, toasts the coordinates, then either opens the
 * link or shows a dialog through showMessageDialog. The checks run in this order: coordinates
 * present, link uses https, network connected.
 */
package com.dorveria.rastreador;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

class HistorialMapDialogListener implements DialogInterface.OnClickListener {
    private final String latitude;
    private final String longitude;
    private final String mapUrl;
    final Historial historial;
    HistorialMapDialogListener(Historial historial, String smsLat, String smsLon, String smsUrl) {
        this.historial = historial;
        this.latitude = smsLat;
        this.longitude = smsLon;
        this.mapUrl = smsUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Toast.makeText(historial.getBaseContext(),"Latitud:" + latitude + " Longitud:" + longitude, Toast.LENGTH_SHORT).show();
        // A null or zero-length latitude or longitude gives the warning, even when the map link is
        // valid. In that case neither the link nor the network is checked.
        if (latitude == null || latitude.length() == 0 || latitude == "" || longitude == null || longitude.length() == 0 || longitude == "") {
            historial.showMessageDialog("ADVERTENCIA","No se han recibido las coordenadas de su vehículo, para recibirlas oprime en Bloquear, Desactivar o Rastrear.");
        } else {
            ConnectivityManager connManager = (ConnectivityManager) historial.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connManager.getActiveNetworkInfo();
            // The link is trimmed before parsing, so spaces or a line break left over from the SMS
            // don't spoil the scheme. A null link gives a null Uri, which falls into the warning
            // below.
            Uri mapUri = mapUrl == null ? null : Uri.parse(mapUrl.trim());
            if (mapUri == null || !"https".equalsIgnoreCase(mapUri.getScheme())) {
                historial.showMessageDialog("ADVERTENCIA","No se han recibido las coordenadas de su vehículo, para recibirlas oprime en Bloquear, Desactivar o Rastrear.");
            }
            else if (netInfo != null && netInfo.isConnected()) {
                // Reached only with coordinates, an https link and a connected active network;
                // ACTION_VIEW hands the Uri to the system to open.
                Toast.makeText(historial.getBaseContext(),"Espera durante algunos segundos...", Toast.LENGTH_LONG).show();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, mapUri);
                historial.startActivity(browserIntent);
            }
            else
            {
                // Reached when there is no active network, or the active network is not connected.
                historial.showMessageDialog("NO HAY CONEXIÓN A INTERNET","Para visualizar en el mapa la ubicación de tú vehículo en el mapa se requiere conexión a internet, verificala e intenta de nuevo.");
            }
        }
    }

}

/*
 * Reacts to a dialog choice by showing the vehicle's last received coordinates in a toast and,
 * when both are present and a network is connected, opening the prepared map URL with an
 * ACTION_VIEW intent. Missing coordinates or no connection produce an alert through
 * Configuracion.showAlert instead.
 */
package com.dorveria.rastreador;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

/**
 * Listener para la visualización de un mapa con ubicación del vehículo al
 * seleccionar una opción del dialogo.
 * 
 */
class ConfiguracionMapDialogListener implements DialogInterface.OnClickListener
{

	final Configuracion configuracion;

	private final String latitude;
	private final String longitude;

	/**
	 * Passed unchanged to Uri.parse; the coordinates are only checked and shown here, not inserted
	 * into this URL.
	 */
	private final String mapUrl;

	ConfiguracionMapDialogListener(Configuracion configuracion, String latitude, String longitude, String mapUrl)
	{
		this.configuracion = configuracion;
		this.latitude = latitude;
		this.longitude = longitude;
		this.mapUrl = mapUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		// Shown before validation, so an absent coordinate appears in the toast as the text null.
		Toast.makeText(configuracion.getBaseContext(), "Latitud:" + latitude + " Longitud:" + longitude,
				Toast.LENGTH_SHORT).show();

		if (latitude == null || latitude.length() == 0 || latitude == "" || longitude == null
				|| longitude.length() == 0 || longitude == "")
		{
			configuracion
					.showAlert(
							"ADVERTENCIA",
							"No se han recibido las coordenadas de su vehículo, para recibirlas oprime en Bloquear, Desactivar o Rastrear.");
		}
		else
		{
			// Verificar si tenemos conexion a internet.
			ConnectivityManager connMgr = (ConnectivityManager) configuracion
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, so the null check must
			// come before isConnected.
			if (networkInfo != null && networkInfo.isConnected())
			{
				Toast.makeText(configuracion.getBaseContext(), "Espera durante algunos segundos...", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));
				configuracion.startActivity(intent);
			}
			else
			{
				configuracion
						.showAlert(
								"NO HAY CONEXIÓN A INTERNET",
								"Para visualizar en el mapa la ubicación de tú vehículo en el mapa se requiere conexión a internet, verificala e intenta de nuevo.");
			}
		}
	}

}

package com.dorveria.rastreador;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the stored SMS behind a tapped history row.
 */
class HistorialItemClickListener implements AdapterView.OnItemClickListener {
    final Historial historial;
    HistorialItemClickListener(Historial historial) {
        this.historial = historial;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Index of the stored message that matches the clicked row.
        int index = (historial.maxMessages - historial.historyAdapter.getCount() + (position + 1));
        // Preferences are fetched again on every click.
        historial.messagePrefs = historial.context.getSharedPreferences("mensaje_de_hardware", Context.MODE_PRIVATE);
        //Get the message from the stored preferences that match the message the user clicked on in the ListView.
        String message = historial.messagePrefs.getString(Integer.toString(index), "");
        //Show the parsed SMS message
        historial.showParsedMessage(message);
    }

}

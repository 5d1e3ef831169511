/*
 * A view click opens the Historial activity, using the MainActivity context field and
 * startActivity.
 */
package com.dorveria.rastreador;

import android.content.Intent;
import android.view.View;

class MainActivityHistoryListener implements View.OnClickListener {
    final MainActivity mainActivity;
    MainActivityHistoryListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent goHist = new Intent(mainActivity.context, Historial.class);
        mainActivity.startActivity(goHist);
    }
}

/*
 * Turns a click into an ACTION_PICK intent on the contacts content URI, started for a result from
 * the Configuracion activity, so the chosen contact comes back to that activity tagged with this
 * listener's request code.
 */
package com.dorveria.rastreador;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Button that opens the phone's contact picker for contact field 1. onActivityResult maps the
 * request code to the field, so AddContact2Listener to AddContact6Listener pass 2 to 6.
 */
class AddContact1Listener implements View.OnClickListener {
    final Configuracion configuracion;
    final int requestCode;

    AddContact1Listener(Configuracion configuracion) {
        this(configuracion, 1);
    }

    AddContact1Listener(Configuracion configuracion, int requestCode) {
        this.configuracion = configuracion;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The picked contact is delivered to Configuracion, not to this listener.
        configuracion.startActivityForResult(pickContact, requestCode);
    }
}

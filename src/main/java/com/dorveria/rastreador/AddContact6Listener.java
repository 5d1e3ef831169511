package com.dorveria.rastreador;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Button that opens the phone's contact picker for contact field 6. onActivityResult maps
 * request code 6 to that field.
 */
class AddContact6Listener implements View.OnClickListener {
    final Configuracion configuracion;

    AddContact6Listener(Configuracion configuracion) {
        this.configuracion = configuracion;
    }

    @Override
    public void onClick(View v) {
        Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        configuracion.startActivityForResult(pickContact, 6);
    }
}

/*
 * Inherits the picker click and only supplies request code 2 to the parent.
 */
package com.dorveria.rastreador;

/**
 * Button that opens the phone's contact picker for contact field 2.
 */
class AddContact2Listener extends AddContact1Listener {
    AddContact2Listener(Configuracion configuracion) {
        super(configuracion, 2);
    }
}

/*
 * Inherits the picker click and only supplies request code 3 to the parent.
 */
package com.dorveria.rastreador;

/**
 * Button that opens the phone's contact picker for contact field 3.
 */
class AddContact3Listener extends AddContact1Listener {
    AddContact3Listener(Configuracion configuracion) {
        super(configuracion, 3);
    }
}

/*
 * Inherits the picker click and only supplies request code 6 to the parent.
 */
package com.dorveria.rastreador;

/**
 * Button that opens the phone's contact picker for contact field 6.
 */
class AddContact6Listener extends AddContact1Listener {
    AddContact6Listener(Configuracion configuracion) {
        super(configuracion, 6);
    }
}

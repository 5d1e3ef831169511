/*
 * Inherits the picker click and only supplies request code 5 to the parent.
 */
package com.dorveria.rastreador;

/**
 * Button that opens the phone's contact picker for contact field 5.
 */
class AddContact5Listener extends AddContact1Listener {
    AddContact5Listener(Configuracion configuracion) {
        super(configuracion, 5);
    }
}

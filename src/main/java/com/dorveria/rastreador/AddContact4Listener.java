/*
 * Inherits the picker click and only supplies request code 4 to the parent.
 */
package com.dorveria.rastreador;

/**
 * Button that opens the phone's contact picker for contact field 4.
 */
class AddContact4Listener extends AddContact1Listener {
    AddContact4Listener(Configuracion configuracion) {
        super(configuracion, 4);
    }
}

/*
 * Checks MessageParser.extractField without Android on each message form the tracker sends: text
 * with a maps link then Vel and Alt, text with Coord then Vel and Alt, RTA replies, and unknown
 * text. Each form is read at fields 1 to 11.
 */
package com.dorveria.rastreador;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageParserTest {

    private final MessageParser parser = new MessageParser();

    /**
     * expected holds fields 1 to 11 in order; each assertion message names the field that failed.
     */
    private void assertFields(String message, String... expected) {
        for (int field = 1; field <= 11; field++) {
            assertEquals("field " + field, expected[field - 1], parser.extractField(message, field));
        }
    }

    @Test
    public void linkMessageGivesTextLinkCoordinatesSpeedAltitudeAndTime() {
        String link = "https://maps.google.com/maps?f=q&hl=en&q=4.6097%20N,74.0817%20W";
        assertFields("ALARMA ACTIVADA " + link + "Vel:60Km Alt:2600Mts\n15/12/26 10:00",
                "ALARMA ACTIVADA  15/12/26 10:00", "ALARMA ACTIVADA ", link, "4.6097%20N,74.0817%20W", "4.6097 N", "74.0817 W",
                "60Km", "2600Mts", "15/12/26 10:00", "", "ALARMA ACTIVADA ");
    }

    @Test
    public void coordMessageBuildsTheMapLinkFromRawCoordinates() {
        // From Coord the link is built by putting the raw coordinates, trailing space included,
        // after the maps query prefix.
        assertFields("ESTADO Coord:4.6097,-74.0817 Vel:0Km Alt:2600Mts 15/12/26",
                "ESTADO  15/12/26", "ESTADO ", "https://maps.google.com/maps?f=q&hl=en&q=4.6097,-74.0817 ", "4.6097,-74.0817 ",
                "4.6097", "-74.0817 ", "0Km", "2600Mts", "15/12/26", "", "");
    }

    @Test
    public void replyIsKeptWholeAndOtherTextIsUnknown() {
        // An RTA reply comes back whole only in field 10, with a lone space in field 1.
        assertFields("RTA BLOQUEO OK", " ", "", "", "", "", "", "", "", "", "RTA BLOQUEO OK", "");
        assertFields("hola", "Mensaje desconocido ", "Mensaje desconocido", "", "", "", "", "", "", "", "", "Mensaje desconocido");
        // A link at the very start is not the link form, and without "Coord" the text is unknown.
        assertEquals("Mensaje desconocido", parser.extractField("https://maps.google.com/maps?q=1,2 Vel:0Km", 2));
        // Text before "Coord" without a later "Vel" keeps only the text.
        assertFields("#N13001112222 Coord:", "#N13001112222  ", "#N13001112222 ", "", "", "", "", "", "", "", "", "#N13001112222 ");
    }
}

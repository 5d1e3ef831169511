/*
 * Splits a tracker SMS into display fields and returns the one chosen by number. The text is first
 * classified as one of four kinds: a reply (starts with R and contains RTA), a message with an
 * https map link, one with a Coord section, or an unknown message. Each branch cuts the text at
 * the positions of marker words (https, Coord, Vel, Km, Alt, Mts) into local strings, and a final
 * switch returns one of them. Nothing is kept between calls, so each field request parses the
 * whole message again.
 */
package com.dorveria.rastreador;

public class MessageParser {

    /**
     * The field number runs from 1 to 11; any other number returns an empty string. The message
     * must not be null, since contains is called on it first.
     */
    public String extractField(String message, int field) {
        String smsFormat = "", smsUrl = "", smsCoord = "", smsLat = "", smsLon = "", smsAlt = "", smsSpd = "", smsTitle = "", Time = "";
        String smsReply = "";
        // A reply leaves every field empty except field 10. As a result, field 1 returns a single
        // space.
        if (message.contains("RTA") && message.startsWith("R")) {
            smsFormat = "";
            // Replies keep the whole message as field 10
            smsReply = message;
        }
        else {
            // An https marker at index 0 does not count, because the text before it becomes the
            // format. Such a message falls through to the Coord check instead.
            if (message.contains("https") && message.indexOf("https") > 0) {
                smsFormat = message.substring(0, message.indexOf("https"));
                // Coordinates are read from 41 characters past the start of https up to Vel, and
                // the map link from https up to Vel. If Vel is missing or too close, only the
                // title is kept.
                if (message.contains("Vel") && message.indexOf("https") + 41 < message.indexOf("Vel")) {
                    smsCoord = message.substring(message.indexOf("https") + 41, message.indexOf("Vel"));
                    smsUrl = message.substring(message.indexOf("https"), message.indexOf("Vel"));
                    if (smsCoord.contains(",") && smsCoord.indexOf(",") > 0) {
                        String smsCoordS1 = smsCoord.substring(0, smsCoord.indexOf(","));
                        String smsCoordS2 = smsCoord.substring(smsCoord.indexOf(",") + 1, smsCoord.length());
                        // Each half of the coordinate text must have a percent sign after its
                        // first character, with at least three more characters after the sign. The
                        // sign and the two characters after it are dropped and the two parts are
                        // joined by a space: ab%XYcd becomes "ab cd".
                        if (smsCoordS1.contains("%") && smsCoordS1.indexOf("%") > 0 && smsCoordS2.contains("%") && smsCoordS2.indexOf("%") > 0 && smsCoordS1.indexOf("%") + 3 < smsCoordS1.length() && smsCoordS2.indexOf("%") + 3 < smsCoordS2.length()) {
                            String Lat1 = smsCoordS1.substring(0, smsCoordS1.indexOf("%"));
                            String Lon1 = smsCoordS2.substring(0,smsCoordS2.indexOf("%"));
                            String Lat2 = smsCoordS1.substring(smsCoordS1.indexOf("%") + 3, smsCoordS1.length());
                            String Lon2 = smsCoordS2.substring(smsCoordS2.indexOf("%") + 3, smsCoordS2.length());
                            smsLat = Lat1 + " " + Lat2;
                            smsLon = Lon1 + " " + Lon2;
                        }
                        else {
                            smsLat = "";
                            smsLon = "";
                        }
                    }
                    else {
                        smsLat = "";
                        smsLon = "";
                    }
                    // Speed runs from four characters past Vel through the end of Km, so the unit
                    // stays in the text: "Vel 40Km" gives "40Km".
                    if (message.contains("Km") && message.indexOf("Vel") + 4 < message.indexOf("Km") + 2) {
                        smsSpd = message.substring(message.indexOf("Vel") + 4, message.indexOf("Km") + 2);
                    }
                    else {
                        smsSpd = "";
                    }
                    // Altitude keeps its unit the same way: "Alt 12Mts" gives "12Mts".
                    if (message.contains("Alt") && message.contains("Mts") && message.indexOf("Alt") + 4 < message.indexOf("Mts") + 3) {
                        smsAlt = message.substring(message.indexOf("Alt") + 4, message.indexOf("Mts") + 3);
                    }
                    else {
                        smsAlt = "";
                    }
                    // The time is everything from four characters past Mts to the end of the
                    // message.
                    if (message.contains("Mts") && message.indexOf("Mts") + 4 < message.length()) {
                        Time = message.substring(message.indexOf("Mts") + 4, message.length());
                        // Only the part of that remainder after its first newline is kept as the
                        // time.
                        if (Time.contains("\n") && Time.indexOf("\n") < Time.length()) {
                            Time = Time.substring(Time.indexOf("\n") + 1, Time.length());
                        }
                    }
                    else {
                        Time = "";
                    }
                    smsReply = "";
                    smsTitle = smsFormat;
                }
                else {
                    smsUrl = "";
                    smsCoord = "";
                    smsSpd = "";
                    smsAlt = "";
                    smsReply = "";
                    smsTitle = smsFormat;
                    Time = "";
                    smsLat = "";
                    smsLon = "";
                }
            } else {
                // The same index-0 rule as for https applies: the text before Coord becomes the
                // format and must be non-empty.
                if (message.contains("Coord") && message.indexOf("Coord") > 0) {
                    smsFormat = message.substring(0, message.indexOf("Coord"));
                    // Coord plus six skips the marker and one separator character. For example,
                    // "Coord:1.5,-2.5 Vel" gives "1.5,-2.5 " with the trailing space kept.
                    if (message.contains("Vel") && message.indexOf("Vel") > message.indexOf("Coord") + 6) {
                        smsCoord = message.substring(message.indexOf("Coord") + 6, message.indexOf("Vel"));
                        // With no link in the SMS, one is built by appending the raw coordinate
                        // text to a map query address.
                        smsUrl = "https://maps.google.com/maps?f=q&hl=en&q=" + smsCoord;
                        // Latitude is the text before the first comma and longitude is everything
                        // after it, trailing space included. There is no percent handling here:
                        // "1.5,-2.5 " gives "1.5" and "-2.5 ".
                        if (smsCoord.contains(",") && smsCoord.indexOf(",") > 0 && smsCoord.indexOf(",") < smsCoord.length()) {
                            smsLat = smsCoord.substring(0, smsCoord.indexOf(","));
                            smsLon = smsCoord.substring(smsCoord.indexOf(",") + 1, smsCoord.length());
                        }
                        else {
                            smsLat = "";
                            smsLon = "";
                        }
                        if (message.contains("Km") && message.indexOf("Vel") + 4 < message.indexOf("Km") + 2) {
                            smsSpd = message.substring(message.indexOf("Vel") + 4, message.indexOf("Km") + 2);
                        }
                        else {
                            smsSpd = "";
                        }
                        if (message.contains("Alt") && message.contains("Mts") && message.indexOf("Alt") + 4 < message.indexOf("Mts") + 3) {
                            smsAlt = message.substring(message.indexOf("Alt") + 4, message.indexOf("Mts") + 3);
                        }
                        else {
                            smsAlt = "";
                        }
                        // Unlike the https branch, the time here keeps any leading newline.
                        if (message.contains("Mts") && message.indexOf("Mts") + 4 < message.length()) {
                            Time = message.substring(message.indexOf("Mts") + 4, message.length());
                        }
                        else {
                            Time = "";
                        }
                        smsReply = "";
                        // The title stays empty in this branch, whereas the https branch and the
                        // Coord-without-Vel case use the format text.
                        smsTitle = "";
                    }
                    else {
                        smsUrl = "";
                        smsSpd = "";
                        smsAlt = "";
                        smsReply = "";
                        smsTitle = smsFormat;
                        Time = "";
                        smsCoord = "";
                        smsLat = "";
                        smsLon = "";
                    }
                } else {
                    // Reached when neither https nor Coord appears after index 0. Format and title
                    // both report an unknown message, so field 1 is that text followed by a space.
                    smsTitle = "Mensaje desconocido";
                    smsUrl = "";
                    smsCoord = "";
                    smsLat = "";
                    smsLon = "";
                    smsSpd = "";
                    smsAlt = "";
                    Time = "";
                    smsReply = "";
                    smsFormat = "Mensaje desconocido";
                }
            }
        }
        // Field numbers: 1 is format and time joined by a space, 2 format, 3 map link, 4 raw
        // coordinates, 5 latitude, 6 longitude, 7 speed, 8 altitude, 9 time, 10 the whole reply,
        // 11 title.
        switch (field) {
            case 1:
                return smsFormat + " " + Time;
            case 2:
                return smsFormat;
            case 3:
                return smsUrl;
            case 4:
                return smsCoord;
            case 5:
                return smsLat;
            case 6:
                return smsLon;
            case 7:
                return smsSpd;
            case 8:
                return smsAlt;
            case 9:
                return Time;
            case 10:
                return smsReply;
            case 11:
                return smsTitle;
            default:
                return "";
        }
    }

}

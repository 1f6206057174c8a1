package com.dravilia.helpers;

public class MyHelper {
    /**
     * Capitalises the first letter of each word, for example "lagu cinta" gives "Lagu Cinta".
     */
    public static String ucword(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            sb.append(start ? Character.toUpperCase(c) : c);
            start = Character.isWhitespace(c);
        }
        return sb.toString();
    }
}

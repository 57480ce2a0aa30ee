/*
 * Parses decimal text, turning any failure into zero.
 */
package com.zenvotec.vehicle.scheduling.util;

public class ParseUtil {

    /**
     * 0 for null, empty or non-numeric text.
     */
    public static double parseDouble(String str) {
        try {
            // Double.parseDouble throws NullPointerException for null input rather than
            // NumberFormatException, hence both caught types.
            return Double.parseDouble(str);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}

package com.zenvotec.vehicle.scheduling.util;

public class StringUtils {

    /**
     * True for null or "". Whitespace counts as text; callers trim where they want it ignored.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, "" or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 0 for null, empty or non-numeric text.
     */
    public static int toInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

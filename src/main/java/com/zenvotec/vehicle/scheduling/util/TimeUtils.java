package com.zenvotec.vehicle.scheduling.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times are handled as text in the form "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtils {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return formatMillis(System.currentTimeMillis());
    }

    /**
     * 0 when the text does not parse.
     */
    public static long parseToMillis(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String formatMillis(long millis) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * True unless end is earlier than start; equal times pass.
     */
    public static boolean isEndAfterStart(String start, String end) {
        return parseToMillis(end) >= parseToMillis(start);
    }

    /**
     * The current time for file names, for example "20240131093005".
     */
    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}

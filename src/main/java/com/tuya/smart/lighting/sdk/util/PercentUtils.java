/*
 * Converts between raw values on a min to max range and percentages or fractions, and formats
 * scaled integers as decimal text.
 */
package com.tuya.smart.lighting.sdk.util;

public class PercentUtils {
    public static final String INPUT_TYPE_PERCENT_1 = "percent1";

    /**
     * Example: 505 on 10 to 1000 gives round(495 × 100 / 990) = 50.
     */
    public static int valueToPercent(int value, int min, int max) {
        int percent = Math.round((value - min) * 100.0F / Float.valueOf((float) (max - min)));
        return percent;
    }

    public static float valueToPoint(int value, int min, int max) {
        float point = Float.valueOf((float) (value - min)) / Float.valueOf((float) (max - min));
        return point;
    }

    public static int pointToValue(float point, int min, int max) {
        int value = (int) (min + (max - min) * point);
        return value;
    }

    public static int percentToValue(int percent, int min, int max) {
        // Integer arithmetic truncates: 50 percent on 10 to 1000 gives 10 + 990 × 50 / 100 = 505.
        int value = min + (max - min) * percent / 100;
        return value;
    }

    public static int percentToValueFromOne(int percent, int min, int max) {
        // Maps 1 to min and 100 to max: 50 on 0 to 1000 gives 1000 × 49 / 99 = 494 after
        // truncation.
        int value = min + (max - min) * (percent - 1) / 99;
        return value;
    }

    public static String getPercent(int value, int min, int max) {
        return valueToPercent(value, min, max) + "%";
    }

    public static int valueToPercentFromOne(int value, int min, int max) {// 从1开始取值百分比
        // Rounds, so min gives 1 and max gives 100.
        long percent =  Math.round((value - min) * 99.0F / Float.valueOf((float) (max - min)) + 1);
        return (int) percent;
    }

    public static String getPercentFromOne(int value, int min, int max) {// 从1开始取值百分比
        return valueToPercentFromOne(value, min, max) + "%";
    }

    /**
     * Divides by ten to the power of scale, then trims trailing zeros and a trailing dot: 1500
     * with scale 2 gives 15, and 1234 with scale 2 gives 12.34.
     */
    public static String subZeroAndDot(int s, int scale) {
        double d = s / Math.pow(10, scale);
        String c = String.valueOf(d);
        if (c.indexOf(".") > 0) {
            //正则表达
            c = c.replaceAll("0+?$", "");//去掉多余的0
            c = c.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return c;
    }
}

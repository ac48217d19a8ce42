package cn.com.rendavia.auto.utils;

/**
 * Numbers from typed or received text; text that is no number counts as 0.
 */
public class StringParse {

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

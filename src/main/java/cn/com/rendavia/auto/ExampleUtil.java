package cn.com.rendavia.auto;

/**
 * Helpers taken over from the push SDK's demo.
 */
public class ExampleUtil {

    /** True when the text is null or holds only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

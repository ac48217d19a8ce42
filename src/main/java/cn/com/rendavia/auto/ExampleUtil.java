package cn.com.rendavia.auto;

/**
 * Text checks for the push messages MainActivity reads.
 */
public class ExampleUtil {

    /** True when the text is null or holds only blanks. */
    public static boolean isEmpty(String s) {
        // trim() drops spaces, tabs and newlines, so "  " counts as empty.
        return s == null || s.trim().length() == 0;
    }
}

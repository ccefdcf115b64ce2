// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.utils;

import java.util.regex.Pattern;

/**
 * Text checks.
 */
public class RegexUtils {
    private static final Pattern IP = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /** True for a dotted IPv4 address such as 192.168.1.20. */
    public static boolean isIP(CharSequence input) {
        return input != null && IP.matcher(input).matches();
    }
}

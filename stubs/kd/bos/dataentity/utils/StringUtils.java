package kd.bos.dataentity.utils;

/**
 * Stand-in for the host platform's string helper: the module's calls only.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}

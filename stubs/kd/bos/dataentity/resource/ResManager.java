package kd.bos.dataentity.resource;

/**
 * Stand-in for the host platform's resource manager. It has no translation resources, so the
 * text of the current language is the given text, formatted with the arguments when there are
 * any.
 */
public class ResManager {

    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return args == null || args.length == 0 ? text : String.format(text, args);
    }
}

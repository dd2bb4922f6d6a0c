/*
 * Small shared helpers: emptiness tests on strings and objects, and the full stack trace text of
 * an exception.
 */
package kd.bos.workflow.util;

import kd.bos.util.ExceptionUtils;

/**
 * 工作流通用工具类
 */
public class WfCommonUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Null, or an object whose text is empty.
     */
    public static boolean isEmptyString(Object obj) {
        // Whitespace counts as text, so " " is not empty.
        return obj == null || isEmpty(obj.toString());
    }

    public static String getExceptionDetailStacktrace(Exception e) {
        return ExceptionUtils.getExceptionStackTraceMessage(e);
    }
}

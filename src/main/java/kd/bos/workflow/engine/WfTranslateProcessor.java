/*
 * Implements TranslateProcessor with extract, apply and build methods that each return an empty
 * list. The class also offers static helpers to subclasses. One group writes warning and error
 * logs, checks whether a value parses as a JSON list, and makes an MD5 hex string. Another group
 * adds failed ExtractFileResult, ApplyFileResult or BuildFileResult entries while appending a log
 * line to a StringJoiner. A third group swaps each {expression} in a text for numbered %n$s
 * placeholders and later puts the expressions back into translated text.
 */
package kd.bos.workflow.engine;

import com.google.common.collect.Maps;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.i18n.api.TranslateProcessor;
import kd.bos.i18n.api.model.dto.ExecuteFileResult;
import kd.bos.i18n.api.model.dto.apply.ApplyFileResult;
import kd.bos.i18n.api.model.dto.apply.ApplyProcessParam;
import kd.bos.i18n.api.model.dto.build.BuildFileResult;
import kd.bos.i18n.api.model.dto.build.BuildProcessParam;
import kd.bos.i18n.api.model.dto.extract.ExtractFileResult;
import kd.bos.i18n.api.model.dto.extract.ExtractProcessParam;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.ExceptionUtils;
import kd.bos.workflow.util.WfCommonUtil;

import org.apache.commons.lang.math.NumberUtils;

public class WfTranslateProcessor implements TranslateProcessor {

    private static final Log logger = LogFactory.getLog(WfTranslateProcessor.class);

    /**
     * 处理成功状态码
     */
    protected static final String SUCCESS_CODE = "0000";
    /**
     * 处理失败状态码
     */
    protected static final String ERROR_CODE = "9999";

    /**
     * 是否增量翻译结果
     */
    protected static final String IS_INCREMENTAL_CODE = "Y";

    protected static final String APPLY = "Apply";

    protected static final String EXTRACT = "Extract";

    protected static final String BUILD = "Build";

    protected static final String NEW_LINE = "\n";

    protected static final String THREE_FIELD_TPL = "{0},{1},{2}";

    protected static final String NO_DATA_TO_DEAL_MSG = "No data to deal";

    protected static final String LOG_ID = "id:";

    protected static final String COMMA_BLANK = ", ";


    /**
     * Base behaviour is to extract nothing; the same holds for applyProcess and buildProcess
     * below.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ExtractFileResult> extractProcess(ExtractProcessParam extractProcessParam) {
        return Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ApplyFileResult> applyProcess(ApplyProcessParam applyProcessParam) {
        return Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<BuildFileResult> buildProcess(BuildProcessParam buildProcessParam) {
        return Collections.emptyList();
    }

    protected static void paramLogError(String paramName) {
        printWarnLog(paramName + " param is empty");
    }

    protected static void dataLogError() {
        printWarnLog(NO_DATA_TO_DEAL_MSG);
    }

    protected static void expLogError(Exception e) {
        logger.error(ExceptionUtils.getExceptionStackTraceMessage(e));
    }

    protected static void printWarnLog(String msg) {
        logger.warn(msg);
    }

    /**
     * Returns true only when the value is not empty and its toString parses as a List; any parse
     * exception yields false.
     */
    protected static boolean isJSONArray(Object object) {

        if (WfCommonUtil.isEmptyString(object)) {
            return false;
        }

        try {
            SerializationUtils.fromJsonString(object.toString(), List.class);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * getBytes uses the platform default charset, so non-ASCII input can give different digests on
     * different JVMs. Each digest byte becomes two lowercase hex digits, giving 32 characters.
     * Every Java platform must support MD5, so the catch only rethrows.
     */
    protected static String getMD5(String input) {
        // MD5使用MessageDigest类
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            byte[] messageDigest = md.digest(input.getBytes());

            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Appends "id:<id>, <msg>" to sj, then records a failed result. The overload below is told
     * apart only by taking id before sj.
     */
    protected static <T extends ExecuteFileResult> void handleExecuteFileResult(List<T> executeFileResults, String type,
        String msg, StringJoiner sj, String id) {
        StringJoiner record = new StringJoiner(COMMA_BLANK);
        sj.add(record.add(LOG_ID + id).add(msg).toString());

        handleExecuteFileResult(executeFileResults, type, msg, id, sj);
    }

    /**
     * The message becomes "<extMsg>, exp:<stack trace>". It is logged into sj with the id prefix
     * and also used as the failure message of the result.
     */
    protected static <T extends ExecuteFileResult> void handleExecuteFileResult(List<T> executeFileResults, String type,
        String extMsg, Exception e, StringJoiner sj, String id) {
        StringJoiner record = new StringJoiner(COMMA_BLANK);
        String exceptionStackTraceMessage = ExceptionUtils.getExceptionStackTraceMessage(e);
        String allMsg = record.add(extMsg).add("exp:" + exceptionStackTraceMessage).toString();
        sj.add(LOG_ID + id + COMMA_BLANK + allMsg);

        handleExecuteFileResult(executeFileResults, type, allMsg, id, sj);
    }

    /**
     * Each result built here is marked with ERROR_CODE, so these helpers record only failures. The
     * type must match APPLY, EXTRACT or BUILD exactly; a null type throws from the switch.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends ExecuteFileResult> void handleExecuteFileResult(List<T> executeFileResults, String type,
        String msg, String id, StringJoiner sj) {
        T o;
        switch (type) {
            case EXTRACT:
                o = (T) new ExtractFileResult();
                break;
            case APPLY:
                o = (T) new ApplyFileResult();
                break;
            case BUILD:
                o = (T) new BuildFileResult();
                break;

            // An unknown type adds nothing to the result list and leaves only a note in sj.
            default: {
                sj.add(LOG_ID + id + COMMA_BLANK + type + COMMA_BLANK + "FileResult type not support");
                return;
            }
        }

        o.setStatus(ERROR_CODE);
        o.setFailMsg(msg);
        o.setFileCode(id);
        executeFileResults.add(o);
    }

    /**
     * Matches each brace expression that contains no inner braces and keys it by its position. For
     * "Pay {a} to {b.c}", the map is %0$s to {a} and %1$s to {b.c}. A repeated expression gets a
     * separate key per occurrence.
     */
    protected static Map<String, String> replaceAttrExprGetMap(String input) {
        if (WfCommonUtil.isEmpty(input)) {
            return Collections.emptyMap();
        }

        Map<String, String> resultMap = Maps.newHashMap();
        String regex = "\\{[^{}]*}";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        int count = NumberUtils.INTEGER_ZERO;

        while (matcher.find()) {
            // 格式化插值
            String target = "%" + count++ + "$s";
            resultMap.put(target, matcher.group());
        }
        return resultMap;
    }

    /**
     * Puts the expressions from curGLangBillSubject back into a translated langText. For example,
     * subject "Pay {a}" with text "Zahle %0$s" gives "Zahle {a}". Key and value are both escaped
     * because replaceAll reads the first as a regex and the second as a replacement.
     */
    protected static String replaceBackAttrExpr(String curGLangBillSubject, String langText) {
        if (WfCommonUtil.isEmpty(langText)) {
            return "";
        }
        Map<String, String> curGLangCustomSubjectAttrExprMap = replaceAttrExprGetMap(curGLangBillSubject);
        Set<Map.Entry<String, String>> entries = curGLangCustomSubjectAttrExprMap.entrySet();

        for (Map.Entry<String, String> entry : entries) {
            String attrExprQuote = handlePatternQuote(entry.getKey());
            String attrExprValue = handlePatternQuote(entry.getValue());
            langText = langText.replaceAll(attrExprQuote, attrExprValue);
        }

        return langText;
    }

    /**
     * 处理单引号，单引号被转义为两个单引号
     */
    protected static String handleSingleQuotationMark(String str) {
        // Doubles every single quote, so "it's" becomes "it''s". Empty input returns a single
        // space, not an empty string.
        if (WfCommonUtil.isEmpty(str)) {
            return " ";
        }
        try {
            return str.replaceAll("'", "''");
        } catch (Exception e) {
            return str;
        }
    }

    protected static String handlePatternQuote(String str) {
        if (WfCommonUtil.isEmpty(str)) {
            return "";
        }
        try {
            // The regex \$ matches a literal dollar sign, and the replacement writes a backslash
            // before it. So "%0$s" becomes "%0\$s", which is literal in both a regex and a
            // replacement.
            str = str.replaceAll("\\$", "\\\\\\$");
            // Prefixes every opening brace with a backslash, so "{a}" becomes "\{a}". This matches
            // a literal brace as a regex and yields a plain brace as a replacement.
            return str.replaceAll("\\{", "\\\\{");
        } catch (Exception e) {
            return str;
        }
    }


}

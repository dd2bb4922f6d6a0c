/*
 * Exercises WfTranslateProcessor: the three translation steps it runs for the host, and the
 * helpers a translation plug-in uses for attribute expressions, failure results and text escaping.
 */
package kd.bos.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.junit.Test;

import kd.bos.i18n.api.TranslateProcessor;
import kd.bos.i18n.api.model.dto.ExecuteFileResult;
import kd.bos.i18n.api.model.dto.apply.ApplyProcessParam;
import kd.bos.i18n.api.model.dto.build.BuildProcessParam;
import kd.bos.i18n.api.model.dto.extract.ExtractFileResult;
import kd.bos.i18n.api.model.dto.extract.ExtractProcessParam;

/** A subclass, as translation plug-ins use the helpers. */
public class WfTranslateProcessorTest extends WfTranslateProcessor {

    @Test
    public void hostCallsEachStep() {
        TranslateProcessor processor = new WfTranslateProcessor();
        // With empty parameters, each step returns an empty result.
        assertTrue(processor.extractProcess(new ExtractProcessParam()).isEmpty());
        assertTrue(processor.applyProcess(new ApplyProcessParam()).isEmpty());
        assertTrue(processor.buildProcess(new BuildProcessParam()).isEmpty());
    }

    @Test
    public void attributeExpressionsGoOutAndBack() {
        // Each braced expression, {$b} included, is replaced by a positional %n$s marker numbered
        // from 0 in order of appearance, and a repeated {a} gets its own number.
        Map<String, String> map = replaceAttrExprGetMap("Bill {a} by {$b} {a}");
        assertEquals("{a}", map.get("%0$s"));
        assertEquals("{$b}", map.get("%1$s"));
        assertEquals("{a}", map.get("%2$s"));
        // Going back, each marker in the translated text takes the expression the source held at
        // that position. A null translation gives an empty string, and an empty source gives an
        // empty map.
        assertEquals("Rechnung {a} von {$b}", replaceBackAttrExpr("Bill {a} by {$b}", "Rechnung %0$s von %1$s"));
        assertEquals("", replaceBackAttrExpr("{a}", null));
        assertTrue(replaceAttrExprGetMap("").isEmpty());
    }

    @Test
    public void failuresAreRecordedByType() {
        List<ExecuteFileResult> results = new ArrayList<>();
        StringJoiner sj = new StringJoiner(NEW_LINE);
        // The first call records a plain message, and the second appends the exception after ",
        // exp:". The third, with an unknown type name, adds no result but logs that the type is
        // not supported. Each log line starts with id: and the file code.
        handleExecuteFileResult(results, EXTRACT, "no file", sj, "f1");
        handleExecuteFileResult(results, EXTRACT, "broken", new IllegalStateException("boom"), sj, "f2");
        handleExecuteFileResult(results, "Unknown", "ignored", sj, "f3");

        assertEquals(2, results.size());
        ExecuteFileResult first = results.get(0);
        assertTrue(first instanceof ExtractFileResult);
        assertEquals(ERROR_CODE, first.getStatus());
        assertEquals("no file", first.getFailMsg());
        assertEquals("f1", first.getFileCode());
        assertTrue(results.get(1).getFailMsg().startsWith("broken, exp:java.lang.IllegalStateException: boom"));
        String log = sj.toString();
        assertTrue(log.startsWith("id:f1, no file"));
        assertTrue(log.contains("id:f2, broken, exp:"));
        assertTrue(log.contains("id:f3, Unknown, FileResult type not support"));
    }

    @Test
    public void textHelpers() {
        // The MD5 digest comes back as lowercase hex. A single quote is doubled and an empty
        // string becomes one space, $ and { are escaped with a backslash, and only a JSON array,
        // not an object or null, counts as an array.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", getMD5("abc"));
        assertEquals("it''s", handleSingleQuotationMark("it's"));
        assertEquals(" ", handleSingleQuotationMark(""));
        assertEquals("a\\$b\\{c", handlePatternQuote("a$b{c"));
        assertTrue(isJSONArray("[1,\"a\"]"));
        assertFalse(isJSONArray("{\"a\":1}"));
        assertFalse(isJSONArray(null));
    }
}

/*
 * Captures what the collector logs through java.util.logging while reportSence runs, and expects
 * exactly one record: the AUDITPOINT_PC scene's number and name. The call with an empty number is
 * dropped without any record.
 */
package kd.bos.workflow.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import kd.bos.government.featureopration.KafkaCollectorImpl;

public class WfFeatureOpDataColUtilTest {

    @Test
    public void reportsTheSceneToTheCollector() {
        List<String> recorded = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                recorded.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler is attached to the logger named after KafkaCollectorImpl and removed in
        // finally, so it collects nothing in other tests.
        Logger logger = Logger.getLogger(KafkaCollectorImpl.class.getName());
        logger.addHandler(handler);
        try {
            WfFeatureOpDataColUtil.reportSence(WfFeatureOpDataColEnum.AUDITPOINT_PC.getNumber(),
                    WfFeatureOpDataColEnum.AUDITPOINT_PC.getName());
            WfFeatureOpDataColUtil.reportSence("", "dropped");
        } finally {
            logger.removeHandler(handler);
        }
        assertEquals(List.of("feature operation data: FB-20251111-0019: PC端审批要点"), recorded);
    }
}

/*
 * Reads config center rows saved through HostData; a key that is not set gives null.
 * getMaxEntryCount reads a JSON object from the maxEntryCount key and gives -1 when the key or the
 * entity is missing or its value is not numeric, as with "x" for e2.
 */
package kd.bos.workflow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import kd.bos.workflow.HostData;

public class WfComConfigurationUtilTest {

    @Test
    public void readsValuesOfTheConfigCenter() {
        HostData.save(WfComConfigurationUtil.CONFCENTER, "key", "cc_plain", "value", "on");
        assertEquals("on", WfComConfigurationUtil.getConfigCenterVal("cc_plain"));
        assertNull(WfComConfigurationUtil.getConfigCenterVal("cc_unset"));

        assertEquals(-1, WfComConfigurationUtil.getMaxEntryCount("e1"));
        HostData.save(WfComConfigurationUtil.CONFCENTER, "key", "maxEntryCount", "value", "{\"e1\":500,\"e2\":\"x\"}");
        assertEquals(500, WfComConfigurationUtil.getMaxEntryCount("e1"));
        assertEquals(-1, WfComConfigurationUtil.getMaxEntryCount("e2"));
        assertEquals(-1, WfComConfigurationUtil.getMaxEntryCount("e3"));
    }

    @Test
    public void handledTaskDaysMustBePositive() {
        assertNull(WfComConfigurationUtil.getHandledTaskDefaultTimeRangeDays());
        // Surrounding spaces are trimmed, so " 30 " gives 30.
        HostData.save(WfComConfigurationUtil.CONFCENTER, "key", "handledTaskDefaultTimeRangeDays", "value", " 30 ");
        assertEquals(Integer.valueOf(30), WfComConfigurationUtil.getHandledTaskDefaultTimeRangeDays());
    }
}

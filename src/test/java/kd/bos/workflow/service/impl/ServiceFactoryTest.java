/*
 * Checks that asking ServiceFactory for a name with no mapped implementation throws a
 * RuntimeException whose message names the requested service.
 */
package kd.bos.workflow.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ServiceFactoryTest {

    @Test
    public void unmappedNameGivesLocalizedMessage() {
        try {
            ServiceFactory.getService("NoSuchService");
            fail();
        } catch (RuntimeException e) {
            assertEquals("NoSuchService对应的服务实现未找到。", e.getMessage());
        }
    }
}

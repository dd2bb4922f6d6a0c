/*
 * Checks how ProcessNotExistPoJo turns a reason payload into text and back, and how that payload
 * relates to the error reason.
 */
package kd.bos.workflow.devopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;

public class ProcessNotExistPoJoTest {

    @Test
    public void payloadSetsReasonAndReadsBackEqual() {
        ProcessNotExistPoJo pojo = new ProcessNotExistPoJo();
        ReasonPayload<?> payload = new ReasonPayload<>(ProcessNotExistReasonEnum.PROCINSTID_NOT_IN_BILL,
                Collections.singletonMap("procInstId", "1001"));
        // Setting a payload object on a pojo with no reason copies the payload's reason into the
        // error reason.
        pojo.setPayload(payload);
        assertEquals(ProcessNotExistReasonEnum.PROCINSTID_NOT_IN_BILL, pojo.getErrorReason());

        ProcessNotExistPoJo read = new ProcessNotExistPoJo();
        // Reading the stored text gives an equal payload but leaves the error reason unset, and
        // text that is not JSON keeps the payload already read.
        read.setPayload(pojo.getPayloadStr());
        assertEquals(payload, read.getPayload());
        assertNull(read.getErrorReason());

        read.setPayload("not json");
        assertEquals(payload, read.getPayload());
    }

    @Test
    public void explicitReasonWinsOverPayload() {
        ProcessNotExistPoJo pojo = new ProcessNotExistPoJo();
        pojo.setErrorReason(ProcessNotExistReasonEnum.PROCESS_NOT_STARTED);
        // A reason set earlier is not replaced by the payload's reason.
        pojo.setPayload(new ReasonPayload<>(ProcessNotExistReasonEnum.PROCINSTID_NOT_IN_BILL, null));
        assertEquals(ProcessNotExistReasonEnum.PROCESS_NOT_STARTED, pojo.getErrorReason());
        // A pojo without a payload gives an empty string, not null.
        assertEquals("", new ProcessNotExistPoJo().getPayloadStr());
    }
}

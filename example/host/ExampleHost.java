/*
 * Seeds a reimbursement bill and two config center entries, then calls the module's helpers and
 * services against them as a host would and prints each result. The bill saved first is reused
 * throughout. Its key feeds the existence checks, the not-exist record and the submitter notice,
 * and its billno reappears in the to-do filter. In WorkflowDevopsServiceImpl, logProcessNotExist
 * runs before notifySubmitterProcessNotEntered, so the saved log row does not carry the message id
 * that the second call later writes onto the pojo.
 */
package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.workflow.devopos.ProcessNotExistPoJo;
import kd.bos.workflow.devopos.ProcessNotExistReasonEnum;
import kd.bos.workflow.devopos.WorkflowDevopsService;
import kd.bos.workflow.engine.BatchExecuteHelper;
import kd.bos.workflow.engine.WorkflowFormService;
import kd.bos.workflow.relservice.BusinessObjectQueryHelper;
import kd.bos.workflow.thread.WorkFlowThreadPool;
import kd.bos.workflow.thread.WorkFlowThreadTaskType;
import kd.bos.workflow.util.WfComConfigurationUtil;

/**
 * The host's part of the example: puts a few rows in the platform's store (the stand-in in
 * stubs/), then calls some of the module's jobs as the platform would and prints what they give.
 */
public class ExampleHost {

    public static void main(String[] args) throws Exception {
        DynamicObject bill = save("er_dailyreimbursebill", "billno", "BX-0001", "billstatus", "B");
        // The value is a JSON object whose wf_taskhandlelog member is what
        // getMaxEntryCount("wf_taskhandlelog") is asked for below.
        save("wf_confcenter", "key", "maxEntryCount", "value", "{\"wf_taskhandlelog\":500}");
        // Stored as text with spaces on both sides; buildHandledTaskFilter uses this day count,
        // read through getHandledTaskDefaultTimeRangeDays, as its look-back range.
        save("wf_confcenter", "key", "handledTaskDefaultTimeRangeDays", "value", " 30 ");

        // Read from the row that save returned; the same key is the business key of the lookups
        // and of the not-exist record below.
        Object billId = bill.getPkValue();
        System.out.println("bill " + billId + " exists: "
                + BusinessObjectQueryHelper.exist("er_dailyreimbursebill", billId, null));
        System.out.println("bill found by key \"" + billId + "\": " + BusinessObjectQueryHelper
                .findBusinessObject(String.valueOf(billId), "er_dailyreimbursebill", "billno", null).get("billno"));
        System.out.println("bill 42 exists: " + BusinessObjectQueryHelper.exist("er_dailyreimbursebill", 42L, null));
        System.out.println("max entry count of wf_taskhandlelog: "
                + WfComConfigurationUtil.getMaxEntryCount("wf_taskhandlelog"));
        System.out.println("handled task days: " + WfComConfigurationUtil.getHandledTaskDefaultTimeRangeDays());

        List<Object> ids = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        // Seven ids are split in order with a batch size of three, the rule BatchExecuteHelperTest
        // checks, so the consumer prints [1, 2, 3], [4, 5, 6] and [7].
        BatchExecuteHelper.executeInBatch(ids, batch -> System.out.println("batch: " + batch), 3);
        // The pool task casts each id back from Object to Integer and sums them, so get() hands
        // back 28.
        System.out.println("sum on the workflow pool: "
                + WorkFlowThreadPool.submit(() -> ids.stream().mapToInt(i -> (Integer) i).sum(),
                        WorkFlowThreadTaskType.DEFAULT).get());

        ProcessNotExistPoJo pojo = new ProcessNotExistPoJo();
        pojo.setEntityNumber("er_dailyreimbursebill");
        pojo.setBusinessKey(String.valueOf(billId));
        pojo.setSubmitterId(1001L);
        pojo.setEntraBillName(new LocaleString("日常费用报销单"));
        pojo.setErrorReason(ProcessNotExistReasonEnum.PROCESS_NOT_STARTED);
        // The pojo is shared by both calls: the first puts the log key on it, the second the
        // message key.
        WorkflowDevopsService devops = WorkflowDevopsService.create();
        devops.logProcessNotExist(pojo);
        Long msgId = devops.notifySubmitterProcessNotEntered(bill, pojo);
        System.out.println("not-exist log " + pojo.getId() + ", message to the submitter: "
                + BusinessDataServiceHelper.loadSingle(msgId, "wf_msg_message", "message").get("message"));

        // These arguments are user 1001, no variety code, one base condition, delegates included
        // and no category filter, the case traced at WorkflowFormServiceImpl.buildToHandleFilter.
        System.out.println("to-do filter: " + WorkflowFormService.create()
                .buildToHandleFilter("1001", "", List.of(new QFilter("billno", "=", "BX-0001")), true, false));
    }

    /**
     * Takes alternating names and values. An odd count throws ArrayIndexOutOfBoundsException, and
     * a name that is not a String throws ClassCastException. It returns the saved row so its key
     * can be read.
     */
    static DynamicObject save(String entityNumber, Object... namesAndValues) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(entityNumber);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[] {row});
        return row;
    }
}

/*
 * Exercises the devops workflow service against the host store: each test calls a service method,
 * then reloads rows through BusinessDataServiceHelper to check what was written, changed or
 * removed. The pojo helper builds a not-exist record whose bill number is derived from the
 * business key, with submitter 7 and a not-started reason. The rows helper looks up every row
 * whose given property equals a value. Each test uses its own business keys (11, 12, 21, 22, 31,
 * 32) so that lookups by key find only that test's rows.
 */
package kd.bos.workflow.engine.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.workflow.HostData;
import kd.bos.workflow.devopos.ProcessNotExistPoJo;
import kd.bos.workflow.devopos.ProcessNotExistReasonEnum;
import kd.bos.workflow.devopos.ReasonPayload;
import kd.bos.workflow.devopos.WorkflowDevopsService;
import kd.bos.workflow.devopos.info.IndicatorInfo;
import kd.bos.workflow.engine.impl.persistence.entity.Entity;
import kd.bos.workflow.engine.process.ProcessInstData;
import kd.bos.workflow.util.WfComConfigurationUtil;

public class WorkflowDevopsServiceImplTest {

    /**
     * JUnit makes a new test class instance for every test method, so each test gets a fresh
     * service from create().
     */
    private final WorkflowDevopsService service = WorkflowDevopsService.create();

    private static DynamicObject[] rows(String entityNumber, String property, Object value) {
        // Returns every row of the entity whose property equals the value; the tests mostly use
        // the array length to count rows, so no matching row gives 0.
        return BusinessDataServiceHelper.load(entityNumber, property, new QFilter[] {new QFilter(property, "=", value)});
    }

    private static ProcessNotExistPoJo pojo(String entityNumber, String businessKey) {
        ProcessNotExistPoJo pojo = new ProcessNotExistPoJo();
        pojo.setBizApp("er");
        pojo.setEntityNumber(entityNumber);
        pojo.setBusinessKey(businessKey);
        // The bill number is derived from the key, so key "11" gives "BX-11", which the first test
        // reads back from the stored row.
        pojo.setBillno("BX-" + businessKey);
        pojo.setSubmitterId(7L);
        pojo.setEntraBillName(new LocaleString("报销单"));
        // The reason PROCESS_NOT_STARTED is expected to be stored by its enum name in errorreason,
        // and the whole payload as pojo.getPayloadStr().
        pojo.setPayload(new ReasonPayload<>(ProcessNotExistReasonEnum.PROCESS_NOT_STARTED, "timeout"));
        return pojo;
    }

    @Test
    public void notExistLogIsKeptUnlessSwitchedOffAndRemoved() {
        ProcessNotExistPoJo pojo = pojo("dv_bill", "11");
        service.logProcessNotExist(pojo);
        // The row is loaded back by pojo.getId(), so logProcessNotExist is expected to give the
        // pojo its id.
        DynamicObject row = BusinessDataServiceHelper.loadSingle(pojo.getId(), ProcessNotExistPoJo.THIS_ENTITY_NUMBER, "");
        assertEquals("BX-11", row.get("billno"));
        assertEquals("PROCESS_NOT_STARTED", row.get("errorreason"));
        assertEquals(pojo.getPayloadStr(), row.get("payload"));

        // The switch is keyed per entity as NEED_LOG_PREFIX plus the entity number; dv_bill was
        // never switched off and so still logs.
        service.registToScheduleCheck(Boolean.FALSE, WorkflowDevopsServiceImpl.NEED_LOG_PREFIX + "dv_off");
        assertFalse(service.needLogProcessNotExist("dv_off"));
        assertTrue(service.needLogProcessNotExist("dv_bill"));
        // With logging off for dv_off, logging key 12 must write no row at all.
        service.logProcessNotExist(pojo("dv_off", "12"));
        assertEquals(0, rows(ProcessNotExistPoJo.THIS_ENTITY_NUMBER, "businesskey", "12").length);

        // removeLog matches on the app as well as the key: the app "other" leaves the row for 11
        // in place, and "er", the app the pojo helper sets, deletes it.
        service.removeLog("other", "11");
        assertEquals(1, rows(ProcessNotExistPoJo.THIS_ENTITY_NUMBER, "businesskey", "11").length);
        service.removeLog("er", "11");
        assertEquals(0, rows(ProcessNotExistPoJo.THIS_ENTITY_NUMBER, "businesskey", "11").length);
    }

    @Test
    public void messagesToTheSubmitterAndAlarms() {
        ProcessNotExistPoJo pojo = pojo("dv_bill", "21");
        // HostData.save creates the bill the message is about. The returned message id must also
        // be stored back on the pojo as its alarm message log id.
        Long id = service.notifySubmitterProcessNotEntered(HostData.save("dv_bill", "billno", "BX-21"), pojo);
        assertEquals(id, pojo.getAlarmMsgSendLogId());
        DynamicObject msg = BusinessDataServiceHelper.loadSingle(id, WorkflowDevopsServiceImpl.MESSAGE_ENTITY, "");
        // The receiver is the pojo's submitter, 7.
        assertEquals(7L, msg.get("receiverid"));
        // The text combines billno BX-21, the bill name from the pojo and the wording for
        // PROCESS_NOT_STARTED; the payload detail "timeout" does not appear in it.
        assertEquals("单据BX-21（报销单）未进入工作流，原因：流程实例没有启动成功", msg.get("message"));

        // Arguments are app, business key, message, title and a content map; the row is found
        // again by business key 22.
        service.sendAlarmMessage("er", "22", new LocaleString("引擎异常"), new LocaleString("告警"), Map.of("n", 3));
        DynamicObject alarm = rows(WorkflowDevopsServiceImpl.MESSAGE_ENTITY, "businesskey", "22")[0];
        assertEquals("alarm", alarm.get("type"));
        assertEquals("告警", alarm.get("title"));
        assertEquals("引擎异常", alarm.get("message"));
        // The content map {n=3} is expected to be stored as compact JSON.
        assertEquals("{\"n\":3}", alarm.get("content"));
    }

    @Test
    public void processInstanceIsMadeOnceAndRepaired() {
        // A not-exist log for 31 is written first, so the test can see that making the instance
        // clears it.
        service.logProcessNotExist(pojo("dv_bill", "31"));
        ProcessInstData data = new ProcessInstData();
        data.setBizApp("er");
        data.setEntityNumber("dv_bill");
        data.setBusinessKey("31");
        // makeProcessInst is expected to create a running instance row for the business key and
        // delete the not-exist log for that key.
        service.makeProcessInst(data);
        assertEquals(WorkflowDevopsServiceImpl.STATE_RUNNING,
                rows(WorkflowDevopsServiceImpl.PROCINST_ENTITY, "businesskey", "31")[0].get("state"));
        assertEquals(0, rows(ProcessNotExistPoJo.THIS_ENTITY_NUMBER, "businesskey", "31").length);
        try {
            // A second call for the same key must throw IllegalStateException, with a message that
            // names the key.
            service.makeProcessInst(data);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("单据31已有流程实例。", e.getMessage());
        }

        // Seeds an instance stuck in STATE_SYSERROR directly in the store, with no service call.
        HostData.save(WorkflowDevopsServiceImpl.PROCINST_ENTITY, "businesskey", "32", "state",
                WorkflowDevopsServiceImpl.STATE_SYSERROR);
        // The repair moves instances in STATE_SYSERROR to STATE_ENDED and leaves the running
        // instance for 31 unchanged.
        service.repairSysErrorProcessInstance();
        DynamicObject repaired = rows(WorkflowDevopsServiceImpl.PROCINST_ENTITY, "businesskey", "32")[0];
        assertEquals(WorkflowDevopsServiceImpl.STATE_ENDED, repaired.get("state"));
        assertEquals(WorkflowDevopsServiceImpl.STATE_RUNNING,
                rows(WorkflowDevopsServiceImpl.PROCINST_ENTITY, "businesskey", "31")[0].get("state"));
    }

    @Test
    public void indicatorsAreKeptOneRowEach() {
        // The entity with id 41 and entity number dv_task is the source for the entity-based
        // collection calls.
        Entity task = new Entity();
        task.setId(41L);
        task.setEntityNumber("dv_task");
        // A single call and a batch call with the same number dv_count give two rows, so values
        // are not merged per number.
        service.exceutionDataCollection(new IndicatorInfo("dv_count", "5"));
        service.batchExceutionDataCollection(List.of(new IndicatorInfo("dv_count", "6")));
        service.exceutionDataCollectionFromEntity(task);
        // Passing the same task twice still gives a row per entry, so with the single call there
        // are three dv_task rows. Each row's value is the entity id as text, "41".
        service.batchExecutionDataCollectionFromEntity(List.of(task, task));
        assertEquals(2, rows(WorkflowDevopsServiceImpl.INDICATOR_ENTITY, "number", "dv_count").length);
        DynamicObject[] fromTask = rows(WorkflowDevopsServiceImpl.INDICATOR_ENTITY, "number", "dv_task");
        assertEquals(3, fromTask.length);
        assertEquals("41", fromTask[0].get("value"));
    }

    @Test
    public void deprecatedScheduleAndMessageJobCalls() {
        // Registering TRUE and then FALSE under the same key leaves the latest value, read back
        // through the config center.
        service.registToScheduleCheck(Boolean.TRUE, "dv_schedule");
        service.registToScheduleCheck(Boolean.FALSE, "dv_schedule");
        assertEquals(Boolean.FALSE, WfComConfigurationUtil.getConfigCenterVal("dv_schedule"));

        // Seeds a message job in state "new" and takes its generated Long key.
        Long jobId = (Long) HostData.save(WorkflowDevopsServiceImpl.MSGJOB_ENTITY, "state", "new").getPkValue();
        // The update is expected to move the job to state "mq" and record the type "email"; the
        // other two arguments are not checked.
        service.updateMsgJobToMqData(jobId, "email", "51", "{}");
        DynamicObject job = BusinessDataServiceHelper.loadSingle(jobId, WorkflowDevopsServiceImpl.MSGJOB_ENTITY, "");
        assertEquals("mq", job.get("state"));
        assertEquals("email", job.get("type"));
        // Finishing sets the state to "finished". An id with no job throws
        // IllegalArgumentException, with a message that names the id.
        service.finishTestingMsgJobToMq(jobId);
        assertEquals("finished", BusinessDataServiceHelper.loadSingle(jobId, WorkflowDevopsServiceImpl.MSGJOB_ENTITY, "").get("state"));
        try {
            service.finishTestingMsgJobToMq(-1L);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("消息任务-1不存在。", e.getMessage());
        }
    }
}

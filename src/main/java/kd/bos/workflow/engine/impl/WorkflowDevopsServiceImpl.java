/*
 * Keeps workflow operations records as rows of platform entities: config switches, message jobs,
 * process instances, not-exist logs, indicator rows and messages. Every write either builds or
 * loads a DynamicObject, sets its fields by name and stores it through save, so the field names
 * here must match the entities' own. The not-exist flow shares the pojo across three steps.
 * logProcessNotExist writes the log and puts its key on the pojo, notifySubmitterProcessNotEntered
 * saves a message and records its key there, and makeProcessInst later deletes the log once an
 * instance exists. Failures surface as unchecked exceptions with localized text.
 */
package kd.bos.workflow.engine.impl;

import static kd.bos.workflow.util.WfComConfigurationUtil.CONFCENTER;
import static kd.bos.workflow.util.WfComConfigurationUtil.KEYWORD;
import static kd.bos.workflow.util.WfComConfigurationUtil.VALUE;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.workflow.devopos.ProcessNotExistPoJo;
import kd.bos.workflow.devopos.WorkflowDevopsService;
import kd.bos.workflow.devopos.info.IndicatorInfo;
import kd.bos.workflow.engine.impl.persistence.entity.Entity;
import kd.bos.workflow.engine.process.ProcessInstData;
import kd.bos.workflow.util.WfComConfigurationUtil;

/**
 * 运维服务的实现，数据存于平台的实体中
 */
public class WorkflowDevopsServiceImpl implements WorkflowDevopsService {

    private static final Log log = LogFactory.getLog(WorkflowDevopsServiceImpl.class);

    /**
     * 消息，WorkflowFormService的消息列表读取同样的行
     */
    public static final String MESSAGE_ENTITY = "wf_msg_message";
    /**
     * Process instance rows; this class creates them in STATE_RUNNING and moves them from
     * STATE_SYSERROR to STATE_ENDED on repair.
     */
    public static final String PROCINST_ENTITY = "wf_procinst";
    public static final String INDICATOR_ENTITY = "wf_devopsindicator";
    /**
     * Message job rows, loaded through loadMsgJob and moved to the mq or finished state.
     */
    public static final String MSGJOB_ENTITY = "wf_msgjob";

    public static final String STATE_RUNNING = "running";
    /**
     * 因引擎异常而未结束
     */
    public static final String STATE_SYSERROR = "sysError";
    public static final String STATE_ENDED = "ended";

    /**
     * 配置中心中按实体关闭流程实例不存在日志的键前缀，值为false时不记录
     */
    public static final String NEED_LOG_PREFIX = "needLogProcessNotExist_";

    /**
     * Acts as an upsert. The first config row under scheduleKey gets the new value, or a new row
     * is made when none exists. Further rows under the same key keep their old values, and a null
     * enable is stored as null.
     */
    @Override
    public void registToScheduleCheck(Boolean enable, String scheduleKey) {
        DynamicObject[] rows = BusinessDataServiceHelper.load(CONFCENTER, VALUE,
                new QFilter[] {new QFilter(KEYWORD, "=", scheduleKey)});
        DynamicObject row = rows.length > 0 ? rows[0] : newRow(CONFCENTER, KEYWORD, scheduleKey);
        row.set(VALUE, enable);
        save(row);
    }

    /**
     * Throws IllegalArgumentException through loadMsgJob when the id has no row. Otherwise the job
     * takes the message type, key and data and moves to the mq state.
     */
    @Override
    public void updateMsgJobToMqData(Long jobId, String type, String businessKey, String data) {
        DynamicObject job = loadMsgJob(jobId);
        job.set("type", type);
        job.set("businesskey", businessKey);
        job.set("data", data);
        job.set("state", "mq");
        save(job);
    }

    /**
     * Ends every instance left in sysError, stamping each end time as it is set, and saves them in
     * one call; when none are found it saves an empty array and logs 0.
     */
    @Override
    public void repairSysErrorProcessInstance() {
        DynamicObject[] insts = BusinessDataServiceHelper.load(PROCINST_ENTITY, "state",
                new QFilter[] {new QFilter("state", "=", STATE_SYSERROR)});
        for (DynamicObject inst : insts) {
            inst.set("state", STATE_ENDED);
            inst.set("endtime", new Date());
        }
        save(insts);
        log.info("repaired {} process instances", insts.length);
    }

    /**
     * As in updateMsgJobToMqData, a missing job throws before anything is written.
     */
    @Override
    public void finishTestingMsgJobToMq(Long testMsgJobId) {
        DynamicObject job = loadMsgJob(testMsgJobId);
        job.set("state", "finished");
        save(job);
    }

    @Override
    public void logProcessNotExist(ProcessNotExistPoJo pojo) {
        if (!needLogProcessNotExist(pojo.getEntityNumber())) {
            return;
        }
        // The reason is stored by its enum name rather than its localized text, so the row reads
        // the same in every language; a null reason is stored as null.
        DynamicObject row = newRow(ProcessNotExistPoJo.THIS_ENTITY_NUMBER, "id", pojo.getId(), "entitynumber",
                pojo.getEntityNumber(), "entrabillname", pojo.getEntraBillName(), "submittime", pojo.getSubmitTime(),
                "errorreason", pojo.getErrorReason() == null ? null : pojo.getErrorReason().name(), "businesskey",
                pojo.getBusinessKey(), "submitterid", pojo.getSubmitterId(), "billno", pojo.getBillno(),
                "deadletterid", pojo.getDeadLetterId(), "operate", pojo.getOperate(), "variables",
                pojo.getVariables(), "alarmmsgsendlogid", pojo.getAlarmMsgSendLogId(), "bizapp", pojo.getBizApp(),
                "payload", pojo.getPayloadStr());
        save(row);
        // The key read after saving is written back for callers to report; when logging is
        // switched off the pojo's id is left untouched.
        pojo.setId((Long) row.getPkValue());
    }

    /**
     * Deletes the not-exist log rows of one app and business key; makeProcessInst calls it once a
     * bill has an instance.
     */
    @Override
    public void removeLog(String bizApp, String logKey) {
        DeleteServiceHelper.delete(ProcessNotExistPoJo.THIS_ENTITY_NUMBER,
                new QFilter[] {new QFilter("bizapp", "=", bizApp), new QFilter("businesskey", "=", logKey)});
    }

    /**
     * List.of rejects null, so a null indicator throws NullPointerException before anything is
     * saved.
     */
    @Override
    public void exceutionDataCollection(IndicatorInfo indicatorInfo) {
        batchExceutionDataCollection(List.of(indicatorInfo));
    }

    /**
     * The indicator of an engine entity is its entity number with its id as the value.
     */
    @Override
    public void exceutionDataCollectionFromEntity(Entity entity) {
        batchExecutionDataCollectionFromEntity(List.of(entity));
    }

    @Override
    public void batchExecutionDataCollectionFromEntity(List<Entity> entityList) {
        // An entity without an id is recorded with the value "null", since String.valueOf turns a
        // null Long into that text.
        batchExceutionDataCollection(entityList.stream()
                .map(e -> new IndicatorInfo(e.getEntityNumber(), String.valueOf(e.getId()))).toList());
    }

    @Override
    public void batchExceutionDataCollection(List<IndicatorInfo> list) {
        // One timestamp is taken for the whole batch, so all rows of one call share the same
        // createdate; an empty list saves an empty array.
        Date now = new Date();
        save(list.stream().map(i -> newRow(INDICATOR_ENTITY, "number", i.getNumber(), "value", i.getValue(),
                "createdate", now)).toArray(DynamicObject[]::new));
    }

    /**
     * Logs unless the config center holds false under NEED_LOG_PREFIX and the entity number.
     */
    @Override
    public boolean needLogProcessNotExist(String entityNumber) {
        Object val = WfComConfigurationUtil.getConfigCenterVal(NEED_LOG_PREFIX + entityNumber);
        // String.valueOf turns null into "null", so a null value keeps logging on. "FALSE" also
        // turns it off, but " false" with spaces does not. For the host's bill the key read is
        // needLogProcessNotExist_er_dailyreimbursebill.
        return !"false".equalsIgnoreCase(String.valueOf(val));
    }

    @Override
    public Long notifySubmitterProcessNotEntered(DynamicObject billData, ProcessNotExistPoJo pojo) {
        // With no reason the message still formats, with an empty reason text; otherwise the
        // reason's name in the current language is used.
        String reason = pojo.getErrorReason() == null ? "" : pojo.getErrorReason().getName();
        // The three arguments after the system type fill %1$s, %2$s and %3$s: the billno from
        // billData, the pojo's bill name and the reason text.
        DynamicObject msg = newRow(MESSAGE_ENTITY, "type", "notify", "receiverid", pojo.getSubmitterId(),
                "bizapp", pojo.getBizApp(), "businesskey", pojo.getBusinessKey(), "title",
                ResManager.loadKDString("单据未进入工作流", "WorkflowDevopsServiceImpl_1", "bos-wf-core"), "message",
                ResManager.loadKDString("单据%1$s（%2$s）未进入工作流，原因：%3$s", "WorkflowDevopsServiceImpl_2",
                        "bos-wf-core", billData.get("billno"), pojo.getEntraBillName(), reason),
                "createdate", new Date());
        save(msg);
        // The saved message's key becomes the pojo's alarm message id and is also the return
        // value; a log row saved before this call does not carry it.
        pojo.setAlarmMsgSendLogId((Long) msg.getPkValue());
        return pojo.getAlarmMsgSendLogId();
    }

    /**
     * Refuses a bill that has a process instance already.
     */
    @Override
    public void makeProcessInst(ProcessInstData data) {
        // The duplicate check matches entity number and business key, while removeLog below
        // matches app and business key.
        if (BusinessDataServiceHelper.load(PROCINST_ENTITY, "id", new QFilter[] {
                new QFilter("entitynumber", "=", data.getEntityNumber()),
                new QFilter("businesskey", "=", data.getBusinessKey())}).length > 0) {
            // Throws IllegalStateException with the business key in the localized text; nothing is
            // saved and the log stays.
            throw new IllegalStateException(String.format(ResManager.loadKDString("单据%s已有流程实例。",
                    "WorkflowDevopsServiceImpl_3", "bos-wf-core"), data.getBusinessKey()));
        }
        // A new instance starts in the running state, with the current time as its start time.
        save(newRow(PROCINST_ENTITY, "bizapp", data.getBizApp(), "entitynumber", data.getEntityNumber(),
                "businesskey", data.getBusinessKey(), "state", STATE_RUNNING, "starttime", new Date()));
        // Comes after the instance is saved, clearing the not-exist log for this bill.
        removeLog(data.getBizApp(), data.getBusinessKey());
    }

    /**
     * Saves the alarm in the same entity as the submitter notice but with type alarm, with both
     * texts in the current language and the content map as a fastjson JSON string. A null title or
     * message throws NullPointerException.
     */
    @Override
    public void sendAlarmMessage(String bizApp, String businessKey, ILocaleString message, ILocaleString title,
            Map<String, Object> content) {
        save(newRow(MESSAGE_ENTITY, "type", "alarm", "bizapp", bizApp, "businesskey", businessKey, "title",
                title.getLocaleValue(), "message", message.getLocaleValue(), "content", JSON.toJSONString(content),
                "createdate", new Date()));
    }

    /**
     * Loads only the state field, and throws IllegalArgumentException with the id in its localized
     * text when no row has that id.
     */
    private static DynamicObject loadMsgJob(Long jobId) {
        DynamicObject job = BusinessDataServiceHelper.loadSingle(jobId, MSGJOB_ENTITY, "state");
        if (job == null) {
            throw new IllegalArgumentException(String.format(ResManager.loadKDString("消息任务%s不存在。",
                    "WorkflowDevopsServiceImpl_4", "bos-wf-core"), jobId));
        }
        return job;
    }

    /**
     * Reads the arguments as name and value pairs. An odd count throws
     * ArrayIndexOutOfBoundsException on the last name, and a name that is not a String throws
     * ClassCastException. The row is not saved here.
     */
    private static DynamicObject newRow(String entityNumber, Object... namesAndValues) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(entityNumber);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    private static void save(DynamicObject... rows) {
        SaveServiceHelper.save(rows);
    }
}

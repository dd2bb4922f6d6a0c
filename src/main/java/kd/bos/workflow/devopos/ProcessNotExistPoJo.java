/*
 * Holds the record of a bill submission whose workflow process instance is missing. It keeps which
 * entity and bill were submitted, when, by whom, and with which operation and variables, plus ids
 * linking it to a dead-letter row and an alarm-message log. The reason can be set directly, or
 * taken from a ReasonPayload. The payload can be given as an object or parsed from JSON, and
 * getPayloadStr turns it back into JSON, so it can be stored as text and restored. equals,
 * hashCode and toString all cover the same fourteen fields.
 */
package kd.bos.workflow.devopos;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Objects;

import java.util.Date;

import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 记录流程实例不存在的POJO
 */
@SuppressWarnings("unused")
public class ProcessNotExistPoJo {

    /**
     * Receives warnings when the payload cannot be parsed from or written to JSON.
     */
    public static final Log log = LogFactory.getLog(ProcessNotExistPoJo.class);

    /**
     * Shared instance built by the no-argument constructor, so every field starts as null.
     */
    public static final ProcessNotExistPoJo EMPTY = new ProcessNotExistPoJo();

    public static final String THIS_ENTITY_NUMBER = "wf_notinprocess";

    /**
     * 主键
     */
    private Long id;

    /**
     * 提交的单据编号
     */
    private String entityNumber;

    /**
     * 提交的单据名称
     */
    private ILocaleString entraBillName;

    /**
     * 提交时间
     */
    private Date submitTime;

    /**
     * 错误原因枚举
     */
    private ProcessNotExistReasonEnum errorReason;

    /**
     * 提交单据工作流标识
     */
    private String businessKey;

    /**
     * 提交人
     */
    private Long submitterId;

    /**
     * 被提交的单据号码
     */
    private String billno;

    /**
     * 死信表ID
     */
    private Long deadLetterId;

    /**
     * 操作名称，例如submit、agree
     */
    private String operate;

    /**
     * 操作传的变量值
     */
    private String variables;

    /**
     * 消息日志记录ID
     */
    private Long alarmMsgSendLogId;


    private String bizApp;

    /**
     * Typed reason details; when set through the object overload of setPayload, its reason also
     * fills errorReason if that is still empty.
     */
    private ReasonPayload<?> payload;

    public ReasonPayload<?> getPayload() {
        return payload;
    }


    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getVariables() {
        return variables;
    }

    public void setVariables(String variables) {
        this.variables = variables;
    }

    /**
     * The payload must be non-null because its reason is read first. The reason is copied only
     * when errorReason is null, so a reason set earlier through setErrorReason is kept. A later
     * setErrorReason call still overwrites it.
     */
    public void setPayload(ReasonPayload<?> payload) {
        ProcessNotExistReasonEnum reasonEnum = payload.getReason();
        if (errorReason == null){
            errorReason = reasonEnum;
        }
        this.payload = payload;
    }

    public Long getDeadLetterId() {
        return deadLetterId;
    }

    public void setDeadLetterId(Long deadLetterId) {
        this.deadLetterId = deadLetterId;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public ILocaleString getEntraBillName() {
        return entraBillName;
    }

    public void setEntraBillName(ILocaleString entraBillName) {
        this.entraBillName = entraBillName;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public ProcessNotExistReasonEnum getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(ProcessNotExistReasonEnum errorReason) {
        this.errorReason = errorReason;
    }

    public Long getSubmitterId() {
        return submitterId;
    }

    public void setSubmitterId(Long submitterId) {
        this.submitterId = submitterId;
    }

    public Long getAlarmMsgSendLogId() {
        return alarmMsgSendLogId;
    }

    public void setAlarmMsgSendLogId(Long alarmMsgSendLogId) {
        this.alarmMsgSendLogId = alarmMsgSendLogId;
    }

    /**
     * Parses JSON into a ReasonPayload with a wildcard type, using a new ObjectMapper on each
     * call. Unlike the object overload, it never touches errorReason. If Jackson reports a
     * processing error, only a warning is logged and the previous payload stays in place.
     */
    public void setPayload(String reasonPayloadStr) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            this.payload = mapper.readValue(reasonPayloadStr, new TypeReference<ReasonPayload<?>>() {
            });
        } catch (JsonProcessingException e) {
            log.warn(e.toString());
        }
    }

    /**
     * Returns an empty string both when no payload is set and when serialization fails, so callers
     * cannot tell these two cases apart from the result.
     */
    public String getPayloadStr() {
        if (this.payload == null) {
            return "";
        }
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.writeValueAsString(payload);
        } catch (JsonProcessingException e) {
            log.warn(e.toString());
            return "";
        }
    }

    public String getBizApp() {
        return bizApp;
    }

    public void setBizApp(String bizApp) {
        this.bizApp = bizApp;
    }

    @Override
    public String toString() {
        // The payload is printed through its own toString, not as the JSON that getPayloadStr
        // produces.
        return "ProcessNotExistPoJo{" +
                "id=" + id +
                ", entityNumber='" + entityNumber + '\'' +
                ", entraBillName=" + entraBillName +
                ", submitTime=" + submitTime +
                ", errorReason=" + errorReason +
                ", businessKey='" + businessKey + '\'' +
                ", submitterId=" + submitterId +
                ", billno='" + billno + '\'' +
                ", deadLetterId=" + deadLetterId +
                ", operate='" + operate + '\'' +
                ", variables='" + variables + '\'' +
                ", alarmMsgSendLogId=" + alarmMsgSendLogId +
                ", bizApp=" + bizApp +
                ", payload=" + payload +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProcessNotExistPoJo)) {
            return false;
        }
        ProcessNotExistPoJo poJo = (ProcessNotExistPoJo) o;
        // errorReason is an enum, so it is compared by identity with ==. Every other field goes
        // through Guava's null-safe Objects.equal, so two null values count as equal.
        return Objects.equal(getId(), poJo.getId()) && Objects.equal(getEntityNumber(), poJo.getEntityNumber()) && Objects.equal(getEntraBillName(), poJo.getEntraBillName()) && Objects.equal(getSubmitTime(), poJo.getSubmitTime()) && getErrorReason() == poJo.getErrorReason() && Objects.equal(getBusinessKey(), poJo.getBusinessKey()) && Objects.equal(getSubmitterId(), poJo.getSubmitterId()) && Objects.equal(getBillno(), poJo.getBillno()) && Objects.equal(getDeadLetterId(), poJo.getDeadLetterId()) && Objects.equal(getOperate(), poJo.getOperate()) && Objects.equal(getVariables(), poJo.getVariables()) && Objects.equal(getAlarmMsgSendLogId(), poJo.getAlarmMsgSendLogId()) && Objects.equal(getPayload(), poJo.getPayload()) && Objects.equal(getBizApp(), poJo.getBizApp());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so the two stay consistent. Because
        // every field has a setter, changing one after the object is placed in a hash-based
        // collection changes its hash.
        return Objects.hashCode(getId(), getEntityNumber(), getEntraBillName(), getSubmitTime(), getErrorReason(), getBusinessKey(), getSubmitterId(), getBillno(), getDeadLetterId(), getOperate(), getVariables(), getAlarmMsgSendLogId(), getPayload(), getBizApp());
    }
}

/*
 * Declares the operations and maintenance service for workflow. It covers repairing process
 * instances left unfinished by engine errors, logging and removing records of missing process
 * instances, and collecting indicator data singly or in batches. It also covers notifying a
 * submitter, building a process instance from ProcessInstData, and sending alarm messages. Callers
 * get the implementation through the static create method. Several members are marked deprecated.
 */
package kd.bos.workflow.devopos;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.workflow.devopos.info.IndicatorInfo;
import kd.bos.workflow.engine.impl.persistence.entity.Entity;
import kd.bos.workflow.engine.process.ProcessInstData;
import kd.bos.workflow.service.impl.ServiceFactory;

/**
 * 运维服务
 */
public interface WorkflowDevopsService {

    /**
     * Delegates to ServiceFactory on each call; this interface has no other way to obtain an
     * implementation.
     */
    static WorkflowDevopsService create(){
        return ServiceFactory.getService(WorkflowDevopsService.class);
    }

    /**
     * 注册一个任务
     *
     * @param enable      是否启用这个任务，跟参数同名，对应数据库数据
     * @param scheduleKey 任务名称
     */
    @Deprecated
    void registToScheduleCheck(Boolean enable, String scheduleKey);

    /**
     * 更改消息任务数据为推送MQ数据
     *
     * @param jobId 定时任务id
     * @param type 消息任务类型
     * @param businessKey 业务标识
     * @param data 数据
     */
    @Deprecated
    void updateMsgJobToMqData(Long jobId, String type, String businessKey, String data);

    /**
     * 修复流程因异常引擎异常而未结束的数据
     */
    void repairSysErrorProcessInstance();

    /**
     * 完成实验数据队消息任务
     *
     * @param testMsgJobId 实验数据消息任务ID
     */
    @Deprecated
    void finishTestingMsgJobToMq(Long testMsgJobId);

    /**
     * 记录流程实例没有启动成功或者流程运行成功但是业务数据中没有记录流程实例标识号的行为
     */
    void logProcessNotExist(ProcessNotExistPoJo pojo);

    /**
     * 删除log数据，一般是成功了数据，该条log要删除掉
     */
    void removeLog(String bizApp, String logKey);


    void exceutionDataCollection(IndicatorInfo indicatorInfo);


    void exceutionDataCollectionFromEntity(Entity entity);


    /**
     * List form of exceutionDataCollectionFromEntity, taking many Entity objects in one call.
     */
    void batchExecutionDataCollectionFromEntity(List<Entity> entityList);


    /**
     * List form of exceutionDataCollection, taking many IndicatorInfo objects in one call.
     */
    void batchExceutionDataCollection(List<IndicatorInfo> list);

    boolean needLogProcessNotExist(String entityNumber);

    /**
     * Takes the bill's DynamicObject together with the missing-instance record and returns a Long.
     */
    Long notifySubmitterProcessNotEntered(DynamicObject billData, ProcessNotExistPoJo processNotExistPoJo);


    void makeProcessInst(ProcessInstData processInstData);

    /**
     * The message and title are ILocaleString values, and extra data is passed as a String-keyed
     * content map.
     */
    void sendAlarmMessage(String bizApp, String businessKey, ILocaleString message, ILocaleString title,
                          Map<String, Object> content);

}

/*
 * Lists why a bill has no process instance; each reason carries its default Chinese text and the
 * resource key for its translation.
 */
package kd.bos.workflow.devopos;

import kd.bos.workflow.engine.MultiLangEnumBridge;

/**
 * 流程实例不存在的原因
 */
public enum ProcessNotExistReasonEnum {

    /**
     * 流程实例没有启动成功
     */
    PROCESS_NOT_STARTED(new MultiLangEnumBridge("流程实例没有启动成功", "ProcessNotExistReasonEnum_1", "bos-wf-core")),
    /**
     * 流程运行成功但是业务数据中没有记录流程实例标识号
     */
    PROCINSTID_NOT_IN_BILL(new MultiLangEnumBridge("流程运行成功但是业务数据中没有记录流程实例标识号", "ProcessNotExistReasonEnum_2", "bos-wf-core"));

    private final MultiLangEnumBridge bridge;

    ProcessNotExistReasonEnum(MultiLangEnumBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * Looked up through the bridge on each call, so it follows the current language, whereas the
     * log row stores name().
     */
    public String getName() {
        return bridge.toLocaleString().toString();
    }
}

/*
 * Lists the feature-operation reporting scenes, each pairing a fixed scene number with a
 * multilingual display name resolved from the bos-wf-core resources.
 */
package kd.bos.workflow.util;

import kd.bos.workflow.engine.MultiLangEnumBridge;

/**
 * 
 *         功能操作数据收集项场景枚举
 * 
 */

public enum WfFeatureOpDataColEnum {

	/**
	 * PC端智能洞察
	 */
	DATAINSIGHT_PC("FB-20251105-0016", new MultiLangEnumBridge("PC端智能洞察", "WfFeatureOpDataColEnum_1", "bos-wf-core")),
	/**
	 * 移动端智能洞察
	 */
	DATAINSIGHT_MOB("FB-20251105-0017", new MultiLangEnumBridge("移动端智能洞察", "WfFeatureOpDataColEnum_2", "bos-wf-core")),
	/**
	 * 移动端审批要点
	 */
	AUDITPOINT_MOB("FB-20251111-0018", new MultiLangEnumBridge("移动端审批要点", "WfFeatureOpDataColEnum_3", "bos-wf-core")),
	/**
	 * PC端审批要点
	 */
	AUDITPOINT_PC("FB-20251111-0019", new MultiLangEnumBridge("PC端审批要点", "WfFeatureOpDataColEnum_4", "bos-wf-core")),
	/**
	 * 移动端指定参与人
	 */
	ASSIGNPERSON_MOB("FB-20251111-0020", new MultiLangEnumBridge("移动端指定参与人", "WfFeatureOpDataColEnum_5", "bos-wf-core")),
	/**
	 * PC端指定参与人
	 */
	ASSIGNPERSON_PC("FB-20251111-0021", new MultiLangEnumBridge("PC端指定参与人", "WfFeatureOpDataColEnum_6", "bos-wf-core")),
	/**
	 * The lone semicolon closes the constant list so that fields and the constructor can follow.
	 */
	;

	private String number;

	/**
	 * Holds the default text and a resource key, which getName turns into the localized name.
	 */
	private MultiLangEnumBridge bridge;

	WfFeatureOpDataColEnum(String number, MultiLangEnumBridge bridge) {
		this.number = number;
		this.bridge = bridge;
	}

	public String getNumber() {
		return this.number;
	}

	public String getName() {
		// The name is resolved on each call rather than stored in a field.
		return bridge.toLocaleString().toString();
	}
}

package kd.bos.workflow.engine.process;

/**
 * 补建流程实例所需的数据
 */
public class ProcessInstData {
}

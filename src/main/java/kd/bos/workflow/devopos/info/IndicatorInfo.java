package kd.bos.workflow.devopos.info;

/**
 * 运维指标数据
 */
public class IndicatorInfo {
}

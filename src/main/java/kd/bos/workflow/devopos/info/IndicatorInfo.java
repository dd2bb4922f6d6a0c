/*
 * Carries one operations indicator as a code and a text value; WorkflowDevopsServiceImpl saves
 * each one as a row stamped with the collection time.
 */
package kd.bos.workflow.devopos.info;

/**
 * 运维指标数据
 */
public class IndicatorInfo {

    /**
     * 指标编码
     */
    private final String number;

    /**
     * 指标值
     */
    private final String value;

    public IndicatorInfo(String number, String value) {
        this.number = number;
        this.value = value;
    }

    public String getNumber() {
        return number;
    }

    public String getValue() {
        return value;
    }
}

package kd.bos.workflow.devopos.info;

/**
 * 运维指标数据
 */
public class IndicatorInfo {

    /**
     * 指标编码
     */
    private String number;

    /**
     * 指标值
     */
    private String value;

    public IndicatorInfo() {
    }

    public IndicatorInfo(String number, String value) {
        this.number = number;
        this.value = value;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

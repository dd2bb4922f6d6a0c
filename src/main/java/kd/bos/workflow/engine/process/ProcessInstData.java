/*
 * Carries what makeProcessInst needs. Entity number with business key guards against a second
 * instance for the bill, and app with business key clears its not-exist log.
 */
package kd.bos.workflow.engine.process;

/**
 * 补建流程实例所需的数据
 */
public class ProcessInstData {

    private String bizApp;

    /**
     * 单据的实体编码
     */
    private String entityNumber;

    /**
     * 单据的业务标识
     */
    private String businessKey;

    public String getBizApp() {
        return bizApp;
    }

    public void setBizApp(String bizApp) {
        this.bizApp = bizApp;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }
}

/*
 * Holds one bill on the relation graph, fixed by entity number and business key, with a flag that
 * showBillRelationGraph sets when the card is the bill being viewed.
 */
package kd.bos.workflow.api.model;

/**
 * 单据关联关系图中的单据卡片
 */
public class BillCard {

    private final String entityNumber;

    private final String businessKey;

    /**
     * 是否当前单据
     */
    private boolean current;

    public BillCard(String entityNumber, String businessKey) {
        this.entityNumber = entityNumber;
        this.businessKey = businessKey;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}

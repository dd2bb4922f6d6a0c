/*
 * Carries the data source type along with a business object query to the query and page
 * extensions.
 */
package kd.bos.workflow.relservice.biz.context;

/**
 * 业务对象查询上下文
 */
public class BusinessObjectQueryContext {

    /**
     * 数据来源，见 BusinessObjectQueryConstants.DATASOURCE_*
     */
    private String dataSourceType;

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }
}

/*
 * Reads bills from the platform's own data. findBusinessObject loads one row through
 * BusinessDataServiceHelper.loadSingle with the key, entity number and field list as given, and
 * exist delegates to WfBOUtil.existByORM.
 */
package kd.bos.workflow.relservice.biz;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.workflow.relservice.biz.context.BusinessObjectQueryContext;
import kd.bos.workflow.util.WfBOUtil;

/**
 * 默认业务对象查询：本租户平台中的单据
 */
public class DefaultBusinessObjectQuery implements BusinessObjectQuery {

    @Override
    public DynamicObject findBusinessObject(String businessKey, String entityNumber, String fields,
            BusinessObjectQueryContext context) {
        return BusinessDataServiceHelper.loadSingle(businessKey, entityNumber, fields);
    }

    @Override
    public boolean exist(String entityNumber, Object businessKey, BusinessObjectQueryContext context) {
        return WfBOUtil.existByORM(entityNumber, businessKey);
    }
}

/*
 * Extension point that loads a business bill by key and entity number with the named fields, and
 * tells whether such a bill exists.
 */
package kd.bos.workflow.relservice.biz;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.workflow.relservice.biz.context.BusinessObjectQueryContext;

/**
 * 业务对象查询扩展，按名称注册到平台的扩展工厂
 */
public interface BusinessObjectQuery {

    DynamicObject findBusinessObject(String businessKey, String entityNumber, String fields,
            BusinessObjectQueryContext context);

    boolean exist(String entityNumber, Object businessKey, BusinessObjectQueryContext context);
}

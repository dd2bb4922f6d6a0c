/*
 * Extension point that supplies the main entity type for an entity number.
 */
package kd.bos.workflow.relservice.biz;

import kd.bos.entity.MainEntityType;

/**
 * 业务实体查询扩展，按名称注册到平台的扩展工厂
 */
public interface BusinessEntityQuery {

    MainEntityType getDataEntityType(String entityNumber);
}

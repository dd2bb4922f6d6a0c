/*
 * Answers entity type lookups straight from EntityMetadataCache, the platform's metadata, adding
 * nothing of its own.
 */
package kd.bos.workflow.relservice.biz;

import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;

/**
 * 默认业务实体查询：平台的元数据
 */
public class DefaultBusinessEntityQuery implements BusinessEntityQuery {

    @Override
    public MainEntityType getDataEntityType(String entityNumber) {
        return EntityMetadataCache.getDataEntityType(entityNumber);
    }
}

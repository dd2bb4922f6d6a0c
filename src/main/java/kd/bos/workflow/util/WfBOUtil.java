/*
 * Checks whether a record with the given key exists for a business entity, answering false rather
 * than throwing when the input is missing or the lookup fails.
 */
package kd.bos.workflow.util;

import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.LongProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.QueryServiceHelper;

public class WfBOUtil {

    private static final Log logger = LogFactory.getLog(WfBOUtil.class);

    public static boolean existByORM(String entityNumber, Object businessKey) {
        if (businessKey == null || WfCommonUtil.isEmpty(entityNumber)) {
            return false;
        }
        try {
            MainEntityType entity = EntityMetadataCache.getDataEntityType(entityNumber);
            // When the entity's primary key is a LongProp, the key is converted to long before
            // querying; e.g. the string "123" becomes 123L, while "abc" fails to parse and ends in
            // the catch below with false.
            if (entity.getPrimaryKey() instanceof LongProp) {
                if (businessKey instanceof Long) {
                    return QueryServiceHelper.exists(entityNumber, (Long) businessKey);
                } else {
                    return QueryServiceHelper.exists(entityNumber, Long.parseLong(String.valueOf(businessKey)));
                }
            } else {
                // Keys of any other primary-key type are passed to the query unchanged.
                return QueryServiceHelper.exists(entityNumber, businessKey);
            }
        } catch (Exception e) {
            // The failure is logged with the entity number, the key and the cause, so a failed
            // lookup returns the same false as a missing record.
            logger.error(String.format("单据[%s],id[%s]可能已被删除,错误原因[%s]", entityNumber, businessKey, e.getMessage()), e);
            return false;
        }
    }
}

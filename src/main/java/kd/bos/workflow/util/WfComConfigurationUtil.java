/*
 * Reads settings from the wf_confcenter configuration entity by key and turns them into typed
 * values, falling back to -1 or null when a value is absent or malformed. getConfigCenterVal does
 * the cached lookup, and getMaxEntryCount and getHandledTaskDefaultTimeRangeDays each call it and
 * then parse what it returns.
 */
package kd.bos.workflow.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 配置中心工具类
 */
public class WfComConfigurationUtil {

	private static final Log logger = LogFactory.getLog(WfComConfigurationUtil.class);

    /**
     * The setting under this key is expected to be a JSON object that maps entity numbers to row
     * limits.
     */
    private static final String MAXENTRYCOUNT= "maxEntryCount";

	public static final String VALUE = "value";
	public static final String KEYWORD = "key";
	public static final String CONFCENTER = "wf_confcenter";

	/**
	 * 获取对应配置的值
	 * 
	 * @param key 需要读取值的key
	 */
	public static Object getConfigCenterVal(String key) {
		try {
			QFilter qs = new QFilter(KEYWORD, "=", key);
			// Only the value field is loaded, from cache, for rows whose key field equals the
			// given key.
			Map<Object, DynamicObject> ret = BusinessDataServiceHelper.loadFromCache(CONFCENTER, VALUE,
					new QFilter[] { qs });
			if (ret != null && ret.size() > 0) {
				Iterator<DynamicObject> iter = ret.values().iterator();
				DynamicObject row = null;
				// If several rows match, only the first one the map's iterator yields is used.
				if (iter.hasNext()) {
					row = iter.next();
					if (row == null) {
						return null;
					}
					return row.get(VALUE);
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			// Any error is logged at info level and turned into null, which callers cannot tell
			// apart from an unconfigured key.
			logger.info(String.format("there is error on getting configcenter value,msg is [%s]", e.getMessage()));
			return null;
		}
	}


	/**
	 * 获取当前存储实体最大行数限制
	 */
	public static int getMaxEntryCount(String entityNumber){
		try {
			Object obj = getConfigCenterVal(WfComConfigurationUtil.MAXENTRYCOUNT);
			if(obj!=null){
                // For example, a stored value {"someEntity":500} queried with someEntity gives
                // 500; an entity not listed gives -1, and a non-numeric entry throws, which the
                // catch turns into -1.
                JSONObject valJson = JSONObject.parseObject(obj.toString());
                if(valJson==null){
                    return -1;
                }else {
                    String maxCount = valJson.getString(entityNumber);
                    if(maxCount== null){
                        return -1;
                    }else {
                        return Integer.parseInt(maxCount);
                    }
                }
			}else {
				return -1;
			}
		} catch (Exception ex) {
            logger.info(String.format("there is error on convert entry count value,msg is[%s]", ex.getMessage()));
            return -1;
		}
	}

	/**
	 * 获取已办任务默认时间范围天数，未配置或非正数时返回null
	 */
	public static Integer getHandledTaskDefaultTimeRangeDays() {
		Object val = getConfigCenterVal("handledTaskDefaultTimeRangeDays");
		if (val == null) {
			return null;
		}
		try {
			String str = val.toString().trim();
			if (str.isEmpty()) {
				return null;
			}
			// A non-numeric string such as "abc" throws here and the catch returns null.
			int days = Integer.parseInt(str);
			// "30" yields 30, while "0" or "-3" yield null, just like a missing setting.
			return days > 0 ? Integer.valueOf(days) : null;
		} catch (Exception e) {
			return null;
		}
	}
	
}

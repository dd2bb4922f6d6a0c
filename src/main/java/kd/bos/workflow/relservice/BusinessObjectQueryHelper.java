/*
 * Finds business objects, checks that they exist, reads entity types and builds bill page URLs by
 * handing each call to an implementation picked through the extension factory. Both
 * findBusinessObject and exist get their provider from getBusinessObjectProvider on every call.
 * For a cross-tenant ("CT") data source it first tries an extension keyed by the cross-tenant
 * prefix plus the entity number, then the cross-tenant default key, and otherwise the "default"
 * extension. A lookup that finds nothing or throws ends in DefaultBusinessObjectQuery, so callers
 * always get a provider. No state is shared beyond the static logger.
 */
package kd.bos.workflow.relservice;

import static kd.bos.workflow.relservice.biz.BusinessObjectQueryConstants.CROSSTENANT_EXTKEY;
import static kd.bos.workflow.relservice.biz.BusinessObjectQueryConstants.CROSSTENANT_EXTKEY_DEFAULT;
import static kd.bos.workflow.relservice.biz.BusinessObjectQueryConstants.CROSSTENANT_SHOWPAGEURL_DEFAULT;
import static kd.bos.workflow.relservice.biz.BusinessObjectQueryConstants.DATASOURCE_CT;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.extension.ExtensionFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.workflow.relservice.biz.BusinessEntityQuery;
import kd.bos.workflow.relservice.biz.BusinessObjectQuery;
import kd.bos.workflow.relservice.biz.DefaultBusinessEntityQuery;
import kd.bos.workflow.relservice.biz.DefaultBusinessObjectQuery;
import kd.bos.workflow.relservice.biz.ShowTrdBillPage;
import kd.bos.workflow.relservice.biz.context.BusinessObjectQueryContext;
import kd.bos.workflow.util.WfCommonUtil;

/**
 * 根据实体编码和业务主键值获取业务对象
 */
public final class BusinessObjectQueryHelper {

	private static Log logger = LogFactory.getLog(BusinessObjectQueryHelper.class);

	public static DynamicObject findBusinessObject(String businessKey, String entityNumber, String fields,
			BusinessObjectQueryContext context) {
		return getBusinessObjectProvider(entityNumber, context).findBusinessObject(businessKey, entityNumber, fields,
				context);
	}

	/**
	 * 根据实体编码查询获取相应的业务实体
	 *
	 * @param entityNumber
	 * @param context
	 * @return
	 */
	public static BusinessObjectQuery getBusinessObjectProvider(String entityNumber,
			BusinessObjectQueryContext context) {
		BusinessObjectQuery bo = null;
		try {
			if (context != null) {
				String dataSource = context.getDataSourceType();
				if (DATASOURCE_CT.equals(dataSource)) {
					// The key is the prefix joined to the entity number, e.g. entity "abc" gives
					// "CT_BO_abc", so each entity can have its own cross-tenant extension.
					String key = CROSSTENANT_EXTKEY + entityNumber;
					bo = getBusinessObjectQueryExtension(key);
					if (bo == null) {
						// When no entity-specific extension exists, the shared cross-tenant
						// default is tried before falling out to the "default" extension below.
						bo = getBusinessObjectQueryExtension(CROSSTENANT_EXTKEY_DEFAULT);
					}
					if (bo != null) {
						logger.info("BusinessObjectQuery, extension type is : " + key);
						return bo;
					}
				}
			}
			// default extension
			String extName = "default";
			// A null context, any data source other than CT, and a CT source with neither
			// extension all reach this lookup.
			bo = getBusinessObjectQueryExtension(extName);
			logger.info("BusinessObjectQuery, extension type is : " + extName);
		} catch (Exception e) {
			// The exception is only logged, and bo keeps whatever value it had, usually null, so
			// the fallback below still applies.
			logger.error(String.format("get business object error,entitynumber:%s,", entityNumber), e);
		}
		// This keeps the return value non-null, which lets findBusinessObject and exist call
		// methods on it without checking.
		if (bo == null) {
			return new DefaultBusinessObjectQuery();
		}
		return bo;
	}

	/**
	 * Returns null when the factory throws, after logging the full stack trace text, and leaves
	 * the choice of fallback to the caller.
	 */
	private static BusinessObjectQuery getBusinessObjectQueryExtension(String type) {
		BusinessObjectQuery bo = null;
		try {
			bo = ExtensionFactory.getExtensionFacotry(BusinessObjectQuery.class).getExtension(type);
		} catch (Exception e) {
			logger.error(String.format("type:[%s], error:[%s]", type, WfCommonUtil.getExceptionDetailStacktrace(e)));
        }
        return bo;
    }

	/**
	 * 判断该业务对象是否存在
	 *
	 */
	public static boolean exist(String entityNumber, Object businessKey, BusinessObjectQueryContext context) {
		return getBusinessObjectProvider(entityNumber, context).exist(entityNumber, businessKey, context);
	}

	/**
	 * 获取默认的业务实体查询扩展，未找到时使用默认实现
	 *
	 * @param entityNumber
	 * @return
	 */
	private static BusinessEntityQuery getBusinessEntityProvider(String entityNumber) {
		BusinessEntityQuery be = null;
		try {
			// default extension
			String extName = "default";
			// The entity number does not affect which extension is chosen; it appears only in the
			// error log.
			be = ExtensionFactory.getExtensionFacotry(BusinessEntityQuery.class).getExtension(extName);
		} catch (Exception e) {
			logger.error(String.format("get business entity error,entitynumber:%s,error is:%s", entityNumber,
					WfCommonUtil.getExceptionDetailStacktrace(e)));
		}
		if (be == null) {
			return new DefaultBusinessEntityQuery();
		}
		return be;
	}

	/**
	 * 获取实体类型
	 *
	 * @param entityNumber
	 * @return
	 */
	public static MainEntityType getDataEntityType(String entityNumber) {
		return getBusinessEntityProvider(entityNumber).getDataEntityType(entityNumber);
	}

	/**
	 * 获取表单对应的单据详情url
	 *
	 * @param entityNumber
	 * @param businessKey
	 * @return
	 */
	public static String buildTrdBillShowPageURL(String businessKey, String entityNumber,
			BusinessObjectQueryContext context) {
		// A null context or an empty data source type gives an empty string without touching any
		// extension.
		if (context != null && !StringUtils.isEmpty(context.getDataSourceType())) {
			String dataSource = "";
			ShowTrdBillPage openPage = null;
			String url = "";
			try {
				dataSource = context.getDataSourceType();
				// Only CT looks up a page extension. Any other type, e.g. "TP", leaves openPage
				// null and url empty, so the method returns "TP" itself.
				if (DATASOURCE_CT.equals(dataSource)) {
					openPage = ExtensionFactory.getExtensionFacotry(ShowTrdBillPage.class).getExtension(CROSSTENANT_SHOWPAGEURL_DEFAULT);
				}
				if (openPage != null) {
					url = openPage.buildTrdBillShowPageURL(businessKey, entityNumber, context);
				}
			} catch (Exception e) {
				logger.error(String.format("buildTrdBillShowPageURL error, message:[%s]", WfCommonUtil.getExceptionDetailStacktrace(e)));
			}
			// An extension that throws or returns an empty URL also falls back to the data source
			// type string.
			return StringUtils.isEmpty(url) ? dataSource : url;
		}
		return "";
	}
}

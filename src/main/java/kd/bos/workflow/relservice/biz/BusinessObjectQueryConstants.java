/*
 * Holds the string constants shared by the business-object query code: context parameter names,
 * the data source codes LOCAL, CT, TP and DE, and the extension keys. CROSSTENANT_EXTKEY is a
 * prefix that is joined to an entity number to build a per-entity extension key, and
 * CROSSTENANT_EXTKEY_DEFAULT is the key tried when no per-entity extension exists.
 */
package kd.bos.workflow.relservice.biz;

/**
 * 业务对象查询相关常量定义
 */
public class BusinessObjectQueryConstants {
	/**
	 * 实体编码
	 */
	public static final String ENTITYNUMBER = "entityNumber";
	/**
	 * 业务主键
	 */
	public static final String BUSINESSKEY = "businessKey";
	/**
	 * 父实体
	 */
	public static final String PARENTFLAG_PARENT = "parent";
	/**
	 * 子实体
	 */
	public static final String PARENTFLAG_SUB = "sub";

	/**
	 * 数据来源
	 */
	public static final String DATASOURCETYPE = "dataSourceType";

	/**
	 * 单据来源-本租户
	 */
	public static final String DATASOURCE_LOCAL = "LOCAL";

	/**
	 * 单据来源-跨租户
	 */
	public static final String DATASOURCE_CT = "CT";

	/**
	 * 单据来源-第三方
	 */
	public static final String DATASOURCE_TP = "TP";

	/**
	 * 单据来源-低代码动态实体
	 */
	public static final String DATASOURCE_DE = "DE";

	/**
	 * 跨租户的环境参数
	 */
	public static final String ISCROSSTENANT = "isCrossTenant";
	/**
	 * Parameter names that sit beside ISCROSSTENANT among the cross-tenant parameters, for the
	 * current and target tenant ids.
	 */
	public static final String CURRENTTENANTID = "currentTenantId";
	public static final String TARGETTENANTID = "targetTenantId";
	/**
	 * 跨租户传递的对象
	 */
	public static final String CROSSTENANTINFO = "crossTenantInfo";

	/**
	 * 跨租户实体扩展前缀
	 */
	public static final String CROSSTENANT_EXTKEY = "CT_BO_";

	/**
	 * 跨租户实体扩展默认项
	 */
	public static final String CROSSTENANT_EXTKEY_DEFAULT = "CT_BO_DEFAULT";

	/**
	 * 跨租户打开单据详情扩展默认项
	 */
	public static final String CROSSTENANT_SHOWPAGEURL_DEFAULT = "CT_SHOWPAGEURL_DEFAULT";

	/**
	 * 第三方系统参数
	 */
	public static final String THIRDPARTYSYSTEM = "thirdPartySystem";

	/**
	 * 动态表单参数
	 */
	public static final String DYNAMICENTITY = "dynamicEntity";
}

/*
 * Extension point that builds the URL of a detail page for a bill kept outside the platform.
 */
package kd.bos.workflow.relservice.biz;

import kd.bos.workflow.relservice.biz.context.BusinessObjectQueryContext;

/**
 * 打开外部单据详情页的扩展，按名称注册到平台的扩展工厂
 */
public interface ShowTrdBillPage {

    String buildTrdBillShowPageURL(String businessKey, String entityNumber, BusinessObjectQueryContext context);
}

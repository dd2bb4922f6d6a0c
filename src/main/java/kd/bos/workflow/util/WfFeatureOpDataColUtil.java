/*
 * Sends one feature-usage record, built from a scene code and a description, through a
 * Kafka-backed collector.
 */
package kd.bos.workflow.util;

import kd.bos.government.featureopration.FeatureOperationData;
import kd.bos.government.featureopration.FeatureOperationDataCollector;
import kd.bos.government.featureopration.KafkaCollectorImpl;

/**
 * 功能操作数据收集项Report工具类
 */
public class WfFeatureOpDataColUtil {
	
	/**
	 * 上报功能
	 * @param eventCode 场景编码，为空时不上报
	 * @param description 描述
	 */
	public static void reportSence(String eventCode, String description) {
		if (WfCommonUtil.isEmpty(eventCode)) {
			return;
		}
		// A new collector is created on each call; nothing is kept between reports.
		FeatureOperationDataCollector reporter = new KafkaCollectorImpl();
		FeatureOperationData data = new FeatureOperationData(eventCode, description);
		reporter.record(data);
	}
}

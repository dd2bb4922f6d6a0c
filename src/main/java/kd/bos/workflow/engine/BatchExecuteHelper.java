/*
 * Splits a list of ids into consecutive slices of a fixed size and passes each slice to a consumer
 * in order, with any remainder handed over as a final smaller slice.
 */
package kd.bos.workflow.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class BatchExecuteHelper {

	private static Log log = LogFactory.getLog(BatchExecuteHelper.class);
	
	/**
	 * 将ids按照batchCount分批后，交给consumer依次执行业务逻辑
	 * @param batchCount 每批添加个数
	 */
	public static void executeInBatch(List<Object> allIds, Consumer<List<Object>> consumer, int batchCount) {
		// A null or empty list returns at once: nothing is logged and the consumer is never
		// called.
		if(allIds == null || allIds.size() <= 0) {
			return;
		}
		
		// The consumer must not be null here, because its class is read for the log line.
		log.info("allIds size={},consumer={},batchCount={}", allIds.size(), consumer.getClass(), batchCount);

		// A zero or negative batch size falls back to 100.
		if(batchCount <= 0) {
			batchCount = 100;
		}
		
		// One list is reused for every batch and cleared after each accept, so the consumer must
		// finish with it, or copy it, before returning.
		List<Object> batchIds = new ArrayList<Object>(batchCount);
		for(int i = 0; i < allIds.size(); i++) {
			batchIds.add(allIds.get(i));
			
			// A batch fires on every batchCount-th element. With 250 ids and a size of 100, it
			// fires at i = 99 and i = 199, and the last 50 go out below.
			if( (i+1) % batchCount == 0) {
				consumer.accept(batchIds);
				batchIds.clear();
			}
		}
		
		// Sends the leftover ids that did not fill a whole batch.
		if(batchIds != null && batchIds.size() > 0) {
			consumer.accept(batchIds);
		}

	}

}

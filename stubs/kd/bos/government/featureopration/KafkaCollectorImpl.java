package kd.bos.government.featureopration;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * Stand-in for the host platform's Kafka collector. The Kafka server is not rebuilt: each record
 * goes to the log instead.
 */
public class KafkaCollectorImpl implements FeatureOperationDataCollector {

    private static final Log log = LogFactory.getLog(KafkaCollectorImpl.class);

    @Override
    public void record(FeatureOperationData data) {
        log.info("feature operation data: {}", data);
    }
}

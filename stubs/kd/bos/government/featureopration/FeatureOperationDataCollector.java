package kd.bos.government.featureopration;

/**
 * Stand-in for the host platform's feature operation collector.
 */
public interface FeatureOperationDataCollector {

    void record(FeatureOperationData data);
}

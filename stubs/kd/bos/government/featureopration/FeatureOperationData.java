package kd.bos.government.featureopration;

/**
 * Stand-in for the host platform's feature operation record: a scene code and its description.
 */
public class FeatureOperationData {

    private final String eventCode;

    private final String description;

    public FeatureOperationData(String eventCode, String description) {
        this.eventCode = eventCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return eventCode + ": " + description;
    }
}

package kd.bos.servicehelper;

/**
 * Stand-in for the host platform's query service, over DataStore.
 */
public class QueryServiceHelper {

    public static boolean exists(String entityNumber, Object pk) {
        return BusinessDataServiceHelper.loadSingle(pk, entityNumber, "") != null;
    }
}

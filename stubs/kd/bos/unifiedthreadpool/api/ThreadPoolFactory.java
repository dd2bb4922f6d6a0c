package kd.bos.unifiedthreadpool.api;

/**
 * Stand-in for the host platform's unified thread pool factory.
 */
public class ThreadPoolFactory {

    public static ThreadExecutorService create(String appName, String poolName, ThreadPoolStrategy strategy) {
        return new ThreadExecutorService(appName + "-" + poolName, strategy);
    }
}

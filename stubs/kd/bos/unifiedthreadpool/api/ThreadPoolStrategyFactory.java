package kd.bos.unifiedthreadpool.api;

/**
 * Stand-in for the host platform's pool settings factory.
 */
public class ThreadPoolStrategyFactory {

    public static ThreadPoolStrategy create() {
        return new ThreadPoolStrategy();
    }
}

package kd.bos.unifiedthreadpool.tasktype;

/**
 * Stand-in for the host platform's thread limit models: limited by a number of threads.
 */
public enum ThreadLimitedModel {
    NUMBER
}

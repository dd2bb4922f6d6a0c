package kd.bos.unifiedthreadpool.tasktype;

/**
 * Stand-in for the host platform's task type: a named kind of task with its own thread and queue
 * limits.
 */
public class TaskType {

    private final String name;

    private final int maxThreadNum;

    private final int taskQueueMaxSize;

    public TaskType(String name, Priority priority, ThreadLimitedModel model, int maxThreadNum, int taskQueueMaxSize) {
        this.name = name;
        this.maxThreadNum = maxThreadNum;
        this.taskQueueMaxSize = taskQueueMaxSize;
    }

    public String getName() {
        return name;
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public int getTaskQueueMaxSize() {
        return taskQueueMaxSize;
    }
}

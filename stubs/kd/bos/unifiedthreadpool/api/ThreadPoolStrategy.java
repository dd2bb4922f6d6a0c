package kd.bos.unifiedthreadpool.api;

import java.util.ArrayList;
import java.util.List;

import kd.bos.unifiedthreadpool.tasktype.TaskType;

/**
 * Stand-in for the host platform's pool settings and its registered task types.
 */
public class ThreadPoolStrategy {

    private int maxThreadNum;

    private int minThreadNum;

    private int overflowThreadNum;

    private int threadIdeMinutes;

    private final List<TaskType> taskTypes = new ArrayList<>();

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public void setMinThreadNum(int minThreadNum) {
        this.minThreadNum = minThreadNum;
    }

    public void setOverflowThreadNum(int overflowThreadNum) {
        this.overflowThreadNum = overflowThreadNum;
    }

    public void setThreadIdeMinutes(int threadIdeMinutes) {
        this.threadIdeMinutes = threadIdeMinutes;
    }

    public int getThreadIdeMinutes() {
        return threadIdeMinutes;
    }

    public void register(TaskType taskType) {
        taskTypes.add(taskType);
    }

    public List<TaskType> getTaskTypes() {
        return taskTypes;
    }
}

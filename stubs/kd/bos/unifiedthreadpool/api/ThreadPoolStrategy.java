package kd.bos.unifiedthreadpool.api;

import java.util.ArrayList;
import java.util.List;

import kd.bos.unifiedthreadpool.tasktype.TaskType;

/**
 * Stand-in for the host platform's pool settings and its registered task types. The pool-wide
 * thread numbers are taken and not kept: in this stand-in each task type's own limits govern.
 */
public class ThreadPoolStrategy {

    private int threadIdeMinutes;

    private final List<TaskType> taskTypes = new ArrayList<>();

    public void setMaxThreadNum(int maxThreadNum) {
    }

    public void setMinThreadNum(int minThreadNum) {
    }

    public void setOverflowThreadNum(int overflowThreadNum) {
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

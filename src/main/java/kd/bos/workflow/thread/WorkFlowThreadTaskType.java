/*
 * Lists the workflow pool's task types. Each has a name, a priority, a queue capacity and a
 * per-type thread cap, and build turns one into a TaskType under ThreadLimitedModel.NUMBER. For
 * example, TASK_CENTER_RULE allows 500 queued tasks and 1 thread, and EMAIL_OVERFLOW_CONSUMER
 * allows only 1 queued task and 1 thread.
 */
package kd.bos.workflow.thread;

import kd.bos.unifiedthreadpool.tasktype.Priority;
import kd.bos.unifiedthreadpool.tasktype.TaskType;
import kd.bos.unifiedthreadpool.tasktype.ThreadLimitedModel;

public enum WorkFlowThreadTaskType {

    /**
     * 默认
     */
    DEFAULT("wf_default", Priority.TWO, 5000, 4),

    /**
     * 处理并发消息剩余数量的线程
     */
    MSG_DEAL_CONCURRENT_DATA("wf_msg_dealConcurrentData", Priority.ONE, 5000, 5),

    /**
     * 消息已读取时的线程
     */
    MSG_READ_STATE("wf_msg_readstate", Priority.ONE, 5000, 4),

    /**
     * 任务中心规则线程
     */
    TASK_CENTER_RULE("wf_task_center_rule", Priority.ONE, 500, 1),

    /**
     * 溢出邮件消费线程
     */
    EMAIL_OVERFLOW_CONSUMER("wf_email_overflow", Priority.ONE, 1, 1),;

    /**
     * 类型名
     */
    private final String name;

    /**
     * 优先级
     */
    private final int priority;

    /**
     * 任务最大队列数
     */
    private final int taskQueueMaxSize;

    /**
     * 最大线程数
     */
    private final int maxThreadNum;

    /**
     * 构造线程类型
     */
    public TaskType build() {
        // TaskType takes the thread cap before the queue size, the reverse of this enum's
        // constructor, so the two ints must not be swapped. The priority is rebuilt from its
        // stored level.
        return new TaskType(getName(), Priority.getByLevel(getPriority()), ThreadLimitedModel.NUMBER, getMaxThreadNum(), getTaskQueueMaxSize());
    }

    /**
     * 自定义工作流线程池类型
     *
     * @param name             类型名
     * @param priority         优先级
     * @param taskQueueMaxSize 任务最大队列数
     * @param maxThreadNum     最大线程数
     */
    WorkFlowThreadTaskType(String name, Priority priority, int taskQueueMaxSize, int maxThreadNum) {
        this.name = name;
        // Only the integer level is kept, and build converts it back with Priority.getByLevel.
        this.priority = priority.getLevel();
        this.taskQueueMaxSize = taskQueueMaxSize;
        this.maxThreadNum = maxThreadNum;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public int getTaskQueueMaxSize() {
        return taskQueueMaxSize;
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }
}

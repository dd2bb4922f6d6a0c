/*
 * Runs workflow tasks on one shared pool, built once in the static block. Its strategy sets 4 to
 * 16 threads, 4 overflow threads and a 1-minute idle time, and it registers one task type for each
 * WorkFlowThreadTaskType constant. The pool is created under "bos" with the name "wfs-threadpool".
 * Every execute and submit overload passes down to a four-argument version. That version ignores a
 * null command or task, uses DEFAULT for a null type, and hands the type's name to the executor.
 */
package kd.bos.workflow.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import kd.bos.context.OperationContext;
import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;
import kd.bos.unifiedthreadpool.api.ThreadExecutorService;
import kd.bos.unifiedthreadpool.api.ThreadPoolFactory;
import kd.bos.unifiedthreadpool.api.ThreadPoolStrategy;
import kd.bos.unifiedthreadpool.api.ThreadPoolStrategyFactory;

public class WorkFlowThreadPool {

    /**
     * 线程池
     */
    private static final ThreadExecutorService THREAD_EXECUTOR_SERVICE;
    /**
     * 线程池名称
     */
    private static final String WFS_THREADPOOL = "wfs-threadpool";
    /**
     * 最大线程数
     */
    private static final int MAX_THREAD_NUM = 16;
    /**
     * 最小线程数
     */
    private static final int MIN_THREAD_NUM = 4;
    /**
     * 溢出线程数
     */
    private static final int OVERFLOW_THREAD_NUM = 4;
    /**
     * 线程空闲分钟数
     */
    private static final int THREAD_IDLE_MINUTES = 1;

    static {
        ThreadPoolStrategy threadPoolStrategy = ThreadPoolStrategyFactory.create();
        threadPoolStrategy.setMaxThreadNum(MAX_THREAD_NUM);
        threadPoolStrategy.setMinThreadNum(MIN_THREAD_NUM);
        threadPoolStrategy.setOverflowThreadNum(OVERFLOW_THREAD_NUM);
        threadPoolStrategy.setThreadIdeMinutes(THREAD_IDLE_MINUTES);
        // Each enum constant is registered here, so a new constant gets its queue and thread
        // limits without further changes.
        for (WorkFlowThreadTaskType taskType : WorkFlowThreadTaskType.values()) {
            threadPoolStrategy.register(taskType.build());
        }
        THREAD_EXECUTOR_SERVICE = ThreadPoolFactory.create("bos", WFS_THREADPOOL, threadPoolStrategy);
    }

    public static void execute(Runnable command, WorkFlowThreadTaskType taskType) {
        execute(command, taskType, null);
    }

    public static void executeIncludeRequestContext(Runnable command, WorkFlowThreadTaskType taskType) {
        // The context is created on the calling thread when the task is handed over, so the task
        // runs with the caller's request context. Plain execute passes null instead.
        execute(command, taskType, RequestContextCreator.createForThreadPool());
    }

    /**
     * @param command
     * @param taskType
     * @param context 包含多语言的上下文
     */
    public static void execute(Runnable command, WorkFlowThreadTaskType taskType, RequestContext context) {
        execute(command, taskType, context, null);
    }

    /**
     * @param command
     * @param taskType
     * @param context 包含多语言的上下文
     * @param oc 操作对象上下文
     */
    public static void execute(Runnable command, WorkFlowThreadTaskType taskType, RequestContext context, OperationContext oc) {
        // A null command is dropped silently; nothing runs and no error is raised.
        if (command == null) {
            return;
        }
        if (taskType == null) {
            taskType = WorkFlowThreadTaskType.DEFAULT;
        }
        // The name passed is the one registered from the same enum constant in the static block,
        // which ties the call to that type's limits.
        THREAD_EXECUTOR_SERVICE.execute(command, taskType.getName(), context, oc);
    }

    /**
     * @param task
     * @param taskType
     * @return
     */
    public static <T> Future<T> submit(Callable<T> task, WorkFlowThreadTaskType taskType) {
        // Both shorter submit overloads pass null for whichever of the request context and
        // operation context they do not take.
        return submit(task, taskType, null, null);
    }

	/**
	 * @param task
	 * @param taskType
	 * @return
	 * @param context
	 *            包含多语言的上下文
	 */
	public static <T> Future<T> submit(Callable<T> task, WorkFlowThreadTaskType taskType, RequestContext context) {
		return submit(task, taskType, context, null);
    }

	/**
	 * @param task
	 * @param taskType
	 * @return
	 * @param context
	 *            包含多语言的上下文
	 * @param oc
	 *            操作对象上下文
	 */
	public static <T> Future<T> submit(Callable<T> task, WorkFlowThreadTaskType taskType, RequestContext context,
			OperationContext oc) {
        // A null task returns null instead of a Future, so callers that may pass null must check
        // the result before calling get.
        if (task == null) {
            return null;
        }
        if (taskType == null) {
            taskType = WorkFlowThreadTaskType.DEFAULT;
        }
        return THREAD_EXECUTOR_SERVICE.submit(task, taskType.getName(), context, oc);
    }
}

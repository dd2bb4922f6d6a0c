package kd.bos.unifiedthreadpool.api;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.context.OperationContext;
import kd.bos.context.RequestContext;
import kd.bos.unifiedthreadpool.tasktype.TaskType;

/**
 * Stand-in for the host platform's unified thread pool, handed on to java.util.concurrent: each
 * registered task type runs on at most its maxThreadNum threads with at most taskQueueMaxSize
 * tasks waiting; a task beyond that is rejected. A task runs with the given contexts as the
 * current ones.
 */
public class ThreadExecutorService {

    private final Map<String, ThreadPoolExecutor> executors = new HashMap<>();

    ThreadExecutorService(String poolName, ThreadPoolStrategy strategy) {
        AtomicInteger count = new AtomicInteger();
        for (TaskType type : strategy.getTaskTypes()) {
            ThreadPoolExecutor executor = new ThreadPoolExecutor(type.getMaxThreadNum(), type.getMaxThreadNum(),
                    Math.max(1, strategy.getThreadIdeMinutes()), TimeUnit.MINUTES,
                    new LinkedBlockingQueue<>(type.getTaskQueueMaxSize()), r -> {
                        Thread thread = new Thread(r, poolName + "-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    });
            executor.allowCoreThreadTimeOut(true);
            executors.put(type.getName(), executor);
        }
    }

    public void execute(Runnable command, String taskType, RequestContext rc, OperationContext oc) {
        executor(taskType).execute(() -> {
            RequestContext.set(rc);
            OperationContext.set(oc);
            try {
                command.run();
            } finally {
                RequestContext.set(null);
                OperationContext.set(null);
            }
        });
    }

    public <T> Future<T> submit(Callable<T> task, String taskType, RequestContext rc, OperationContext oc) {
        FutureTask<T> future = new FutureTask<>(task);
        execute(future, taskType, rc, oc);
        return future;
    }

    private ThreadPoolExecutor executor(String taskType) {
        ThreadPoolExecutor executor = executors.get(taskType);
        if (executor == null) {
            throw new IllegalArgumentException("task type is not registered: " + taskType);
        }
        return executor;
    }
}

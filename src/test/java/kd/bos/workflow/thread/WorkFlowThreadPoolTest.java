/*
 * Checks WorkFlowThreadPool's submit and execute entry points. A null task type still runs a task,
 * a null task gives null, the caller's RequestContext is copied to the worker, and each
 * WorkFlowThreadTaskType has its own thread and queue limits. Latches with 5-second timeouts keep
 * a broken pool from hanging the test.
 */
package kd.bos.workflow.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import kd.bos.context.RequestContext;

public class WorkFlowThreadPoolTest {

    @Test
    public void submitAndExecuteWithTheCallersContext() throws Exception {
        assertEquals("done", WorkFlowThreadPool.submit(() -> "done", null).get(5, TimeUnit.SECONDS));
        // Submitting a null task returns null rather than a Future.
        assertNull(WorkFlowThreadPool.submit(null, null));

        RequestContext caller = new RequestContext();
        caller.setUserId("1001");
        // The worker reads its own thread's context, so seeing "1001" there shows the caller's
        // context was carried over. The finally block clears it so the thread-local does not leak
        // into later tests on this thread.
        RequestContext.set(caller);
        try {
            AtomicReference<String> seen = new AtomicReference<>();
            CountDownLatch ran = new CountDownLatch(1);
            WorkFlowThreadPool.executeIncludeRequestContext(() -> {
                seen.set(RequestContext.get().getUserId());
                ran.countDown();
            }, WorkFlowThreadTaskType.MSG_READ_STATE);
            // Waits for the worker to finish before reading what it saw.
            assertTrue(ran.await(5, TimeUnit.SECONDS));
            assertEquals("1001", seen.get());
        } finally {
            RequestContext.set(null);
        }
    }

    @Test
    public void taskTypeLimitsThreadsAndQueue() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch started = new CountDownLatch(2);
        try {
            // TASK_CENTER_RULE: one thread, so the second task waits in the queue.
            Future<?> first = WorkFlowThreadPool.submit(() -> {
                started.countDown();
                return release.await(5, TimeUnit.SECONDS);
            }, WorkFlowThreadTaskType.TASK_CENTER_RULE);
            Future<?> second = WorkFlowThreadPool.submit(() -> {
                started.countDown();
                return true;
            }, WorkFlowThreadTaskType.TASK_CENTER_RULE);
            // The latch needs two counts; only the first task can count down while the second is
            // queued, so await times out after 300 ms and returns false.
            assertFalse(started.await(300, TimeUnit.MILLISECONDS));
            // EMAIL_OVERFLOW_CONSUMER: one thread and one waiting task, a third is rejected.
            WorkFlowThreadPool.execute(() -> await(release), WorkFlowThreadTaskType.EMAIL_OVERFLOW_CONSUMER);
            WorkFlowThreadPool.execute(() -> await(release), WorkFlowThreadTaskType.EMAIL_OVERFLOW_CONSUMER);
            try {
                // Both EMAIL_OVERFLOW_CONSUMER slots, one running and one queued, are held until
                // release, so a third task is rejected.
                WorkFlowThreadPool.execute(() -> { }, WorkFlowThreadTaskType.EMAIL_OVERFLOW_CONSUMER);
                fail();
            } catch (RejectedExecutionException expected) {
            }
            // Releasing lets the first task return true from its await; the queued second task
            // then runs and also returns true.
            release.countDown();
            assertEquals(true, first.get(5, TimeUnit.SECONDS));
            assertEquals(true, second.get(5, TimeUnit.SECONDS));
        } finally {
            // Counting down again in finally frees blocked workers even when an assertion failed;
            // an extra count down on a latch already at zero has no effect.
            release.countDown();
        }
    }

    /**
     * Runnable lambdas cannot throw InterruptedException, so the interrupt flag is restored
     * instead.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

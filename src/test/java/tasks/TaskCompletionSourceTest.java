/*
 * Plain JUnit tests for TaskCompletionSource. They cover completing a task once, refusing a second
 * completion or a null exception, and handing results to listeners through an executor the caller
 * supplies. The executor only queues runnables in a list, so a test decides when listeners run and
 * can check that none ran inline.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskCompletionSourceTest {

    private final List<Runnable> queued = new ArrayList<>();
    /**
     * Each executed Runnable is added to queued and runs only when a test drains the list.
     */
    private final Executor executor = queued::add;

    @Test
    public void listenersAddedBeforeAndAfterCompletionRunOnTheGivenExecutor() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<String> ran = new ArrayList<>();
        source.getTask().addOnCompleteListener(executor, task -> ran.add("before"));
        source.setResult("done");
        source.getTask().addOnCompleteListener(executor, task -> ran.add("after"));

        // Nothing ran during addOnCompleteListener or setResult, including for the listener added
        // after completion; draining the queue then runs both in registration order.
        assertTrue(ran.isEmpty());
        queued.forEach(Runnable::run);
        assertEquals(Arrays.asList("before", "after"), ran);
        assertTrue(source.getTask().isSuccessful());
        assertNull(source.getTask().getException());
    }

    @Test
    public void completingTwiceThrows() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult("first");
        // Once the task is completed, setResult and setException both throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> source.setResult("second"));
        assertThrows(IllegalStateException.class, () -> source.setException(new Exception()));
    }

    @Test
    public void nullExceptionThrows() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        assertThrows(NullPointerException.class, () -> source.setException(null));
        assertThrows(NullPointerException.class, () -> source.trySetException(null));
        // The rejected null leaves the task not successful.
        assertFalse(source.getTask().isSuccessful());
    }

    @Test
    public void trySetExceptionOnACompletedTaskChangesNothing() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult("done");
        // trySetException reports false and keeps the earlier result.
        assertFalse(source.trySetException(new Exception()));
        assertTrue(source.getTask().isSuccessful());
        assertNull(source.getTask().getException());
    }

    @Test
    public void failedTaskReportsItsException() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Exception failure = new Exception("failed");
        List<Exception> seen = new ArrayList<>();
        source.getTask().addOnCompleteListener(executor, task -> seen.add(task.getException()));
        // true means this call completed the task; the listener queued at registration sees the
        // same exception instance.
        assertTrue(source.trySetException(failure));

        queued.forEach(Runnable::run);
        assertFalse(source.getTask().isSuccessful());
        assertSame(failure, source.getTask().getException());
        assertEquals(Arrays.asList(failure), seen);
    }
}

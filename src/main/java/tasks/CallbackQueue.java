/*
 * Queues completion handlers in arrival order and runs each one against a task at most once. The
 * queue is created on the first enqueue. During drain a running flag lets only one caller consume
 * the queue at a time.
 */
package tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class CallbackQueue<TResult> {
    private final Object lock = new Object();
    private Queue<CompletionHandler<TResult>> pending;
    private boolean running;

    /**
     * A second caller that arrives during a drain returns at once, and the active drainer picks up
     * any handlers added meanwhile. Handlers run outside the lock, so they can enqueue more
     * handlers without deadlocking.
     */
    public final void drain(Task<TResult> task) {
        synchronized (lock) {
            if (pending == null || running) {
                return;
            }
            running = true;
        }
        while (true) {
            CompletionHandler<TResult> completionHandler;
            synchronized (lock) {
                completionHandler = pending.poll();
                if (completionHandler == null) {
                    running = false;
                    return;
                }
            }
            completionHandler.onComplete(task);
        }
    }

    public final void enqueue(CompletionHandler<TResult> completionHandler) {
        synchronized (lock) {
            if (pending == null) {
                pending = new ArrayDeque<>();
            }
            pending.add(completionHandler);
        }
    }
}

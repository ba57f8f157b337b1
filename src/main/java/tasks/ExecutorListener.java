/*
 * Connects a public OnCompleteListener to the internal queue by posting each completion to the
 * given executor as a CompletionRunnable. The listener is checked for null under the lock here and
 * checked again when the runnable executes.
 */
package tasks;

import java.util.concurrent.Executor;

final class ExecutorListener<TResult> implements CompletionHandler<TResult> {
    private final Executor executor;
    final Object lock = new Object();
    OnCompleteListener<TResult> listener;

    public ExecutorListener(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        synchronized (lock) {
            if (this.listener == null) {
                return;
            }
        }
        executor.execute(new CompletionRunnable<>(this, task));
    }
}

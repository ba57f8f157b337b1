/*
 * Executor job that hands a finished task to its owner's listener, after checking under the
 * owner's lock that the listener is still set when the job runs.
 */
package tasks;

final class CompletionRunnable<TResult> implements Runnable {
    private Task<TResult> task;
    private ExecutorListener<TResult> owner;

    CompletionRunnable(ExecutorListener<TResult> listener, Task<TResult> task) {
        this.owner = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (this.owner.listener != null) {
                this.owner.listener.onComplete(this.task);
            }
        }
    }
}

/*
 * A task that completes only once: one of setResult, setException or trySetException marks it
 * complete under the lock, then drains the callback queue outside the lock so that listeners never
 * run while the lock is held. Listeners added before completion wait in the queue, and those added
 * afterwards are drained at once by addOnCompleteListener. Each listener runs through its own
 * executor, so the threads and ordering of calls depend on those executors.
 */
package tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

final class TaskImpl<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    private final CallbackQueue<TResult> callbacks = new CallbackQueue<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /**
     * The caller must hold lock. A second completion through setResult or setException fails here
     * with IllegalStateException.
     */
    private void checkNotComplete() {
        Preconditions.checkState(!complete, "Task is already complete");

    }

    private void notifyListeners() {
        synchronized(lock) {
            if (!complete) {
                return;
            }
        }

        // Runs outside the lock. Before completion the early return leaves listeners queued until
        // a completion method drains them.
        callbacks.drain(this);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        // The listener is enqueued before completion is checked. If the task completes between
        // these calls, either this drain or the completing thread's drain runs the listener, and
        // the queue still delivers it once.
        callbacks.enqueue(new ExecutorListener<TResult>(executor, listener));
        notifyListeners();
        return this;
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public final void setException(Exception exception) {
        // A null exception is rejected with NullPointerException before the lock is taken, so the
        // task stays incomplete.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            this.exception = exception;
        }

        callbacks.drain(this);
    }

    public final void setResult(TResult result) {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            this.result = result;
        }

        callbacks.drain(this);
    }

    /**
     * Acts like setException, except that an already complete task is left unchanged and false is
     * returned instead of throwing.
     */
    public final boolean trySetException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = exception;
        }

        this.callbacks.drain(this);
        return true;
    }
}

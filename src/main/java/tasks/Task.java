package tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {

    /**
     * Returns the {@link Exception} that caused the Task to fail. Returns {@code null} if the Task
     * is not yet complete, or completed successfully.
     */
    public abstract Exception getException();

    /**
     * Adds a listener that is called on the given executor when the Task completes.
     */
    public abstract Task<TResult> addOnCompleteListener(Executor executor,
                                                        OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();
}

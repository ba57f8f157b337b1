/*
 * Producer side of a task. It creates one TaskImpl, exposes it through the Task type, which has no
 * completion methods, and forwards completion calls to it.
 */
package tasks;

public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task;

    public TaskCompletionSource() {
        task = new TaskImpl<>();
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public boolean trySetException(Exception exception) {
        return task.trySetException(exception);
    }
}

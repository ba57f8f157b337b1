package tasks;

final class CompletionRunnable implements Runnable {
    private Task task;
    private ExecutorListener owner;

    CompletionRunnable(ExecutorListener listener, Task task) {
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

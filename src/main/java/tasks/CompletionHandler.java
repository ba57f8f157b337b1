/*
 * Internal callback that receives the finished task during a queue drain.
 */
package tasks;

interface CompletionHandler<TResult> {
    void onComplete(Task<TResult> task);
}

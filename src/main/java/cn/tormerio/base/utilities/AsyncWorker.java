/*
 * Runs a ResultTask on a new background thread and hands its result to a ResultCallback through a
 * Handler.
 */
package cn.tormerio.base.utilities;

/**
 * AsyncWorker提供方法runAsync异步执行ResultTask的返回结果并在执行完成后调用CallbackHandler进行回调。<br>
 * 例：AsyncWorker.runAsync(ResultTask,ResultCallback);
 */
public final class AsyncWorker
{
    /**
     * 异步执行ResultTask并在执行完成后调用CallbackHandler进行回调。
     * @param task
     * @param callback
     */
    public static void runAsync(ResultTask task, ResultCallback callback)
    {
        // The handler is created on the calling thread, so the callback runs on that thread's
        // looper.
        CallbackHandler handler = new CallbackHandler(callback);
        new WorkerThread(task, handler).start();
    }
}

/*
 * WorkerThread runs this off the calling thread, and the returned value reaches the callback.
 */
package cn.tormerio.base.utilities;

/**
 * ResultTask是一个接口，该接口只有一个方法compute，用来返回结果。
 */
public abstract interface ResultTask
{
    public abstract Object compute();
}

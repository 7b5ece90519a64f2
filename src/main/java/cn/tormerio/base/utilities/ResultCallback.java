/*
 * Receives the result of a ResultTask, possibly null, from CallbackHandler.
 */
package cn.tormerio.base.utilities;

public abstract interface ResultCallback
{
    public abstract void onResult(Object result);
}

/*
 * Handler that passes each received message's obj to a ResultCallback; AsyncWorker builds it on
 * the calling thread, and WorkerThread sends it the result.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler
{
    private final ResultCallback callback;
    
    CallbackHandler(ResultCallback callback)
    {
        this.callback = callback;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        callback.onResult(msg.obj);
    }
}

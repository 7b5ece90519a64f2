/*
 * Thread that runs a ResultTask and sends exactly one Message to the handler, with the result in
 * obj.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;

final class WorkerThread extends Thread
{
    private final Handler handler;
    
    private final ResultTask task;
    
    WorkerThread(ResultTask task, Handler handler)
    {
        this.task = task;
        this.handler = handler;
    }
    
    public final void run()
    {
        // If compute throws, the exception is logged and the message is still sent with obj null,
        // so the callback cannot tell a failure from a null result.
        Message message = new Message();
        try
        {
            Object result = this.task.compute();
            message.obj = result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.handler.sendMessage(message);
    }
}

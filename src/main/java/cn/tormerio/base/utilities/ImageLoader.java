/*
 * Holds a map of soft references, a task queue and a thread pool, all created by the constructor.
 * release frees them: it clears each SoftReference, empties and drops the queue, and shuts the
 * pool down. No code in this class adds entries or tasks.
 */
package cn.tormerio.base.utilities;

import android.os.Environment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader
{
    /**
     * Directory under external storage, resolved once when the class loads.
     */
    public static final String photoDir = Environment.getExternalStorageDirectory() + "/photosShow";
    
    // 一级缓存，运行缓存
    
    private HashMap softCache;
    
    private BlockingQueue taskQueue;
    
    // 线程池
    private ThreadPoolExecutor executor;
    
    public ImageLoader()
    {
        softCache = new HashMap();
        taskQueue = new LinkedBlockingQueue();
        // Core size 1, maximum 50 and a 180-second keep-alive; with an unbounded
        // LinkedBlockingQueue, extra threads start only when the queue is full, so the pool stays
        // at one thread.
        executor = new ThreadPoolExecutor(1, 50, 180, TimeUnit.SECONDS, taskQueue);
        
    }
    
    public final void release()
    {
        if (softCache != null && softCache.size() > 0)
        {
            Iterator iter = softCache.entrySet().iterator();
            while (iter.hasNext())
            {
                Entry entry = (Entry) iter.next();
                SoftReference soft = (SoftReference) entry.getValue();
                soft.clear();
            }
        }
        
        // The queue and executor are set to null, so a later release call skips them; the map is
        // kept but its references are cleared.
        if (taskQueue != null)
        {
            taskQueue.clear();
            taskQueue = null;
        }
        if (executor != null)
        {
            executor.shutdown();
            executor = null;
        }
        
    }
    
}

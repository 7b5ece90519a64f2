/*
 * Maps message ids to progress bars. The map is created on the first valid put. Both methods are
 * synchronized on the registry and also lock the map itself.
 */
package cn.tormerio.base.tabs.message_center;

import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

public final class ProgressBarRegistry {
    Map progressBars;

    /**
     * Negative ids are ignored. Removing before any put, or from an empty map, does nothing.
     */
    public final synchronized void removeProgressBar(long messageId) {
        if ((messageId >= 0L) && (this.progressBars != null)
                && (this.progressBars.size() > 0)) {
            synchronized (this.progressBars) {
                this.progressBars.remove(Long.valueOf(messageId));
            }
        }
    }

    public final synchronized void putProgressBar(long messageId,
            ProgressBar progressBar) {
        // A negative id or a null bar is dropped without error, and it does not create the map.
        if ((messageId >= 0L) && (progressBar != null)) {
            if (this.progressBars == null)
                this.progressBars = new HashMap();
            synchronized (this.progressBars) {
                this.progressBars.put(Long.valueOf(messageId), progressBar);
            }
        }
    }
}

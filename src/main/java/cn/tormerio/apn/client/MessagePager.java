/*
 * Presents the stored messages for one key as an indexed list while holding at most windowSize
 * rows in memory. getItem checks whether the requested index falls inside the loaded array; if
 * not, loadWindow fetches a new block centred on it. currentIndex remembers the last index served,
 * so reloads after a delete or a store change return to the same region. Write methods pass
 * straight through to the shared MessageDatabase, and the short aliases only forward to them.
 */
package cn.tormerio.apn.client;

import android.graphics.Bitmap;

/**
 * Pages through the messages stored under one key, keeping a window of rows
 * around the most recently requested index in memory.
 */
public class MessagePager {

    /**
     * Centres a window of windowSize rows on fromIndex, clamped at 0. For example, fromIndex 350
     * gives windowStart 250 and fromIndex 50 gives 0. external selects ascending order, otherwise
     * descending; a failed query keeps the previous pages.
     */
    synchronized void loadWindow(int fromIndex) {
        int start = (fromIndex < 0) ? 0 : fromIndex;
        windowStart = start - windowSize / 2;
        if (windowStart < 0) {
            windowStart = 0;
        }
        try {
            if (external)
            pages = store.queryMessages(key, windowStart, MessageDatabase.ORDER_ASC, windowSize);
            else
                pages = store.queryMessages(key, windowStart, MessageDatabase.ORDER_DESC, windowSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized int getCount() {
        return this.totalCount;
    }

    /**
     * A missing item throws inside the try, and the exception is only printed.
     */
    public final synchronized void markRead(int index) {
        Message2 current = null;
        try {
            current = getItem(index);
            current.setRead(true);
            store.markAsRead(current.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the current window only when the store reports a deletion; totalCount is not changed
     * here.
     */
    public synchronized void deleteMessage(long id) {
        boolean result = store.deleteMessage(id);
        if (result) {
            loadWindow(currentIndex);
        }
    }
    
    /**
     * Ignored when id is 0 or the path is null or blank.
     */
    public final synchronized void updateAttachment(long id,String path){
        if(id!=0&&path!=null&&path.trim().length()>0){
            try {
                store.updateAttachmentLocalLink(id, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public synchronized void updateStatus(long id,int status){
        try {
            store.updateStatus(id, status);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    
    /**
     * Writes the given text through the store's attachment-link update; id 0 and null or blank
     * text are ignored.
     */
    public final synchronized void updateTitle(long id, String title) {
        if (id != 0 && title != null && title.trim().length() > 0) {
            try {
                store.updateAttachmentLink(id, title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public final synchronized void updateImage(long id, Bitmap image) {
        if (id != 0 && image != null) {
            try {
                store.updateThumbnail(id, image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final synchronized long insertItem(Message2 item) {
        return (item == null) ? -1 : store.insertMessage(item);
    }

    public final synchronized Message2 getItem(int index) {
        Message2 msg = null;
        // When pages is null nothing has been loaded, and null is returned without trying to load
        // again.
        if (pages != null && index >= 0) {
            // Reloads when the index lies outside the cached range. With windowStart 0 and 200
            // rows, index 200 reloads from 100 and then reads offset 100.
            if (index < windowStart || index > windowStart + pages.length - 1) {
                loadWindow(index);
            }
            int offset = index - windowStart;
            // Checked again because a short final window can still miss the index; then null is
            // returned and currentIndex stays unchanged.
            if (pages != null && offset >= 0 && offset < pages.length) {
                msg = pages[offset];
                currentIndex = index;
            }
        }
        return msg;
    }

    public final int getMessageCount() { return getCount(); }

    public final Message2 getMessage(int index) { return getItem(index); }

    public final void removeMessage(long id) { deleteMessage(id); }

    public final void setMessageStatus(long id, int status) { updateStatus(id, status); }

    public final void updateThumbnail(long id, Bitmap image) { updateImage(id, image); }

    public final void updateLocalLink(long id, String path) { updateAttachment(id, path); }

    public final void updateAttachmentUrl(long id, String url) { updateTitle(id, url); }

    public final long insertMessage(Message2 item) { return insertItem(item); }

    public final Message2 getMessageBySender(String sender) { return findByKey(sender); }

    public final synchronized Message2 findByKey(String key) {
        Message2 msg = null;
        try {
            msg = store.getMessageByKey(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    MessageDatabase store;
    String key;
    Message2[] pages;
    int totalCount = 0;
    int currentIndex = 0;
    int windowStart = 0;
    /**
     * Static, so every pager shares one window size.
     */
    static int windowSize = 200;
    boolean external = false;

    /**
     * direction is stored as external and picks the query order. The window is loaded before the
     * change listener is registered and before the count is taken.
     */
    public MessagePager(String key,boolean direction) {
        this.external = direction;
        this.store = MessageDatabase.getInstance();
        this.key = key;
        loadWindow(0);
        store.addListener(new PageRefreshListener(this));
        totalCount = store.countMessages(key);
    }
}

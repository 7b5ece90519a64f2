/*
 * Submits runnables to the NotificationService's executor and returns their futures.
 */
package cn.tormerio.apn.client;

import java.util.concurrent.Future;

public final class TaskSubmitter {

    final NotificationService ownerService;
    final NotificationService service;

    public TaskSubmitter(NotificationService ownerService,
            NotificationService service) {
        this.ownerService = ownerService;
        this.service = service;
    }

    /**
     * Returns null instead of a Future when the task is null or the executor is shut down or
     * terminated.
     */
    public final Future submit(Runnable task) {
        Future result = null;
        if (!this.service.getExecutorService().isTerminated() && !this.service.getExecutorService().isShutdown()
                && task != null) {
            result = this.service.getExecutorService().submit(task);
        }
        return result;
    }

}

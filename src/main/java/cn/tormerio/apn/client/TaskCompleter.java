/*
 * Marks submitted work as done: taskFinished lowers the activeTasks count held by the service's
 * task tracker.
 */
package cn.tormerio.apn.client;

public final class TaskCompleter {

    final NotificationService ownerService;
    final NotificationService service;
    public int activeTasks;

    public TaskCompleter(NotificationService ownerService,
            NotificationService service) {
        this.ownerService = ownerService;
        this.service = service;
        activeTasks = 0;
    }

    /**
     * Locking on the tracker object stops concurrent decrements here from being lost.
     */
    public final void taskFinished() {
        synchronized (this.service.getTaskTracker()) {
            this.service.getTaskTracker().activeTasks--;
        }
    }

}

// Stand-in for Minecraft's BlockableEventLoop (intermediary class_1255): work run on one thread of its own.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class class_1255 implements Executor {
    private final ExecutorService loop;
    private volatile Thread thread;

    protected class_1255(String threadName) {
        loop = Executors.newSingleThreadExecutor(task -> {
            Thread created = new Thread(task, threadName);
            created.setDaemon(true);
            thread = created;
            return created;
        });
    }

    /** isSameThread */
    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    /** Runs the task at once on this loop's thread, else queues it there. */
    @Override
    public void execute(Runnable task) {
        if (method_18854()) task.run();
        else loop.execute(task);
    }

    /** submit: queues the task; the future completes once it ran. */
    public CompletableFuture<Void> method_20493(Runnable task) {
        // Queues even on this loop's thread, where Minecraft runs the task at once.
        return CompletableFuture.runAsync(task, loop);
    }

    /** Stand-in: runs the task on this loop's thread and waits for it and all queued before it. */
    public void runAndWait(Runnable task) {
        if (method_18854()) task.run();
        else method_20493(task).join();
    }
}

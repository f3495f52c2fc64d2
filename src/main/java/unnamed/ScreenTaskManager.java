/*
 * Keeps one shared list of pending Runnables, guarded by the instance lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds tasks that wait for the screen to come on; ScreenReceiver runs them.
 */
public class ScreenTaskManager {

    private static final ScreenTaskManager INSTANCE = new ScreenTaskManager();

    private final List<Runnable> tasks = new ArrayList<>();

    public static ScreenTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasPendingTasks() {
        return !tasks.isEmpty();
    }

    /**
     * Tasks run on the caller's thread while the lock is held, then the list is emptied, so a
     * second call runs nothing until more tasks arrive.
     */
    public synchronized void runTasks() {
        for (Runnable task : tasks) {
            task.run();
        }
        tasks.clear();
    }

}

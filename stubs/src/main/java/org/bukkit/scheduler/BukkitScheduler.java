// Stand-in for the Bukkit API (see README): a plain replacement written from this plug-in's calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs repeating tasks on server ticks. */
public class BukkitScheduler {
    private static final class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    /** A delay of 0 runs the task on the next tick, as a delay of 1 does. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, tick + Math.max(1, delay), Math.max(1, period)));
        return tasks.size();
    }

    public void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next == tick) {
                task.next += task.period;
                task.runnable.run();
            }
        }
    }
}

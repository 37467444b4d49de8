/*
 * Queues each event with its target and drains the queue on itself as a Runnable, handed to the
 * bus's j member. Posts are added and c is checked under this object's lock, so at most one run is
 * scheduled at a time. The run loop takes posts off the queue and passes each one to the bus's c
 * method until the queue stays empty.
 */
package v.b.a;

import java.util.logging.Level;

/**
 * Posts events in background.
 */
public final class b implements Runnable, k_2 {

    public final j_2 a;

    public final EventBus b;

    /** True while a run of this poster is scheduled or in progress. */
    public volatile boolean c;

    public b(EventBus eventBus) {

        a = new j_2();
        b = eventBus;
    }

    @Override
    public void a(p_2 target, Object event) {

        i_2 pendingPost = i_2.a(target,
                event);
        j_2 localQueue = a;
        synchronized (this) {
            localQueue.a(pendingPost);
            // Only the first post after c drops schedules a run; later posts just join the queue
            // for the loop already pending.
            if (!c) {
                c = true;
                b.j.execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {

                i_2 pendingPost;
                j_2 localQueue = a; // queue is synchronized by itself
                        synchronized (localQueue) {
                    if (localQueue.a == null) {
                        // When the queue's a field is null, waits up to 1000 ms on the queue's
                        // monitor before polling again.
                        localQueue.wait(1000);
                    }
                    pendingPost = localQueue.b();
                }

                if (pendingPost == null) {
                    // This recheck shares the lock with a(). A post enqueued before it is found
                    // here, and one enqueued after it sees c false and schedules a new run, so no
                    // post is left waiting.
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = a.b();

                        if (pendingPost == null) {
                            c = false;
                            return;
                        }
                    }
                }
                b.c(pendingPost);

            }
        } catch (InterruptedException e) {
            b.r.b(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            // Also clears c after an interruption, so the next post schedules a fresh run.
            c = false;
        }
    }
}

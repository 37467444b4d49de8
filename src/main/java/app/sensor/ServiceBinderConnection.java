/*
 * Hands the binder from onServiceConnected to a thread waiting in takeBinder through a one-slot
 * queue.
 */
package app.sensor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinderConnection implements ServiceConnection {
    public boolean bound = false;
    /**
     * With capacity 1, a second binder waits in put until the first has been taken.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceBinderConnection(byte marker) {
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            this.binderQueue.put(binder);
        } catch (InterruptedException e) {
            ;
        }
    }

    public final void onServiceDisconnected(ComponentName componentName) {
    }

    public final IBinder takeBinder() throws InterruptedException {
        // A second call throws IllegalStateException; the first call blocks until a binder
        // arrives.
        boolean value = this.bound;
        if (value) {
            throw new IllegalStateException();
        } else {
            this.bound = true;
            IBinder binder = this.binderQueue.take();
            return binder;
        }
    }
}

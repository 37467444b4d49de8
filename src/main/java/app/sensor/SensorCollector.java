/*
 * Samples a fixed set of motion sensors in short bursts and keeps the latest readings for each
 * sensor. startTask registers listeners, posts pauseTask, a CollectorTask, 500 ms later and sets
 * scheduled. pauseTask unregisters them and reposts startTask after 30 minutes, so the cycle
 * repeats until stopTask removes both pending tasks. Unregistering moves each sampler's readings
 * into snapshots, and getSnapshots returns those plus any live readings. The tasks and
 * getSnapshots all synchronize on lock.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SensorCollector {
    /**
     * Bits 1, 2 and 4 are Android's accelerometer, magnetic field and gyroscope types; only
     * sensors of these types are sampled.
     */
    public static final BitSet sensorTypes;
    public static final Handler mainHandler;
    public static volatile SensorCollector instance;
    public final SensorManager sensorManager;
    public final Object lock = new Object();
    /**
     * Maps each sampler to itself, so a newly built equal sampler (same type, name and vendor)
     * finds the first instance and the readings it holds.
     */
    public final Map<SensorSampler, SensorSampler> listeners;
    /**
     * Last reported map per sampler; entries here are only added or replaced, so readings survive
     * between bursts.
     */
    public final Map<SensorSampler, Map<String, Object>> snapshots;
    public boolean scheduled;
    public boolean registered;
    public final Runnable pauseTask;
    public final Handler handler;
    public final Runnable startTask;
    public final Runnable stopTask;

    static {
        sensorTypes = new BitSet(6);
        sensorTypes.set(1);
        sensorTypes.set(2);
        sensorTypes.set(4);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public SensorCollector(final SensorManager sensorManager, final Handler handler) {
        final SensorCollector collector = this;
        this.pauseTask = new CollectorTask(this);
        this.startTask = new Runnable() {
            public final void run() {
                synchronized(collector.lock){
                    collector.registerSensors();
                    collector.handler.postDelayed(collector.pauseTask, 500L);
                    collector.scheduled = true;
                }
            }
        };
        this.stopTask = new Runnable() {
            public final void run() {
                synchronized(collector.lock){
                    // Acts only after a start has run; removing both callbacks ends the
                    // start/pause cycle whichever of them is pending.
                    if (collector.scheduled) {
                        collector.handler.removeCallbacks(collector.startTask);
                        collector.handler.removeCallbacks(collector.pauseTask);
                        collector.unregisterSensors();
                        collector.scheduled = false;
                    }
                }
            }
        };
        this.listeners = new HashMap<>(sensorTypes.size());
        this.snapshots = new HashMap<>(sensorTypes.size());
        this.sensorManager = sensorManager;
        this.handler = handler;
    }

    public static SensorCollector getInstance(Context context) {
        SensorManager sensorManager = (SensorManager)context.getApplicationContext().getSystemService("sensor");
        Handler handler = SensorCollector.mainHandler;
        // Double-checked locking; instance is volatile, so other threads see a fully built
        // collector.
        if (SensorCollector.instance == null) {
            synchronized(SensorCollector.class){
                if (SensorCollector.instance == null) {
                    SensorCollector.instance = new SensorCollector(sensorManager, handler);
                }
            }
        }

        return SensorCollector.instance;
    }

    public final void registerSensors() {
        try {
            // -1 lists sensors of every type
            for (Sensor sensor : this.sensorManager.getSensorList(-1)) {
                int type = sensor.getType();
                // The 0 <= check keeps negative types away from BitSet.get, which throws on a
                // negative index.
                if (0 <= type && sensorTypes.get(type)) {
                    int sensorType = sensor.getType();
                    String name = sensor.getName();
                    String vendor = sensor.getVendor();
                    SensorSampler sampler = new SensorSampler(sensorType, name, vendor);
                    Map<SensorSampler, SensorSampler> listenerrs = this.listeners;
                    // Reusing the mapped sampler keeps the readings it gathered in earlier bursts.
                    if (!listenerrs.containsKey(sampler)) {
                        listenerrs.put(sampler, sampler);
                    }

                    SensorEventListener listener = this.listeners.get(sampler);
                    // A delay of 0 is SENSOR_DELAY_FASTEST.
                    this.sensorManager.registerListener(listener, sensor, 0);
                }
            }
        } catch (Throwable e) {
        }

        // Set even when listing or registering fails, so getSnapshots then reads whatever samplers
        // exist.
        this.registered = true;
    }

    public final List<Map<String, Object>> getSnapshots() {
        List<Map<String, Object>> list;
        synchronized(this.lock){
            Map<SensorSampler, Map<String, Object>> snapshoots = this.snapshots;
            // While registered, samplers add their live readings without clearing them, so the
            // current burst keeps accumulating.
            if (!this.listeners.isEmpty() && this.registered) {
                for (SensorSampler sampler : this.listeners.values()) {
                    sampler.collectInto(snapshoots, false);
                }
            }

            if (snapshoots.isEmpty()) {
                // The empty list is immutable; otherwise callers get a fresh copy of the values.
                list = Collections.emptyList();
            } else {
                list = new ArrayList<>(snapshoots.values());
            }
        }
        return list;
    }

    public final void unregisterSensors() {

        try {
            if (!this.listeners.isEmpty()) {
                for (SensorSampler sampler : this.listeners.values()) {
                    this.sensorManager.unregisterListener(sampler);
                    // With clear set to true, the burst's readings are stored and the sampler is
                    // reset for the next burst.
                    sampler.collectInto(this.snapshots, true);
                }
            }
        } catch (Throwable e) {
        }

        this.registered = false;
    }

}

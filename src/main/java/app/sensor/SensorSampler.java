/*
 * Listens to one sensor and keeps two readings per sampling window: the first one and the one
 * farthest from it. Its identity is the sensor's type, name and vendor, shared by equals, hashCode
 * and matches, so it works as a map key in SensorCollector. onSensorChanged fills values,
 * timestamps and maxDistance. collectInto turns them into a map of type, name, vendor and the two
 * value lists, and can reset them for the next window.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SensorSampler implements SensorEventListener {
    public final int type;
    public final String name;
    public final String vendor;
    /**
     * values[0] is the first reading and values[1] the kept later one; timestamps holds their
     * wall-clock times in milliseconds.
     */
    public final float[][] values = new float[2][];
    public final long[] timestamps = new long[2];
    public final int hash;

    public double maxDistance;
    /**
     * Event time in nanoseconds of the last reading checked after the second; it starts at 0, so
     * the first such event passes the 50 ms check.
     */
    public long lastTimestamp;

    public SensorSampler(int type, String name, String vendor) {
        int i;
        this.type = type;
        // A null name or vendor becomes an empty string, so equals and hashCode never see null.
        this.name = name == null?"":name;
        if (vendor == null) {
            vendor = "";
        }

        this.vendor = vendor;
        i = type;
        type = this.name.hashCode() + (i + 31) * 31;
        // Type 1 with an empty name and vendor gives (1+31)*31 = 992, then 992*31 = 30752; equal
        // samplers always share this value.
        this.hash = this.vendor.hashCode() + type * 31;
    }

    public static List<Float> toList(float[] values) {
        ArrayList<Float> list = new ArrayList<>(values.length);
        for (float value : values) {
            list.add(Float.valueOf(value));
        }

        return list;
    }

    public static double distance(float[] first, float[] second) {
        // Euclidean distance over the shorter length: [0,0,0] and [3,4] give sqrt(9+16) = 5.0.
        int count = Math.min(first.length, second.length);
        double sum = 0.0D;

        for (int i = 0; i < count; ++i) {
            sum += StrictMath.pow((double)(first[i] - second[i]), 2.0D);
        }

        return Math.sqrt(sum);
    }

    public final void collectInto(Map<SensorSampler, Map<String, Object>> srcMap, boolean clear) {
        int i;

        // A sampler with readings always overwrites its entry; one without readings only adds a
        // bare entry when none exists, so earlier readings are not lost.
        if (this.values[0] != null) {
            srcMap.put(this, this.toMap());
            if (clear) {
                for(i = 0; i < 2; ++i) {
                    this.values[i] = null;
                }

                for(i = 0; i < 2; ++i) {
                    this.timestamps[i] = 0;
                }

                this.maxDistance = 0.0D;
                // Resetting lastTimestamp to 0 lets the next window's third event pass the
                // throttle at once.
                this.lastTimestamp = 0;
            }
        } else if(!srcMap.containsKey(this)) {
            srcMap.put(this, this.toMap());
        }
    }


    public final boolean matches(int otherType, String otherName, String otherVendor) {
        return this.type == otherType && this.name.equals(otherName) && this.vendor.equals(otherVendor);
    }

    public final Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>(7);
        map.put("sT", Integer.valueOf(this.type));
        map.put("sN", this.name);
        map.put("sV", this.vendor);
        // Value lists are added only for readings that exist, so a bare map has just the three
        // identity keys.
        if (this.values[0] != null) {
            map.put("sVS", toList(this.values[0]));
        }

        if (this.values[1] != null) {
            map.put("sVE", toList(this.values[1]));
        }

        return map;
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if (!(other instanceof SensorSampler)) {
            return false;
        } else {
            SensorSampler sampler = (SensorSampler)other;
            return this.matches(sampler.type, sampler.name, sampler.vendor);
        }
    }

    public final int hashCode() {
        return this.hash;
    }

    // Keeps the first reading and, at most every 50 ms, the reading farthest from it.
    public final void onSensorChanged(SensorEvent event) {
        if (event != null && event.values != null) {
            Sensor sensor = event.sensor;
            boolean valid;
            if (sensor != null && sensor.getName() != null && sensor.getVendor() != null) {
                valid = true;
            } else {
                valid = false;
            }

            if (valid) {
                int eventType = event.sensor.getType();
                String eventName = event.sensor.getName();
                String eventVendor = event.sensor.getVendor();
                long timestamp = event.timestamp;
                float[] reading = event.values;
                if (this.matches(eventType, eventName, eventVendor)) {
                    long now = System.currentTimeMillis();
                    float[] first = this.values[0];
                    float[] last = this.values[1];
                    float[] copy;
                    if (first == null) {
                        // The reading is stored as a copy rather than as the event's own array.
                        this.values[0] = Arrays.copyOf(reading, reading.length);
                        this.timestamps[0] = now;
                    } else if (last == null) {
                        copy = Arrays.copyOf(reading, reading.length);
                        this.values[1] = copy;
                        this.timestamps[1] = now;
                        // The second reading is taken unconditionally and sets the distance later
                        // readings must beat.
                        this.maxDistance = distance(first, copy);
                    } else if (50000000L <= timestamp - this.lastTimestamp) {
                        this.lastTimestamp = timestamp;
                        // An unchanged reading only refreshes the end time.
                        if (Arrays.equals(last, reading)) {
                            this.timestamps[1] = now;
                        } else {
                            double currentDistance = distance(first, reading);
                            // For example, with first [0,0,0] and kept [1,0,0] (max 1), reading
                            // [0,2,0] has distance 2 and replaces it, while [0.5,0,0] is ignored.
                            if (currentDistance > this.maxDistance) {
                                copy = Arrays.copyOf(reading, reading.length);
                                this.values[1] = copy;
                                this.timestamps[1] = now;
                                this.maxDistance = currentDistance;
                            }
                        }
                    }
                }
            }
        }
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

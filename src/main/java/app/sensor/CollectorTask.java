/*
 * Masks the AppsFlyer dev key for logging, and serves as the pause task of a SensorCollector.
 * maskKey fills the static key and maskedKey fields, and scrub relies on them, loading the key
 * from AppsFlyerLib on first use. run takes the collector's lock, unregisters its sensors and
 * posts the collector's start task again after 1,800,000 ms.
 */
package app.sensor;

import com.appsflyer.AppsFlyerLib;

public final class CollectorTask implements Runnable {
    public SensorCollector collector;
    public static String key;
    public static String maskedKey;

    public CollectorTask(SensorCollector collector) {
        this.collector = collector;
    }

    // Keeps only the first and last characters of the key visible.
    public static void maskKey(String appsflyerkey){
        key = appsflyerkey;
        StringBuilder builder = new StringBuilder();
        // For "abcdef" this builds "a****f"; keys of one or two characters come out unchanged,
        // since every index is then the first or the last.
        for(int i = 0; i < key.length(); ++i) {
            if (i != 0 && i != key.length() - 1) {
                builder.append("*");
            } else {
                builder.append(key.charAt(i));
            }
        }

        maskedKey = builder.toString();
    }

    public static void scrub(String message) {
        if (CollectorTask.key == null) {
            CollectorTask.maskKey(AppsFlyerLib.getInstance().devKey);
        }

        String currentKey = CollectorTask.key;
        // Nothing is logged when the message does not contain the key.
        if (currentKey != null && message.contains(currentKey)) {
            Logger.log(message.replace(CollectorTask.key, maskedKey), true);
        }
    }


    // Stops sampling and schedules the next run in 30 minutes.
    @Override
    public final void run() {
        SensorCollector owner = this.collector;
        // Holding the collector's lock keeps this from interleaving with its start and stop tasks.
        synchronized(owner.lock){
            owner.unregisterSensors();
            owner.handler.postDelayed(owner.startTask, 1800000L);
        }
    }

}

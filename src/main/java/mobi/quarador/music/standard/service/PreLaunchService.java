/*
 * A started service that, on creation, listens for the STOPSTICKERSERVICE broadcast and then sends
 * that broadcast itself, carrying this app's package name. Any running instance in a package with
 * a different name stops itself on receiving it, while this instance ignores its own broadcast
 * because the name matches. START_STICKY asks the system to recreate the service after it is
 * killed.
 */
package mobi.quarador.music.standard.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class PreLaunchService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mobi.quarador.music.standard.STOPSTICKERSERVICE");
        Timber.d("register PreLaunchService");
        // Registered before sending, so a later broadcast from another package can stop this
        // instance.
        registerReceiver(this.stopReceiver, intentFilter);
        Intent stopSticker = new Intent("mobi.quarador.music.standard.STOPSTICKERSERVICE");
        stopSticker.putExtra("packageName", SysApplication.instance.getPackageName());
        sendBroadcast(stopSticker);
    }

    @Override
    public void onDestroy() {
        Timber.d("unregister PreLaunchService");
        // Matches the registration in onCreate.
        unregisterReceiver(this.stopReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("mobi.quarador.music.standard.STOPSTICKERSERVICE".equals(intent.getAction())) {
                String pkgname = intent.getStringExtra("packageName");
                // A missing or empty package name is ignored, as is this app's own.
                if (!TextUtils.isEmpty(pkgname) && !pkgname.equals(SysApplication.instance.getPackageName()))
                    stopSelf();
            }
        }
    };
}

/*
 * Stops playback when a broadcast names this app: it stops the shared media session and then the
 * MediaBrowserService. Broadcasts naming any other package are ignored.
 */
package mobi.quarador.music.standard.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.media.session.PlaybackHolder;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.MediaBrowserService;
import timber.log.Timber;

public class CloseAppBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive", new Object[0]);
        String packageName = intent.getStringExtra("packageName");
        // isEmpty covers both a missing and an empty packageName extra, so the equals call never
        // runs on null.
        if (!TextUtils.isEmpty(packageName) && packageName.equals(SysApplication.instance.getPackageName())) {
            PlaybackHolder.session.stop();
            context.stopService(new Intent(context, MediaBrowserService.class));
        }
    }
}

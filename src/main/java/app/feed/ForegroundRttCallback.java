/*
 * Retrofit callback for the /foreground request that reports round-trip time as a SystemRtt
 * analytics event. A response records the time between sending the request and receiving the
 * reply, taken from the raw OkHttp response. A failure records a negative marker together with the
 * error message.
 */
package app.feed;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public final class ForegroundRttCallback implements Callback<String> {

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Timber.d("activityForeground - onFailure - t: " + t, new Object[0]);
        // A failure has no real round-trip time, so -1 is recorded when the network was available
        // and -2 when it was not.
        int rttMillis = SysApplication.instance.isNetworkAvailable() ? -1 : -2;
        final AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
        final EventParams params = new EventParams();
        params.setProperty("endpoint", "/foreground");
        params.setRtt(rttMillis);
        params.setProperty("errMsg", t.getMessage());
        analyticsDispatcher.trackEventWithParams("SystemRtt", params);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        okhttp3.Response rawResponse = response.raw();
        if (rawResponse != null) {
            long rttMillis = rawResponse.receivedResponseAtMillis() - rawResponse.sentRequestAtMillis();
            // Zero or negative durations are skipped, so only a measured positive RTT reaches
            // analytics.
            if (rttMillis > 0L) {
                final AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
                final EventParams params = new EventParams();
                params.setProperty("endpoint", "/foreground");
                params.setRtt(rttMillis);
                analyticsDispatcher.trackEventWithParams("SystemRtt", params);
            }
        }
        Timber.d("activityForeground - onResponse - code: " + response.code(), new Object[0]);
    }
}

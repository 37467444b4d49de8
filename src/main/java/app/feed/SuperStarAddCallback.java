/*
 * Retrofit callback for adding super stars to a post. It decodes the reply, fills a BoostResult
 * from its fields and hands that to the Callback2. On success it records a CreditConsume analytics
 * event with startTime, the deducted amount and postId. On refusal it shows a toast chosen by
 * error code before calling onError. Transport failures, empty or "fail" bodies and decode or
 * parse exceptions call onError with null, so callers must accept either a BoostResult or null.
 */
package app.feed;

import android.text.TextUtils;
import android.widget.Toast;

import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.analytics2.AnalyticsDispatcher;
import app.api.Callback2;
import app.boost.ToastUtils;
import app.common.util.AppUtils;
import boost.BoostResult;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public final class SuperStarAddCallback implements Callback<String> {

    public final Callback2 callback;
    public final long startTime;
    public final long postId;

    public SuperStarAddCallback(Callback2 callback, long startTime, long postId) {
        this.callback = callback;
        this.startTime = startTime;
        this.postId = postId;
    }

    /**
     * Null, rather than a BoostResult, tells the caller that no parsed reply exists.
     */
    public final void notifyFailure() {
        if (this.callback != null) {
            this.callback.onError(null);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        notifyFailure();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String body = response.body();
        // The check trims and ignores case, so "FAIL\n" or " fail" both count as failure without
        // decoding.
        if (!TextUtils.isEmpty(body) && !"fail".equalsIgnoreCase(body.trim())) {
            try {
                String decodeResult = AppUtils.decryptDes(body);
                Timber.d("decodeResult: " + decodeResult, new Object[0]);

                JSONObject response_object = new JSONObject(decodeResult);
                // optBoolean and optInt give false and 0 for missing keys, so a reply without
                // response is a refusal, and a missing error code gets the generic toast.
                boolean superStarAdded = response_object.optBoolean("response");
                int errorCode = response_object.optInt("error_code");

                BoostResult boostResult = new BoostResult();
                boostResult.responseSuccess = superStarAdded;
                boostResult.errorMessage = response_object.optString("error_msg");
                boostResult.remainingStar = response_object.optInt("remainingStar");
                boostResult.lackStar = response_object.optInt("lackStar");
                boostResult.requiredStar = response_object.optInt("requiredStar");
                boostResult.errorCode = errorCode;
                // The deducted amount is read from the key spelled decutStar.
                boostResult.deductStar = response_object.optInt("decutStar");

                if (superStarAdded) {
                    // The CreditConsume entry comes from the shared registry and is removed from
                    // EventPropertyRegistry.properties right after it is tracked.
                    EventParams params = EventPropertyRegistry.getOrCreate("CreditConsume");

                    AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
                    params.setTarget(startTime);
                    params.setAmount(boostResult.deductStar);
                    params.setReceiver(postId);
                    analyticsDispatcher.trackEventWithParams("CreditConsume", params.setPageSource());
                    EventPropertyRegistry.properties.remove("CreditConsume");

                    if (callback != null) {
                        callback.onSuccess(boostResult);
                    }
                } else {
                    // Code 14 shows post_not_exist, code 30 shows boost_blocked and any other code
                    // shows BoostFailToast; the toast appears even when no callback was given.
                    if (errorCode == 14) {
                        ToastUtils.makeText(SysApplication.instance, R.string.post_not_exist, Toast.LENGTH_SHORT).show();
                    } else if (errorCode == 30) {
                        ToastUtils.makeText(SysApplication.instance, R.string.boost_blocked, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.makeText(SysApplication.instance, R.string.BoostFailToast, Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null) {
                        callback.onError(boostResult);
                    }
                }
            } catch (Exception ex) {
                Timber.e(ex, "superStarAdd onResponse - ex: ", new Object[0]);
                notifyFailure();
            }
        } else {
            notifyFailure();
        }
    }
}

/*
 * Runs REST calls through RxJava and reports each outcome to a Callback2. create wraps execute in
 * a Single. The Single does the blocking HTTP call on the io scheduler, delivers on the Android
 * main thread, retries failures, and maps errors to ApiException codes before handing them to the
 * callback. A 401 starts getTicket, which asks ServiceFacade for a new service ticket and calls
 * the subclass's initClient so later calls use it. execute also records analytics for token
 * requests and sets the shared isTokenRequest field, which the error handler reads afterwards.
 */
package app.api;

import android.annotation.SuppressLint;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.swagger.client.ApiException;

import java.net.SocketTimeoutException;

import app.analytics.EventParams;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Call;
import retrofit2.Response;
import timber.log.Timber;

public abstract class ApiBase {

    /**
     * The Disposable from subscribe is not kept, so the call cannot be cancelled from here; the
     * CheckResult lint warning is suppressed for that.
     */
    @SuppressLint("CheckResult")
    public void create(final Callback2 pCallback, final ApiCall pServiceCall) {
        Single.<Object>create(pEmitter -> execute(pServiceCall, pEmitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2, pThrowable -> {
                    // This Call is fetched only to read its URL for the pin code check; it is
                    // never executed here.
                    final Call lCall = pServiceCall.call();
                    for (String mPath : new String[]{"auth/phonepincodes", "auth/pincodeverifications", "auth/pincodephonecalls"}) {
                        if (lCall.request().url().toString().contains(mPath)) {
                            // No retry for pin code requests
                            return false;
                        }
                    }
                    // Retry if it's not a regular auth error
                    return !(pThrowable instanceof ApiException) || ((ApiException) pThrowable).getCode() != 401;
                })
                .subscribe(pResponse -> returnSuccess(pCallback, pResponse), pThrowable -> {
                    Timber.e(pThrowable, "ApiBase.create - throwable: ");
                    // isTokenRequest holds the value set by the most recent execute on this
                    // instance, so the failure event is sent when that request targeted
                    // auth/tokens.
                    if (isTokenRequest) {
                        final EventParams lParams = new EventParams();
                        lParams.setSuccess(false);
                        SysApplication.instance.analyticsObservable.trackEventWithParams("SystemJWTResult", lParams);
                    }
                    ApiException lError;

                    // Exceptions thrown by lCall.execute() leave execute and are turned into
                    // onError by Single.create, so a timeout arrives here once retries run out.
                    if (pThrowable instanceof SocketTimeoutException) {
                        lError = new ApiException(999, "Server Timeout");
                        if (pCallback != null) {
                            pCallback.onError(lError);
                        }
                    } else if (pThrowable instanceof ApiException) {
                        final ApiException lApiError = (ApiException) pThrowable;
                        // On 401 the callback gets no error yet: a fresh ticket is requested and
                        // ServiceCallTask receives the success completion; if ticket creation
                        // fails, its result goes through notifySuccess, which passes it to the
                        // callback's onError.
                        if (lApiError.getCode() == 401) {
                            getTicket(new ServiceCallTask(this, pCallback, pServiceCall),
                                    pSuccessResponse -> notifySuccess(pCallback, pSuccessResponse));
                        } else if (pCallback != null) {
                            pCallback.onError(pThrowable);
                        }
                    } else {
                        // Failures that are neither timeouts nor ApiExceptions are wrapped with
                        // code 997 and the throwable's message.
                        lError = new ApiException(997, pThrowable != null ? pThrowable.getMessage() : "Unknown Error");
                        if (pCallback != null) {
                            pCallback.onError(lError);
                        }
                    }
                });
    }

    public void getTicket(final Completion pSuccessCallback, final Completion pErrorCallback) {
        ServiceFacade.getInstance().createServiceTicket(new Callback2() {
            @Override
            public void onSuccess(Object pResponse) {
                Timber.d("getTicket - Membership_createServiceTicket: onSuccess");
                // The subclass's client is rebuilt before the success completion runs, so work
                // started there uses the new ticket.
                initClient();
                if (pSuccessCallback != null) {
                    pSuccessCallback.onComplete(pResponse);
                }
            }

            @Override
            public void onError(Object pResponse) {
                Timber.w("getTicket - Membership_createServiceTicket: onError");
                if (pErrorCallback != null) {
                    pErrorCallback.onComplete(pResponse);
                }
            }
        });
    }

    public abstract void initClient();

    /**
     * Written on the io thread by execute and read on the main thread in create's error handler;
     * it reflects only the last request this instance executed.
     */
    public boolean isTokenRequest;

    public void execute(final ApiCall pServiceCall, final SingleEmitter<Object> pEmitter) throws Exception {
        final Call lCall = pServiceCall.call();
        Timber.d("api: " + lCall.request());

        // Send error immediately
        if (!SysApplication.instance.checkInternet(true)) {
            // A 990 error is an ApiException whose code is not 401, so the retry predicate lets it
            // run twice more before it reaches the callback.
            pEmitter.onError(new ApiException(990, "No Internet"));
        } else {
            // Set before the request runs, so a failure thrown by execute() is still counted as a
            // token request in create's error handler.
            isTokenRequest = lCall.request().url().toString().contains("auth/tokens");

            final Response<Object> lResponse = lCall.execute();

            if (isTokenRequest) {
                final long lRequestSendTimestamp = lResponse.raw().sentRequestAtMillis();
                final long lResponseReceivedTimestamp = lResponse.raw().receivedResponseAtMillis();
                // Round-trip time comes from the raw response timestamps: sent at 1000 and
                // received at 1250 gives 250 ms. A non-2xx token response is tracked here with
                // success true and its code, and again with success false by create's error
                // handler.
                final long lRTTInMilliseconds = lResponseReceivedTimestamp - lRequestSendTimestamp;
                final EventParams lParams = new EventParams();
                lParams.setSuccess(true);
                lParams.setCode(lResponse.code());
                lParams.setRtt(lRTTInMilliseconds);
                SysApplication.instance.analyticsObservable.trackEventWithParams("SystemJWTResult", lParams);
            }

            if (lResponse.isSuccessful()) {
                final Object lResult = lResponse.body();
                // RxJava 2 rejects null in onSuccess, so a null body is emitted as an empty
                // string.
                pEmitter.onSuccess(lResult != null ? lResult : "");
            } else {
                final Object lError;
                final okhttp3.ResponseBody lBody = lResponse.errorBody();
                // Keeps the status, message, headers and raw error body text, and falls back to
                // "{}" when there is no error body.
                lError = new ApiException(lResponse.code(), lResponse.message(), lResponse.headers().toMultimap(), lBody != null ? lBody.string() : "{}");
                pEmitter.onError((Throwable) lError);
            }
        }
    }

    public void notifySuccess(final Callback2 pCallback, final Object pResult) {
        if (pCallback != null) {
            pCallback.onError(pResult);
        }
    }

    public void returnSuccess(final Callback2 pCallback, final Object pResult) {
        // Logs only the result's class at debug level; the full result is logged at verbose level.
        final String pType = pResult == null ? "null" : pResult.getClass() + "";
        Timber.d("returnSuccess " + pType);
        Timber.v("returnSuccess result: " + pResult);

        if (pCallback != null) {
            pCallback.onSuccess(pResult);
        }
    }
}

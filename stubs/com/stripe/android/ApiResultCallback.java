// Stand-in for the Stripe Android SDK's ApiResultCallback: the result of one Stripe API call.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}

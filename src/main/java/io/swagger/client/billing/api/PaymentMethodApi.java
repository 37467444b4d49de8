/*
 * Retrofit call that posts an identity request for one forum to
 * "forums/{forumId}/paymentmethods/identities"; the answer wraps the provider identity as raw JSON
 * text.
 */
package io.swagger.client.billing.api;

import io.swagger.client.billing.model.BillingPostPaymentMethodIdentityRequest;
import io.swagger.client.billing.model.BillingPostPaymentMethodIdentityResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PaymentMethodApi {

  @POST("forums/{forumId}/paymentmethods/identities")
  Call<BillingPostPaymentMethodIdentityResponse> createIdentity(@Path("forumId") String forumId,
                                                                @Body BillingPostPaymentMethodIdentityRequest body);
}

/*
 * Retrofit declaration of the billing endpoints under "forums/{forumId}", resolved against the
 * base URL of the Retrofit instance that creates it. payBill, cancelPayment and verifyBill act on
 * one bill by its billId. The other calls create bills, list them, restore them in bulk, and look
 * up coupons and credit. Every call returns a Call, which the caller runs or enqueues itself.
 */
package io.swagger.client.billing.api;

import io.swagger.client.billing.model.BillingBillVerificationRequest;
import io.swagger.client.billing.model.BillingCreateBillRequest;
import io.swagger.client.billing.model.BillingCreateBillResponse;
import io.swagger.client.billing.model.BillingGetBillsResponse;
import io.swagger.client.billing.model.BillingGetCouponResponse;
import io.swagger.client.billing.model.BillingGetUserCreditResponse;
import io.swagger.client.billing.model.BillingPayBillRequest;
import io.swagger.client.billing.model.BillingPayBillResponse;
import io.swagger.client.billing.model.BillingRestoreBill;
import io.swagger.client.billing.model.BillingVerifyBillResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Bills of the signed-in user in one forum. List filters are comma-separated values.
 */
public interface BillApi {

  @POST("forums/{forumId}/bills")
  Call<BillingCreateBillResponse> createBill(@Path("forumId") String forumId, @Body BillingCreateBillRequest body);

  @POST("forums/{forumId}/bills/{billId}/payments")
  Call<BillingPayBillResponse> payBill(@Path("forumId") String forumId, @Path("billId") long billId,
                                       @Body BillingPayBillRequest body);

  /**
   * Void means the answer body is not parsed; only success or failure counts, as for restoreBills.
   */
  @DELETE("forums/{forumId}/bills/{billId}/payments")
  Call<Void> cancelPayment(@Path("forumId") String forumId, @Path("billId") long billId);

  @POST("forums/{forumId}/bills/{billId}/verifications")
  Call<BillingVerifyBillResponse> verifyBill(@Path("forumId") String forumId, @Path("billId") long billId,
                                             @Body BillingBillVerificationRequest body);

  /**
   * Retrofit leaves out a query parameter whose value is null, so a null filter adds no filtering.
   * offset and limit are ints and always sent; for example, offset 20 with limit 10 asks for the
   * third page of ten.
   */
  @GET("forums/{forumId}/bills")
  Call<BillingGetBillsResponse> getBills(@Path("forumId") String forumId,
                                         @Query("productTypes") String productTypes,
                                         @Query("purchaseTypes") String purchaseTypes,
                                         @Query("methodTypes") String methodTypes,
                                         @Query("statuses") String statuses,
                                         @Query("offset") int offset,
                                         @Query("limit") int limit);

  @POST("forums/{forumId}/bills/restorations")
  Call<Void> restoreBills(@Path("forumId") String forumId, @Body List<BillingRestoreBill> body);

  @GET("forums/{forumId}/coupons/{code}")
  Call<BillingGetCouponResponse> getCoupon(@Path("forumId") String forumId, @Path("code") String code);

  @GET("forums/{forumId}/credits")
  Call<BillingGetUserCreditResponse> getUserCredit(@Path("forumId") String forumId);
}

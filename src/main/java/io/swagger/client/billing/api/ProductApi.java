/*
 * Retrofit call to "forums/{forumId}/products". Each filter is a single query string, so several
 * types must be joined by commas before the call, and Retrofit leaves a null filter out of the
 * address.
 */
package io.swagger.client.billing.api;

import io.swagger.client.billing.model.BillingGetProductsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Products on sale in one forum, filtered by comma-separated product and purchase types.
 */
public interface ProductApi {

  @GET("forums/{forumId}/products")
  Call<BillingGetProductsResponse> getProducts(@Path("forumId") String forumId,
                                               @Query("productTypes") String productTypes,
                                               @Query("purchaseTypes") String purchaseTypes);
}

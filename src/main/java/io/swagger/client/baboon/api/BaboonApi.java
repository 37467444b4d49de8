/*
 * Retrofit interface: searchPost sends the query object as the request body to the "search" path,
 * relative to the Retrofit base URL, and parses the answer into a result.
 */
package io.swagger.client.baboon.api;

import io.swagger.client.baboon.model.BaboonSearchQuery;
import io.swagger.client.baboon.model.BaboonSearchResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Search for users to mention, by display name.
 */
public interface BaboonApi {

  @POST("search")
  Call<BaboonSearchResult> searchPost(@Body BaboonSearchQuery body);
}

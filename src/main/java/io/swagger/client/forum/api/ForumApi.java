package io.swagger.client.forum.api;

import io.swagger.client.forum.model.ForumGetConfigResponse;
import io.swagger.client.forum.model.ForumGetForumsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Forums and their configuration.
 */
public interface ForumApi {

  /**
   * The forums with the given id, each with the API host that serves it.
   */
  @GET("forums")
  Call<ForumGetForumsResponse> getForums(@Query("forumId") String forumId);

  /**
   * The configuration of a forum. updatedAt is the time of the copy the app holds (empty: none);
   * platform names the app whose legacy dynamic configuration is wanted.
   */
  @GET("forums/{forumId}/config")
  Call<ForumGetConfigResponse> getConfig(@Path("forumId") String forumId, @Query("updatedAt") String updatedAt,
                                         @Query("platform") String platform);
}

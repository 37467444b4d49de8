package io.swagger.client.multimedia.api;

import io.swagger.client.multimedia.model.MultimediaCreatePresignedUrlResponse;
import io.swagger.client.multimedia.model.ResourceUploadingRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Upload URLs for photos and videos of one forum.
 */
public interface MultimediaApi {

  /**
   * A URL the file is PUT to; the file is then served from the same URL without its query.
   */
  @POST("forums/{forumId}/resources")
  Call<MultimediaCreatePresignedUrlResponse> createUploadingUrl(@Path("forumId") String forumId,
                                                                @Query("region") String region,
                                                                @Body ResourceUploadingRequest body);
}

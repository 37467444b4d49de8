/*
 * Lists the realtime channels of the signed-in user in one forum. It is a single GET whose answer
 * is a wrapper model.
 */
package io.swagger.client.inbox.api;

import io.swagger.client.inbox.model.InboxGetChannelsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The realtime channels the signed-in user listens on in one forum.
 */
public interface InboxChannelApi {

  @GET("forums/{forumId}/channels")
  Call<InboxGetChannelsResponse> getChannels(@Path("forumId") String forumId);
}

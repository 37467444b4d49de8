/*
 * Reads the inbox messages of the signed-in user by label, and changes the labels of one message.
 * The list pages with offset and limit, not with the start index that the feed APIs use. The label
 * update is a PUT that answers Call<Void>.
 */
package io.swagger.client.inbox.api;

import io.swagger.client.inbox.model.InboxGetMessagesResponse;
import io.swagger.client.inbox.model.InboxUpdatedLabel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Inbox messages of the signed-in user in one forum, newest first.
 */
public interface InboxMessageApi {

  /**
   * Messages that carry the given label (BOOST or ACTIVITY).
   */
  @GET("forums/{forumId}/messages")
  Call<InboxGetMessagesResponse> getMessages(@Path("forumId") String forumId, @Query("labels") String labels,
                                             @Query("offset") int offset, @Query("limit") int limit);

  /**
   * Sends the new labels as the JSON body. Only the status code tells whether it worked.
   */
  @PUT("forums/{forumId}/messages/{messageId}/labels")
  Call<Void> updateLabels(@Path("forumId") String forumId, @Path("messageId") long messageId,
                          @Body InboxUpdatedLabel body);
}

/*
 * Retrofit builds the implementation of this interface, and each method returns a Call that sends
 * nothing until it is executed or enqueued.
 */
package io.swagger.client.rms.api;

import io.swagger.client.rms.model.ChannelInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Push channels of an app store package: the guest channels, and the channels of one user.
 */
public interface SubscribeApi {

  @GET("guest/{storePackageName}/channels")
  Call<List<ChannelInfo>> guestStorePackageNameChannelsGet(@Path("storePackageName") String storePackageName);

  /**
   * Unlike the guest call, this one puts the package name in a query parameter and the user id in
   * the path.
   */
  @GET("users/{userId}/channels")
  Call<List<ChannelInfo>> usersUserIdChannelsGet(@Path("userId") long userId,
                                                 @Query("storePackageName") String storePackageName);
}

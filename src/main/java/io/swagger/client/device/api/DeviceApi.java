/*
 * Registers or updates the signed-in user's device in one forum, and removes it by the id that
 * registration returns. The delete therefore needs a successful POST first.
 */
package io.swagger.client.device.api;

import io.swagger.client.device.model.DeviceCreateOrUpdateOwnDeviceRequest;
import io.swagger.client.device.model.DeviceCreateOrUpdateOwnDeviceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The signed-in user's devices in one forum, with their push registration ids.
 */
public interface DeviceApi {

  /**
   * One POST serves both create and update. The answer wraps the deviceId that the delete call
   * takes.
   */
  @POST("forums/{forumId}/devices")
  Call<DeviceCreateOrUpdateOwnDeviceResponse> forumsForumIdDevicesPost(@Path("forumId") String forumId,
                                                                        @Body DeviceCreateOrUpdateOwnDeviceRequest body);

  /**
   * deviceId is the Long found in the registration answer's data; it is unboxed into a primitive
   * long here.
   */
  @DELETE("forums/{forumId}/devices/{deviceId}")
  Call<Void> forumsForumIdDevicesDeviceIdDelete(@Path("forumId") String forumId, @Path("deviceId") long deviceId);
}

/*
 * The inner object of the registration answer. Its Long deviceId is unboxed into the primitive
 * long of DeviceApi's delete, so a null value would throw there.
 */
package io.swagger.client.device.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The registered device: the id the server gave it.
 */
public class DeviceCreateOrUpdateOwnDeviceResponseData {

    @SerializedName("deviceId")
    public Long deviceId = null;

    @ApiModelProperty("the device id")
    public Long getDeviceId() {
        return deviceId;
    }
}

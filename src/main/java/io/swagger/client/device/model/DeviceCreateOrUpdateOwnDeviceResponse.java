/*
 * The answer of the device registration POST. Gson fills data from the JSON "data" key and leaves
 * it null when that key is absent.
 */
package io.swagger.client.device.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Wrapper of the registered device.
 */
public class DeviceCreateOrUpdateOwnDeviceResponse {

    @SerializedName("data")
    public DeviceCreateOrUpdateOwnDeviceResponseData data = null;

    @ApiModelProperty("")
    public DeviceCreateOrUpdateOwnDeviceResponseData getData() {
        return data;
    }
}

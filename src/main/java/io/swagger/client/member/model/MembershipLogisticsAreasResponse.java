/*
 * The answer of MembershipApi.getLogisticsAreas. To go down one level, call again with one of the
 * returned names as the next argument.
 */
package io.swagger.client.member.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

/**
 * Delivery areas: each name of the requested level maps to the names one level down.
 */
public class MembershipLogisticsAreasResponse {

    @SerializedName("data")
    public Map<String, List<String>> data = null;

    @ApiModelProperty("")
    public Map<String, List<String>> getData() {
        return data;
    }
}

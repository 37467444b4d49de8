/*
 * Wraps the signed-in user under "data" for getUser and updateUser.
 */
package io.swagger.client.member.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Wrapper of the signed-in user.
 */
public class MembershipGetUserResponse {

    @SerializedName("data")
    public MembershipUser data = null;

    @ApiModelProperty("")
    public MembershipUser getData() {
        return data;
    }
}

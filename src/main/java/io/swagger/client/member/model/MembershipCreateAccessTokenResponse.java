/*
 * Wraps the tokens under "data"; both createAccessToken and verifyPhonePinCode answer with this
 * type.
 */
package io.swagger.client.member.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Wrapper of the tokens issued on sign-in or refresh.
 */
public class MembershipCreateAccessTokenResponse {

    @SerializedName("data")
    public MembershipAccessTokenResponse data = null;

    @ApiModelProperty("")
    public MembershipAccessTokenResponse getData() {
        return data;
    }
}

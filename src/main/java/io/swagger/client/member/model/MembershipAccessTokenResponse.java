/*
 * The tokens issued by sign-in or refresh, as Gson reads them. The expiry times are Joda DateTime
 * values.
 */
package io.swagger.client.member.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import org.joda.time.DateTime;

/**
 * An access token and a refresh token with their expiry times.
 */
public class MembershipAccessTokenResponse {

    @SerializedName("accessToken")
    public String accessToken = null;

    /**
     * When this time passes, send refreshToken to MembershipApi.createAccessToken for new tokens,
     * until refreshTokenExpiredAt passes too.
     */
    @SerializedName("accessTokenExpiredAt")
    public DateTime accessTokenExpiredAt = null;

    @SerializedName("refreshToken")
    public String refreshToken = null;

    @SerializedName("refreshTokenExpiredAt")
    public DateTime refreshTokenExpiredAt = null;

    @ApiModelProperty("")
    public String getAccessToken() {
        return accessToken;
    }

    @ApiModelProperty("")
    public DateTime getAccessTokenExpiredAt() {
        return accessTokenExpiredAt;
    }

    @ApiModelProperty("")
    public String getRefreshToken() {
        return refreshToken;
    }

    @ApiModelProperty("")
    public DateTime getRefreshTokenExpiredAt() {
        return refreshTokenExpiredAt;
    }
}

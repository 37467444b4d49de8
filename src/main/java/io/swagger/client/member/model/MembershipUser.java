/*
 * The signed-in user, loaded by MembershipApi.getUser and returned again after updateUser. Gson
 * fills every field by its serialized name, and the getters only read them.
 */
package io.swagger.client.member.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The signed-in user.
 */
public class MembershipUser {

    /**
     * userId, memberId and businessUserId are three separate ids, and the last is a String. Pass
     * whichever one the target call asks for.
     */
    @SerializedName("userId")
    public Long userId = null;

    @SerializedName("memberId")
    public Long memberId = null;

    @SerializedName("businessUserId")
    public String businessUserId = null;

    @SerializedName("displayName")
    public String displayName = null;

    @SerializedName("portraitUrl")
    public String portraitUrl = null;

    @SerializedName("packageName")
    public String packageName = null;

    /**
     * The flags are boxed Booleans, so an absent flag is null. if (getArtist()) would then throw a
     * NullPointerException; Boolean.TRUE.equals(getArtist()) avoids that.
     */
    @SerializedName("superFan")
    public Boolean superFan = null;

    @SerializedName("artist")
    public Boolean artist = null;

    @SerializedName("freshUser")
    public Boolean freshUser = null;

    @SerializedName("artistMember")
    public Boolean artistMember = null;

    @ApiModelProperty("")
    public Long getUserId() {
        return userId;
    }

    @ApiModelProperty("")
    public Long getMemberId() {
        return memberId;
    }

    @ApiModelProperty("")
    public String getBusinessUserId() {
        return businessUserId;
    }

    @ApiModelProperty("")
    public String getDisplayName() {
        return displayName;
    }

    @ApiModelProperty("")
    public String getPortraitUrl() {
        return portraitUrl;
    }

    @ApiModelProperty("")
    public String getPackageName() {
        return packageName;
    }

    @ApiModelProperty("")
    public Boolean getSuperFan() {
        return superFan;
    }

    @ApiModelProperty("")
    public Boolean getArtist() {
        return artist;
    }

    @ApiModelProperty("")
    public Boolean getFreshUser() {
        return freshUser;
    }

    @ApiModelProperty("")
    public Boolean getArtistMember() {
        return artistMember;
    }
}

/*
 * Covers sign-in, the signed-in user's profile and preferences, and delivery areas. Phone sign-in
 * takes two calls in order: requestPinCode sends a code, then verifyPhonePinCode checks it and
 * answers with tokens. createAccessToken is the other way to get tokens, and also renews them from
 * a refresh token. The users/me paths need no user id; "me" names the caller.
 */
package io.swagger.client.member.api;

import io.swagger.client.member.model.MembershipAccessTokenRequest;
import io.swagger.client.member.model.MembershipCreateAccessTokenResponse;
import io.swagger.client.member.model.MembershipGetUserResponse;
import io.swagger.client.member.model.MembershipLogisticsAreasResponse;
import io.swagger.client.member.model.MembershipPhoneVerificationRequest;
import io.swagger.client.member.model.MembershipPincodeVerificationRequest;
import io.swagger.client.member.model.MembershipUpdatedUser;
import io.swagger.client.member.model.MembershipUserPreference;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Sign-in, the signed-in user's profile and preferences, and delivery areas.
 */
public interface MembershipApi {

  /**
   * Issues tokens for a social sign-in, or new tokens for a refresh token.
   */
  @POST("auth/tokens")
  Call<MembershipCreateAccessTokenResponse> createAccessToken(@Body MembershipAccessTokenRequest body);

  /**
   * Sends a pin code to the phone number.
   */
  @POST("auth/phonepincodes")
  Call<Void> requestPinCode(@Body MembershipPhoneVerificationRequest body);

  /**
   * Checks the pin code and, when it matches, issues tokens.
   */
  @POST("auth/pincodeverifications")
  Call<MembershipCreateAccessTokenResponse> verifyPhonePinCode(@Body MembershipPincodeVerificationRequest body);

  /**
   * Answers with the user wrapped in MembershipGetUserResponse, the same type that updateUser
   * returns.
   */
  @GET("users/me")
  Call<MembershipGetUserResponse> getUser();

  /**
   * A PATCH, so only the non-null fields of MembershipUpdatedUser are meant to change. The answer
   * holds the whole user after the change.
   */
  @PATCH("users/me")
  Call<MembershipGetUserResponse> updateUser(@Body MembershipUpdatedUser body);

  /**
   * The answer type is Object, so the value comes back untyped and the caller must check and cast
   * it.
   */
  @GET("users/me/preferences/{preferenceKey}")
  Call<Object> getUserPreference(@Path("preferenceKey") String preferenceKey);

  /**
   * Sends the whole list as one JSON array, so several preferences change in one call.
   */
  @PUT("users/me/preferences")
  Call<Void> updateUserPreferences(@Body List<MembershipUserPreference> body);

  /**
   * With no argument the provinces, with a province its cities, with a city its districts, with
   * a district its postal codes.
   */
  @GET("logisticsareas")
  Call<MembershipLogisticsAreasResponse> getLogisticsAreas(@Query("province") String province,
                                                           @Query("city") String city,
                                                           @Query("district") String district);
}

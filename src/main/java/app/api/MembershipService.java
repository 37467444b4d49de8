/*
 * Wraps the membership REST API under /membership/v1/ with the same lazily rebuilt Retrofit proxy
 * as the other clients. Only createAccessToken sends its request itself, through create with the
 * caller's callback. The rest return unexecuted calls that ServiceFacade passes to create. Unlike
 * the feed clients, these calls take no forum id argument; the forum id travels only inside the
 * token request.
 */
package app.api;

import app.env.EnvManager;

import io.swagger.client.member.api.MembershipApi;
import io.swagger.client.member.model.MembershipAccessTokenRequest;
import io.swagger.client.member.model.MembershipPhoneVerificationRequest;
import io.swagger.client.member.model.MembershipPincodeVerificationRequest;
import io.swagger.client.member.model.MembershipUpdatedUser;
import io.swagger.client.member.model.MembershipUserPreference;

import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Call;
import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * Client of the membership service: sign-in tokens, phone pin codes, the signed-in user's profile
 * and preferences, and delivery areas.
 */
public class MembershipService extends ApiBase {

    public Retrofit retrofit;
    public MembershipApi api;

    public MembershipService() {
        initClient();
    }

    /**
     * Rebuilds Retrofit with the current client ticket; the API proxy is created again on next use.
     */
    @Override
    public void initClient() {
        String ticket = ServiceFacade.getInstance().getClientTicket();
        Timber.v("setClientTicket");

        // The token refresh goes through this same client too, so it carries whatever ticket was
        // current at the last initClient.
        retrofit = new Retrofit.Builder()
                .baseUrl(String.format("%s/membership/v1/", EnvManager.getApiBaseUrl()))
                .addConverterFactory(SysApplication.instance.getGsonConverterFactory())
                .client(SysApplication.instance.getRetrofitOkHttp(ticket))
                .build();
        api = null;
    }

    public final MembershipApi getApi() {
        if (api == null) {
            api = retrofit.create(MembershipApi.class);
        }
        return api;
    }

    public void createAccessToken(MembershipAccessTokenRequest request, Callback2 callback) {
        // Only the grant type is logged, not the token fields of the request.
        Timber.d("createAccessToken - grantType: " + request.getGrantType());
        // getApi runs inside the lambda, so the call is built when create invokes it rather than
        // here.
        create(callback, () -> getApi().createAccessToken(request));
    }

    public Call requestPinCode(MembershipPhoneVerificationRequest request) {
        return getApi().requestPinCode(request);
    }

    public Call verifyPhonePinCode(MembershipPincodeVerificationRequest request) {
        return getApi().verifyPhonePinCode(request);
    }

    public Call getUserCall() {
        return getApi().getUser();
    }

    public Call updateUserCall(MembershipUpdatedUser user) {
        return getApi().updateUser(user);
    }

    public Call getUserPreferenceCall(String key) {
        return getApi().getUserPreference(key);
    }

    public Call updateUserPreferenceCall(List<MembershipUserPreference> preferences) {
        return getApi().updateUserPreferences(preferences);
    }

    /**
     * Provinces with no argument, else the areas one level below the most precise name given.
     */
    public Call getUserLogisticsAreas(String province, String city, String district) {
        // Each name given selects the level below it; ServiceFacade passes three nulls to get the
        // provinces.
        return getApi().getLogisticsAreas(province, city, district);
    }
}

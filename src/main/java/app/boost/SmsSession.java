/*
 * Signs the member in with a phone number and an SMS PIN. The login type TYPE_SMS is fixed for the
 * whole session through the LoginHelper constructor. requestAccessTokenWithNumber builds a
 * membership token request with the SMS grant type and hands it to the membership service.
 * Handling of the reply is left to AuthTokenWithNumberCallback, which gets this session and the
 * caller's result function.
 */
package app.boost;

import app.api.LoginType2;
import app.api.ServiceFacade;

import io.swagger.client.member.model.MembershipAccessTokenRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mobi.quarador.music.standard.application.SysApplication;

import timber.log.Timber;

/**
 * Sign-in by a PIN code sent by SMS to the user's phone number.
 */
public final class SmsSession extends LoginHelper {
    public SmsSession() {
        super(LoginType2.TYPE_SMS);
    }

    /**
     * Exchanges the verified phone number and PIN for the membership tokens; the result gets
     * TRUE once they are saved.
     */
    public void requestAccessTokenWithNumber(String e164, String pinCode, Function1<? super Boolean, Unit> result) {
        Timber.d("createAuthTokenWithNumber - e164: " + e164, new Object[0]);
        MembershipAccessTokenRequest request = new MembershipAccessTokenRequest();
        // Besides the number and PIN, the request carries SysApplication.shortPackName as the
        // forum id and the app id as the device uuid.
        request.forumId(SysApplication.shortPackName).deviceUuid(SysApplication.instance.getAppId())
                .phoneNumber(e164).pincode(pinCode);
        request.setGrantType(MembershipAccessTokenRequest.GrantTypeEnum.SMS);
        // The call returns before the server answers, and the result function is only reached
        // through AuthTokenWithNumberCallback.
        ServiceFacade.getInstance().getMembershipService().createAccessToken(request, new AuthTokenWithNumberCallback(this, result));
    }
}

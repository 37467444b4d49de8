/*
 * Reacts to the result of the username request. Both paths first hide the loading indicator. On
 * error, only an ApiException is shown to the user. On success the screen switches from name entry
 * to avatar upload: the avatar view appears with padding, the name input is hidden, and the
 * description shows the nickname in bold. The continue button is relabelled to pick an image, and
 * a cancel button appears that triggers a profile sync.
 */
package app.account.username;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;

import app.api.Callback2;
import app.boost.UserPrefs;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.ApiException;

import mobi.quarador.music.standard.util.account.EnterUserNameActivtiy;

public class UsernameSuccessCallback implements Callback2 {
    public final EnterUserNameActivtiy activity;

    public UsernameSuccessCallback(EnterUserNameActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Object o) {
        EnterUserNameActivtiy.dismissLoadingFor(activity);
        // Errors of any other type only dismiss the loading indicator, with no message.
        if (o instanceof ApiException) {
            AppUtils.showApiException(activity, (ApiException) o);
        }
    }

    @Override
    public void onSuccess(Object o) {
        EnterUserNameActivtiy.dismissLoadingFor(activity);
        activity.avatarView.setVisibility(View.VISIBLE);
        int paddingSize = 33;
        AppUtils.setPaddingDp(activity.avatarView, paddingSize, paddingSize, paddingSize, paddingSize, activity);
        activity.nameInput.setVisibility(View.GONE);
        //show update avatar
        String nickName = UserPrefs.getNickName();
        int avatarTextLength = nickName.length();
        String avatarText = activity.getString(R.string.AccountCreateAvatarUpload).replace("%@", nickName);
        SpannableString spanStr = new SpannableString(avatarText);
        // Bolds from index 2 up to nickname length plus 3; e.g. a 4-character nickname gives
        // indices 2 to 7. This matches the name only when %@ sits at index 2 of the resource text,
        // and the end must not pass the text length, or setSpan throws.
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 2, avatarTextLength + 3, 0);
        activity.descriptionView.setText(spanStr);
        Resources res = activity.getResources();
        String avatarButtonText = res.getString(R.string.phonelogin_upload);
        activity.continueButton.setText(avatarButtonText);
        // Replaces the button's earlier handler, so continue now opens image picking instead of
        // submitting a name.
        activity.continueButton.setOnClickListener(v -> activity.pickAvatarImage(v));
        activity.cancelButton.setVisibility(View.VISIBLE);
        activity.cancelButton.setOnClickListener(v -> activity.onSyncClick(v));
    }
}

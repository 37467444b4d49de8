// Stand-in for Facebook Account Kit's AccountKitActivity: the service is gone, so the phone login screen closes at once as cancelled.
package com.facebook.accountkit.ui;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccountKit;

public class AccountKitActivity extends AccountKitActivityBase {
    public enum ResponseType {
        CODE,
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(AccountKit.EXTRA_CANCELLED, true));
        finish();
    }
}

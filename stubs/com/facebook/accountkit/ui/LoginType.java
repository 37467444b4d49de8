// Stand-in for Facebook Account Kit's LoginType: what the user logs in with.
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL,
    PHONE
}

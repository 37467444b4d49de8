/*
 * Reads the Pref_Ticket string from the default shared preferences of the given context, falling
 * back to an empty string.
 */
package app.client.core.main.boost;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the member's stored sign-in ticket.
 */
public final class AccountPrefs {
    private AccountPrefs() {
    }

    /**
     * The saved access token, "" when the member never signed in or signed out.
     */
    public static String getAccessToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Pref_Ticket", "");
    }
}

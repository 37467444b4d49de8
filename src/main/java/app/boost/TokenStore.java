/*
 * Holds one token and its expiry time in memory and mirrors both into the app's default shared
 * preferences. The isTicket flag is fixed at construction and picks which pair of preference keys
 * each method touches, so a ticket store and a refresh store can exist side by side. load copies
 * stored values into the fields. save sets the fields and the preferences together. clear resets
 * both to the placeholder token and a zero expiry.
 */
package app.boost;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import mobi.quarador.music.standard.application.SysApplication;

import kotlin.jvm.internal.Intrinsics;

// Ticket tokens and refresh tokens are kept under separate preference keys.
public final class TokenStore {
    /**
     * Placeholder held before load, after clear, and taken by load when nothing is stored.
     */
    public String token = "YOUR_DEFAULT_TOKEN";
    /**
     * Zero means unset; load also yields zero when no expiry is stored.
     */
    public long expireTime;
    public final boolean isTicket;

    public TokenStore(boolean isTicket) {
        this.isTicket = isTicket;
    }

    public final void clear() {
        this.token = "YOUR_DEFAULT_TOKEN";
        this.expireTime = 0;
        Editor editor = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance).edit();
        if (this.isTicket) {
            editor.remove("Pref_Ticket");
            editor.remove("Pref_Ticket_Expire");
        } else {
            editor.remove("Pref_Refresh_Token");
            editor.remove("Pref_Refresh_Token_Expire");
        }
        // apply writes to disk asynchronously, but the fields above already hold the reset values.
        editor.apply();
    }

    public final void load() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance);
        if (this.isTicket) {
            String string = sp.getString("Pref_Ticket", "YOUR_DEFAULT_TOKEN");
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(PREF_TOKEN, DEFAULT_TOKEN)");
            this.token = string;
            this.expireTime = sp.getLong("Pref_Ticket_Expire", 0);
            return;
        }
        String string = sp.getString("Pref_Refresh_Token", "YOUR_DEFAULT_TOKEN");
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(PREF_REFRESH_TOKEN, DEFAULT_TOKEN)");
        this.token = string;
        this.expireTime = sp.getLong("Pref_Refresh_Token_Expire", 0);
    }

    public final void save(String newJwt, long newExpireTime) {
        this.token = newJwt;
        this.expireTime = newExpireTime;
        Editor editor = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance).edit();
        if (this.isTicket) {
            editor.putString("Pref_Ticket", newJwt);
            editor.putLong("Pref_Ticket_Expire", newExpireTime);
        } else {
            editor.putString("Pref_Refresh_Token", newJwt);
            editor.putLong("Pref_Refresh_Token_Expire", newExpireTime);
        }
        // The fields are updated before the asynchronous apply, so this object reflects the new
        // token at once.
        editor.apply();
    }
}

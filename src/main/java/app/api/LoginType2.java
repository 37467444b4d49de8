package app.api;

/**
 * Sign-in methods; TYPE_NONE marks no login.
 */
public enum LoginType2 {
    TYPE_NONE, TYPE_FB, TYPE_GOOGLE, TYPE_PHONE, TYPE_SMS
}

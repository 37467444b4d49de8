package quarador.android.a826urvashirautela;

/**
 * Constants of this build.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "quarador.android.a826urvashirautela";
    /** The payment methods this build offers; "Stripe" switches on the card-payment variants. */
    public static final String[] PAYMENT_METHOD = {"GooglePlay"};
}

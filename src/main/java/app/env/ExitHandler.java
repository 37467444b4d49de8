package app.env;

import app.common.util.AppUtils;

/**
 * Exit action that closes the app through {@link EnvManager}.
 * 
 */
public final class ExitHandler implements AppUtils.Action {
    /**
     * A singleton instance of this class.
     * 
     */
    public static final ExitHandler INSTANCE = new ExitHandler();

    private ExitHandler() {}

    /**
     * Called as the app's exit action; delegates so all exits go through the same shutdown path.
     */
    @Override
    public final void run() {
        EnvManager.exitApp();
    }
}

package app.env;

import mobi.quarador.music.standard.MainActivity;
import timber.log.Timber;

public class EnvManager {
    public static EnvConfig env;
    public static String currentDebugEnv;

    /**
     * Synchronized so concurrent first calls through getEnv do not race on assigning env; the
     * environment is always production here.
     */
    public synchronized static void createEnv() {
        env = new ProductionServerEnv();
        Timber.d("createEnv - env: " + env);
    }

    /**
     * System property naming the server the app talks to instead of the environment's hosts, as
     * scheme, host and port without a trailing slash (http://127.0.0.1:8080). It serves both the
     * API and the legacy paths.
     */
    public static final String SERVER_URL_PROPERTY = "server.url";

    public static String getApiBaseUrl() {
        String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
        return serverUrl != null && !serverUrl.isEmpty() ? serverUrl : getEnv().getApiBaseUrl();
    }

    public static String getLegacyDomain() {
        String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
        return serverUrl != null && !serverUrl.isEmpty() ? serverUrl : getEnv().getLegacyDomain();
    }

    /**
     * Lazily creates the environment on first use, so callers never see a null env.
     */
    public static EnvConfig getEnv() {
        if (env == null) {
            createEnv();
        }
        return env;
    }

    /**
     * Finishes the main activity before killing the process; MainActivity.instance must be set or
     * this throws before exit.
     */
    public static void exitApp() {
        MainActivity.instance.finish();
        System.exit(0);
    }

    // 1 for "Production", 0 for any other environment
    public static int isProductionEnv(){
        Timber.d("getCurrentDebugEnv - currentDebugEnv: " + currentDebugEnv);
        // A switch on a null String throws NullPointerException, so currentDebugEnv must be set
        // before this is called.
        switch (currentDebugEnv) {
            case "Development":
                return 0;
            case "Production":
                return 1;
        }
        return 0;
    }
}

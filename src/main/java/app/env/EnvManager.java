package app.env;

import mobi.quarador.music.standard.MainActivity;

public class EnvManager {
    public static EnvConfig env;
    public static String currentDebugEnv;

    /**
     * Synchronized so concurrent first calls through getEnv do not race on assigning env; the
     * environment is always production here.
     */
    public synchronized static void createEnv() {
        env = new ProductionServerEnv();
        w.a.a.d.a("createEnv - env: " + env);
    }

    public static String getApiBaseUrl() {
        return getEnv().getApiBaseUrl();
    }

    public static String getLegacyDomain() {
        return getEnv().getLegacyDomain();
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
        w.a.a.d.a("getCurrentDebugEnv - currentDebugEnv: " + currentDebugEnv);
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

/*
 * Keeps one shared Retrofit client in a static field. getService builds it on first use, reading
 * the client ticket and the legacy domain at that moment. reset clears it so that the next
 * getService picks up new values. Both methods synchronize on the class, so a reset cannot run in
 * the middle of a build.
 */
package mobi.quarador.music.escapexAPI;

import app.api.ServiceFacade;
import app.env.EnvManager;

import mobi.quarador.music.standard.application.SysApplication;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import timber.log.Timber;

/**
 * Hands out the client of the legacy server. Its requests and answers are the DES-encrypted
 * strings the callers build and read; calls with a full URL go to that URL instead.
 */
public final class EscapeXService {

    public static EscapeXClient client;

    private EscapeXService() {}

    /**
     * Built on first use with the current ticket and legacy server, and kept until reset.
     */
    public static synchronized EscapeXClient getService() {
        // The ticket is read only while the client is built, so a changed ticket takes effect only
        // after reset.
        if (client == null) {
            String ticket = ServiceFacade.getInstance().getClientTicket();
            Timber.v("setClientTicket");
            // Retrofit tries converters in the order they were added, so the scalars converter
            // handles String bodies before Gson sees them.
            client = new Retrofit.Builder()
                    .baseUrl(EnvManager.getLegacyDomain() + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(SysApplication.instance.getGsonConverterFactory())
                    .client(SysApplication.instance.getRetrofitOkHttp(ticket))
                    .build()
                    .create(EscapeXClient.class);
        }
        return client;
    }

    /**
     * Drops the client, so the next call builds it with the current ticket and server.
     */
    public static synchronized void reset() {
        client = null;
    }
}

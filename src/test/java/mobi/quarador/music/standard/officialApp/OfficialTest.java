/*
 * Drives the official-app flow under Robolectric: the artist chooser's web view client is handed a
 * page start that carries a forumId, and the driver follows on to the download activity. The
 * config service intent that activity queued is then run by hand, because Robolectric only records
 * service starts. Once the service finishes, the progress bar and the config text on the debug
 * screen show whether the downloaded config reached the app.
 */
package mobi.quarador.music.standard.officialApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.application.SysApplication;
import quarador.android.a826urvashirautela.R;

/** Job: picking an artist downloads its config, which the official debug screen then shows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OfficialTest {
    @Test
    public void chosenArtistsConfigIsDownloaded() throws Exception {
        AppDriver driver = new AppDriver();
        OfficialChoiceArtistActivity chooser = (OfficialChoiceArtistActivity) driver.start(
                new Intent(driver.app, OfficialChoiceArtistActivity.class));
        // The artist page goes on to its own address with the chosen forum, as the web view reports it.
        chooser.webViewClient.onPageStarted(chooser.wvChoiceArtist,
                chooser.loadingUrl + "?forumId=" + SysApplication.shortPackName + "&lang=en", null);
        driver.follow();
        OfficialDownloadActivity download = (OfficialDownloadActivity) driver.current;
        assertEquals(SysApplication.shortPackName, download.forumId);

        Intent started = shadowOf(driver.app).getNextStartedService();
        // Started services are queued in order and other services may start first, so intents are
        // skipped until the config service's own one comes up; if it never comes,
        // getNextStartedService returns null and the loop fails with a null pointer.
        while (!OfficialDownloadConfigService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(driver.app).getNextStartedService();
        }
        assertEquals("downloadConfig", started.getAction());
        // The service is built and its command run here; start id 1 stands for a single delivered
        // start.
        Robolectric.buildService(OfficialDownloadConfigService.class, started).create().startCommand(0, 1);
        driver.waitFor();
        // The bar at 50 is where the download stops when only the config step applies, as the
        // message states.
        assertEquals("a single-artist build stops after the config", 50, download.mProgressView.getProgress());

        driver.start(new Intent(driver.app, OfficialDebugActivity.class));
        String shown = ((TextView) driver.current.findViewById(R.id.textConfig)).getText().toString();
        assertTrue(shown, shown.contains("forumName: Fan Club"));
    }
}

/*
 * Launches the app once, by hand, with Robolectric's native graphics. It builds an intent from the
 * start.intent and start.extras system properties, starts it through AppDriver and runs the
 * pending downloads. It then prints the screen's class and its visible text and saves the window
 * as a PNG. With neither property set, it opens the launcher intent with no extras.
 */
package mobi.quarador.music.standard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.FileOutputStream;

/**
 * The start command (see README): backend replacement, SysApplication, then the launcher activity, or the
 * intent named by -Dstart.intent (an activity class or a link) with -Dstart.extras (name=value&name:long=1 ...).
 * Prints the screen's visible text and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {
    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        String target = System.getProperty("start.intent", "");
        Intent intent;
        if (target.isEmpty()) {
            intent = driver.launcherIntent();
        } else if (target.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(driver.app.getPackageName());
        } else {
            intent = new Intent().setClassName(driver.app, target);
        }
        // An empty property splits into one empty string, and every piece without "=" is skipped,
        // so no extras are added. For example, "id:long=5&title=Hi" puts the long 5 under "id" and
        // the string "Hi" under "title".
        for (String pair : System.getProperty("start.extras", "").split("&")) {
            if (pair.contains("=")) {
                // The split limit of 2 keeps any further "=" inside the value, so "q=a=b" stores
                // "a=b" under "q".
                String[] nameValue = pair.split("=", 2);
                String[] nameType = nameValue[0].split(":");
                // An unknown type falls through to a string extra. A bad number throws
                // NumberFormatException and fails the run. parseBoolean yields false for anything
                // other than "true" in any case.
                String type = nameType.length > 1 ? nameType[1] : "string";
                if (type.equals("long")) {
                    intent.putExtra(nameType[0], Long.parseLong(nameValue[1]));
                } else if (type.equals("int")) {
                    intent.putExtra(nameType[0], Integer.parseInt(nameValue[1]));
                } else if (type.equals("bool")) {
                    intent.putExtra(nameType[0], Boolean.parseBoolean(nameValue[1]));
                } else {
                    intent.putExtra(nameType[0], nameValue[1]);
                }
            }
        }
        Activity screen = driver.start(intent);
        driver.runDownloads();
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : driver.visibleText()) {
            System.out.println("  " + text);
        }
        View root = screen.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, which a window that was never
        // laid out would report, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }
}

/*
 * Holds the default sticker folder under the cache's stickers directory; it is computed when the
 * class is first loaded, so SysApplication.appContext must be set by then.
 */
package app.torbetro;

import java.io.File;

import mobi.quarador.music.standard.application.SysApplication;

public class TorbetroConstants {
    public static final File defaultTorbetroDir = new File(SysApplication.appContext.getCacheDir() + "/stickers", "default_articons");
}

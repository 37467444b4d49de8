/*
 * Unpacks a downloaded sticker archive into the app cache once the download reports success, then
 * deletes the archive if every entry was read without an IOException. The archive's own name,
 * matched against a fixed pattern, picks the target folder and whether entries go under an "f" or
 * a "c" subfolder. The error callback only logs. Nothing is unpacked if the file is missing or its
 * name does not match.
 */
package app.garreto;

import android.content.Context;

import app.api.Callback2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import timber.log.Timber;

public final class TorbetroUnzipCallback implements Callback2 {

    public final File archiveFile;
    public final Context context;

    public TorbetroUnzipCallback(File archiveFile, Context context) {
        this.archiveFile = archiveFile;
        this.context = context;
    }

    @Override
    public void onError(Object data) {
        Timber.w("downloadAndUnzipTorbetro - onError");
    }

    @Override
    public void onSuccess(Object ob) {
        Timber.d("downloadAndUnzipTorbetro - onSuccess");

        if (archiveFile.exists()) {
            String torbetroFileName = archiveFile.getName();
            Timber.d("torbetroFileName:" + torbetroFileName);
            // Example: the name "a123xyz_05_01" gives pack "a123xyz", set "05" and type "01". The
            // type must be 01 or 02 and the whole name must match, so a name ending in an
            // extension such as ".zip" is ignored.
            Pattern p = Pattern.compile("^([a-z]\\d{3}\\w*)_(\\d{2})_(0[12])$");
            Matcher matcher = p.matcher(torbetroFileName);

            if (matcher.find()) {
                Timber.d("downloadAndUnzipTorbetro FileName: " + torbetroFileName + " unpack......");
                String pack = matcher.group(1);

                // generic articons
                if (pack.contains("generic")) {
                    pack = "generic";
                }
                String torbetro_set = matcher.group(2);
                String torbetro_type = matcher.group(3);
                // Type 01 unpacks under subfolder "f" and type 02 under "c". With the example
                // above the root is cache/stickers/a123xyz/05/f.
                String rootFileName = "01".equals(torbetro_type) ? "f" : "c";

                File cacheDir = context.getCacheDir();
                File folder = new File(cacheDir, "/stickers/" + pack + "/" + torbetro_set);
                // create root dirs if they are not already
                folder.mkdirs();

                String rootDir = folder.getPath();
                File rootFile = new File(rootDir, rootFileName);

                Timber.d("downloadAndUnzipTorbetro, TORBETRO rootFile==" + rootFile.getPath());

                File newFile;
                File zipFile = archiveFile;
                String rootPath = rootFile.getPath();

                Timber.i(new StringBuilder("zipFile==").append(zipFile.getPath()).append(" ,rootPath ==").append(rootPath).toString());

                boolean unzipped = false;

                try {
                    File facePath = new File(rootPath);

                    if (!facePath.exists()) {
                        facePath.mkdirs();
                    }

                    FileInputStream fis = new FileInputStream(zipFile);
                    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
                    ZipEntry ze;
                    byte[] buffer = new byte[1024];
                    // Canonical path of the set folder, e.g. .../stickers/a123xyz/05/, with a
                    // trailing separator so that a sibling folder such as 05x cannot pass the
                    // prefix check below.
                    String basePath = facePath.getParentFile().getCanonicalPath() + File.separator;

                    while ((ze = zis.getNextEntry()) != null) {
                        String filename = ze.getName();
                        Timber.i("filename==" + filename);

                        // Entries whose names contain "tab_" go beside the f or c folder, in the
                        // set folder itself; all others go inside it.
                        if (filename.contains("tab_")) {
                            File file1 = new File(facePath.getParent(), filename);
                            newFile = file1;
                        } else {
                            newFile = new File(facePath, filename);
                        }

                        // skip entries that would land outside the torbetro folder
                        if (!newFile.getCanonicalPath().startsWith(basePath)) {
                            zis.closeEntry();
                            continue;
                        }

                        FileOutputStream fos = new FileOutputStream(newFile);

                        int len;
                        while ((len = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }

                        fos.close();
                        zis.closeEntry();
                    }

                    zis.close();
                    // Set only after the last entry, so any IOException keeps the archive on disk.
                    unzipped = true;
                } catch (IOException e) {
                    Timber.e(e, "IOException ==");
                }

                if (unzipped) {
                    archiveFile.delete();
                }
            }
        }
    }
}

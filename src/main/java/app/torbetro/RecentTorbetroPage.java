/*
 * Shows the recently used stickers as a grid, backed by a JSON array of file paths kept through
 * AppUtils. Loading reads that array, drops paths whose file is gone or whose prefix matches no
 * installed package, writes the pruned array back and fills recentFiles newest first. Picking a
 * sticker forwards it to the keyboard's pick listener and then records it. Recording moves the
 * path to the end of the stored array, saves and reloads it, and tells the grid to refresh.
 */
package app.torbetro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.simple.parser.ParseException;
import timber.log.Timber;
import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;

public class RecentTorbetroPage extends TorbetroPage implements TorbetroUsageListener {
    public TorbetroPage.TorbetroAdapter adapter;
    /**
     * The adapter holds this same list object, so loadRecentFiles clears and refills it in place
     * rather than replacing it.
     */
    public List<File> recentFiles = new ArrayList();
    public JSONParser storage;

    public RecentTorbetroPage(Context context, TorbetroUsageListener usageListener, TorbetroKeyboard torbetroKeyboard) {
        // A null folder makes the superclass collect no files; the root view is inflated again
        // below and replaces the one the superclass made.
        super(context, null, usageListener, torbetroKeyboard);
        Object systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService instanceof LayoutInflater) {
            this.rootView = ((LayoutInflater) systemService).inflate(R.layout.torbetro_grid, null);
        }
        this.keyboard = torbetroKeyboard;
        this.context = context;
        this.storage = new JSONParser();
        loadRecentFiles();
        // Without a view the history is still loaded, but no adapter is created and adapter stays
        // null.
        if (this.rootView == null) {
            return;
        }
        this.adapter = new TorbetroAdapter(context, this.recentFiles);
        // Unlike folder pages, every pick here is recorded, with no file-name check.
        this.adapter.pickListener = file -> {
            TorbetroPage.OnFilePickedListener onFilePickedListener = this.keyboard.pickListener;
            if (onFilePickedListener != null) {
                onFilePickedListener.onFilePicked(file);
            }
            TorbetroUsageListener listener = this.listener;
            if (listener != null) {
                listener.recordUsage(this.context, file);
            }
        };
        ((GridView) this.rootView.findViewById(R.id.torbetro_gridView)).setAdapter(this.adapter);
    }

    // Keeps only stored stickers that still exist and belong to an installed app (or are generic)
    public final void loadRecentFiles() {
        this.recentFiles.clear();
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.addAll((List) this.storage.parse(AppUtils.loadHistoryStickers()));
            // Walking from the last stored path backwards puts the newest entry first in
            // recentFiles, and lets entries be removed by index without shifting the ones still to
            // be visited.
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                File file = new File((String) arrayList.get(size));
                String name = file.getName();
                // Prefix before the first underscore; for example x123pack_01_02_03_0_7.png gives
                // x123pack.
                String substring = name.substring(0, name.indexOf("_"));
                // 128 is PackageManager.GET_META_DATA; the list is fetched again for each entry.
                List<ApplicationInfo> installedApplications = this.context.getPackageManager().getInstalledApplications(128);
                if (file.exists()) {
                    Iterator<ApplicationInfo> it = installedApplications.iterator();
                    boolean z = false;
                    while (it.hasNext()) {
                        // An entry survives if any installed package name contains the prefix, or
                        // if the prefix contains generic.
                        if (it.next().packageName.contains(substring) || substring.contains("generic")) {
                            this.recentFiles.add(file);
                            z = true;
                            break;
                        }
                    }
                    if (!z) {
                        arrayList.remove(size);
                    }
                } else {
                    arrayList.remove(size);
                }
            }
            // Writing the pruned array back removes dropped paths from storage as well.
            AppUtils.saveHistoryStickers(JSONArray.toJSONString(arrayList));
        } catch (ParseException e) {
            // On a parse failure recentFiles stays empty and the stored history is left untouched.
            Timber.e((Throwable) e, "ParseException ==", new Object[0]);
        }
    }

    @Override
    public void recordUsage(Context context, File file) {
        String path = file.getPath();
        ArrayList arrayList = new ArrayList();
        try {
            arrayList.addAll((List) this.storage.parse(AppUtils.loadHistoryStickers()));
            // Moves the path to the end; the history holds at most 16 entries
            if (arrayList.contains(path)) {
                arrayList.remove(path);
            } else if (arrayList.size() == 16) {
                // For example, with 16 stored paths and a new one, index 0 (the oldest) is dropped
                // and the new path appended, keeping 16.
                arrayList.remove(arrayList.get(0));
            }
            arrayList.add(path);
            AppUtils.saveHistoryStickers(JSONArray.toJSONString(arrayList));
            // Reloading also refills the list the adapter shares.
            loadRecentFiles();
        } catch (ParseException e) {
            Timber.e((Throwable) e, "ParseException ==", new Object[0]);
        }
        // The refresh runs even after a parse failure.
        BaseAdapter baseAdapter = this.adapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }
}

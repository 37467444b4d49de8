/*
 * Builds one sticker grid from a folder: the constructor gathers files through
 * AppUtils.collectTorbetroFiles from its c subfolder, or from f when c is missing or empty. The
 * inner adapter draws each file with Glide and, on tap, opens a preview popup the size of the
 * keyboard; tapping the preview image passes the file to the adapter's pickListener. On these
 * pages that listener is handleSelected, which forwards the file to the keyboard and to the usage
 * listener. The adapter reads the enclosing page's torbetroFiles on every call, so whatever list
 * that field holds is what the grid shows.
 */
package app.torbetro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import com.bumptech.glide.Glide;

/**
 * One grid of sticker files for the torbetro keyboard, built from a folder path given at
 * construction.
 */
public class TorbetroPage {
    public View rootView;
    public Context context;
    /**
     * Replaced by the adapter's two-argument constructor with a caller's list, which the grid then
     * reads directly.
     */
    public List<File> torbetroFiles = new ArrayList();
    public TorbetroUsageListener listener;
    public TorbetroKeyboard keyboard;

    public TorbetroPage(Context context, String str, TorbetroUsageListener usageListener, TorbetroKeyboard torbetroKeyboard) {
        Object systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService instanceof LayoutInflater) {
            this.rootView = ((LayoutInflater) systemService).inflate(R.layout.torbetro_grid, null);
        }
        this.listener = usageListener;
        this.keyboard = torbetroKeyboard;
        this.context = context;
        if (!TextUtils.isEmpty(str)) {
            this.torbetroFiles.clear();
            File file = new File(str + "/c");
            File file2 = new File(str + "/f");
            // c is used only if it lists at least one entry; otherwise f is used whenever it
            // exists.
            if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                AppUtils.collectTorbetroFiles(file.listFiles(), this.torbetroFiles);
            } else if (file2.exists()) {
                AppUtils.collectTorbetroFiles(file2.listFiles(), this.torbetroFiles);
            }
        }
        if (this.rootView == null) {
            return;
        }
        TorbetroAdapter torbetroAdapter = new TorbetroAdapter(context);
        torbetroAdapter.pickListener = this::handleSelected;
        ((GridView) this.rootView.findViewById(R.id.torbetro_gridView)).setAdapter(torbetroAdapter);
    }

    /**
     * The keyboard's pick listener always gets the file first; recording usage comes second and
     * depends on the name check.
     */
    public void handleSelected(File file) {
        TorbetroPage.OnFilePickedListener onFilePickedListener = this.keyboard.pickListener;
        if (onFilePickedListener != null) {
            onFilePickedListener.onFilePicked(file);
        }
        TorbetroUsageListener usageListener = this.listener;
        // Only files following the sticker naming scheme go into the usage history
        if (usageListener == null || !Pattern.compile("^[a-z]\\d{3}\\w*_\\d{2}_\\d{2}_\\d{2}_[0,2]_\\d+\\.png$").matcher(file.getName()).find()) {
            return;
        }
        usageListener.recordUsage(context, file);
    }

    public class TorbetroAdapter extends BaseAdapter {
        public Context context = null;
        /**
         * Set by the creating page and called from the preview image's click; it must be non-null
         * by the time a preview is tapped.
         */
        public TorbetroPage.OnFilePickedListener pickListener;

        public class TorbetroViewHolder {
            public ImageView iconView;
        }

        public TorbetroAdapter(Context context) {
            this.context = context;
        }

        /**
         * Makes the enclosing page show the given list; RecentTorbetroPage uses this to share
         * recentFiles.
         */
        public TorbetroAdapter(Context context, List<File> files) {
            this.context = context;
            TorbetroPage.this.torbetroFiles = files;
        }

        /**
         * A cell click only reaches this method, so for type 1 files, which return early, a tap
         * has no effect here.
         */
        public void showPreview(final int i, View view) {
            // Stickers of type 1 get no preview popup
            if (Pattern.compile("^[a-z]\\d{3}\\w*_\\d{2}_\\d{2}_\\d{2}_1_\\d+\\.png$").matcher(TorbetroPage.this.torbetroFiles.get(i).getName()).find()) {
                return;
            }
            View inflate = View.inflate(context, R.layout.torbetro_current_dialog, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.torbetro_imageview);
            RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.torbetro_current_layout);
            // Reuses the drawable Glide already put in the tapped cell, so nothing is loaded
            // again.
            imageView.setImageDrawable(((ImageView) view).getDrawable());
            final PopupWindow popupWindow = new PopupWindow(context);
            // Matches the keyboard's current size and sits at the bottom, covering it.
            popupWindow.setHeight(TorbetroPage.this.keyboard.getHeight());
            popupWindow.setWidth(TorbetroPage.this.keyboard.getWidth());
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setContentView(inflate);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bbf0f0f0")));
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
            // Storing it lets the keyboard close it on dismiss; only the latest preview is kept
            // there.
            TorbetroPage.this.keyboard.preview = popupWindow;
            relativeLayout.setOnClickListener(v -> {
                popupWindow.dismiss();
            });
            imageView.setOnClickListener(v -> {
                // i is the position captured when the cell was bound.
                pickListener.onFilePicked((File) TorbetroPage.this.torbetroFiles.get(i));
                popupWindow.dismiss();
            });
        }

        public int getCount() {
            return TorbetroPage.this.torbetroFiles.size();
        }

        public Object getItem(int i) {
            return TorbetroPage.this.torbetroFiles.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(TorbetroPage.this.context, R.layout.torbetro_item, null);
                TorbetroViewHolder torbetroViewHolder = new TorbetroViewHolder();
                torbetroViewHolder.iconView = (ImageView) view.findViewById(R.id.torbetro_icon);
                view.setTag(torbetroViewHolder);
            }
            // The holder is created once per inflated cell and reused when the view is recycled.
            TorbetroViewHolder torbetroViewHolder2 = (TorbetroViewHolder) view.getTag();
            File file = (File) TorbetroPage.this.torbetroFiles.get(i);
            // Files that no longer exist are not loaded.
            if (file.exists()) {
                Glide.with(context).load(Uri.decode(Uri.fromFile(file).toString())).into(torbetroViewHolder2.iconView);
            }
            // The listener is set on each bind so a recycled cell uses its current position.
            torbetroViewHolder2.iconView.setOnClickListener(v -> {
                showPreview(i, v);
            });
            return view;
        }
    }

    public interface OnFilePickedListener {
        void onFilePicked(File file);
    }

}

/*
 * Shows a sticker keyboard as a popup window over an anchor view, in place of the soft keyboard.
 * build() inflates the layout and collects two-digit tab folders from the app's own and the
 * generic sticker folders in the cache. It then creates a recent page plus one page per folder,
 * each with a tab button at the same index. The pager and tab strip stay in step through tab
 * clicks, onPageSelected and onPageScrolled. addLayoutListener measures the soft keyboard from the
 * anchor's visible frame, sizes the popup to it and shows it if showOrQueue was called while the
 * keyboard was hidden; usage reported by pages is passed on to the recent page.
 */
package app.torbetro;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TabWidget;

import androidx.viewpager.widget.ViewPager;

import app.boost.ColorUtils;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;


import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class TorbetroKeyboard extends PopupWindow implements ViewPager.OnPageChangeListener, TorbetroUsageListener {
    public View anchorView;
    /**
     * -1 means no tab is selected yet, so onPageSelected has nothing to deselect.
     */
    public int currentTab = -1;
    /**
     * Last measured soft keyboard height in pixels, set only when it exceeds 200.
     */
    public int height = 0;
    /**
     * Whether the last layout pass judged the soft keyboard visible.
     */
    public Boolean isOpen = false;
    public TorbetroKeyboardListener listener;
    /**
     * Set by showOrQueue while hidden; the layout listener shows the popup and clears it once the
     * keyboard is seen.
     */
    public Boolean pendingOpen = false;

    /**
     * Latest preview popup opened by a page; dismiss closes it together with the keyboard.
     */
    public PopupWindow preview;
    public ViewPager pager;
    public View tabScroll;
    /**
     * Button i matches page i in the pager; index 0 is the recent tab.
     */
    public ImageButton[] tabButtons;

    /**
     * Pages hand each picked file to this listener; when it is null, picks are not forwarded.
     */
    public TorbetroPage.OnFilePickedListener pickListener;


    public Context context;
    public TabWidget tabs;

    public interface TorbetroKeyboardListener {
        void onKeyboardHeightChanged(int height);

        void onKeyboardHidden();
    }

    public static class TorbetroPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public List<TorbetroPage> pages;

        public TorbetroPagerAdapter(List<TorbetroPage> pages) {
            this.pages = pages;
        }

        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }

        public int getCount() {
            return pages.size();
        }

        /**
         * The page's root view is itself the key object, which is why isViewFromObject compares by
         * identity.
         */
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View view = pages.get(i).rootView;
            if (view != null) {
                viewGroup.addView(view, 0);
            }

            return view;
        }

        public boolean isViewFromObject(View view, Object obj) {
            return obj == view;
        }
    }

    /**
     * Closes the preview first so it does not stay on screen after the keyboard is gone.
     */
    public void dismiss() {
        PopupWindow popupWindow = this.preview;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.preview.dismiss();
        }
        super.dismiss();
    }

    public void onPageScrollStateChanged(int i) {
    }

    public TorbetroKeyboard(View view, Context context2) {
        super(context2);
        context = context2;
        anchorView = view;
        // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE.
        setSoftInputMode(5);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e1e1e1")));
        // Width -1 is MATCH_PARENT; the height from resources holds until the layout listener
        // measures the real keyboard.
        int dimension = (int) context2.getResources().getDimension(R.dimen.keyboard_height);
        setWidth(-1);
        setHeight(dimension);
    }

    /**
     * Must run before any page reports usage, since recordUsage reads the pager's adapter set
     * here. If no LayoutInflater is available, nothing is built and the content view is set to
     * null.
     */
    public void build() {
        View view = null;
        Object systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService instanceof LayoutInflater) {
            view = ((LayoutInflater) systemService).inflate(R.layout.articons, null, false);
            pager = (ViewPager) view.findViewById(R.id.articons_pager);
            pager.setOnPageChangeListener(this);
            tabScroll = view.findViewById(R.id.torbetro_tab_scrollview);
            tabs = view.findViewById(R.id.tabWidget1);
            tabs.setStripEnabled(false);
            tabs.setDividerDrawable(null);

            // listTabFolders returns a new ArrayList, so the generic folders can be appended to
            // it.
            List folders = listTabFolders(new File(context.getCacheDir() + "/stickers/" + SysApplication.shortPackName));
            List folders1 = listTabFolders(new File(context.getCacheDir() + "/stickers/generic"));
            folders.addAll(folders1);
            // One extra tab in front for the recently used stickers
            tabButtons = new ImageButton[folders.size() + 1];
            ArrayList<TorbetroPage> pages = new ArrayList();
            // The recent page is page 0, matching the tab button added next.
            pages.add(new RecentTorbetroPage(context, this, this));
            int count = 0;
            addTab(count, createTabIcon("recentTab"));
            for (int i = 1; i <= folders.size(); i++) {
                int tab = i - 1;
                pages.add(new TorbetroPage(context, (String) folders.get(tab), this, this));
                addTab(i, createTabIcon((String) folders.get(tab)));
            }
            TorbetroPagerAdapter simplePagerAdapter = new TorbetroPagerAdapter(pages);
            pager.setAdapter(simplePagerAdapter);
            // Opens on the first folder page rather than the recent page.
            pager.setCurrentItem(1, false);
        }
        super.setContentView(view);
    }


    /**
     * tab must be below tabButtons.length. A click moves the pager and the tab strip to this index
     * and marks the button selected.
     */
    public final void addTab(final int tab, final StateListDrawable icon) {
        tabButtons[tab] = new ImageButton(context);
        tabButtons[tab].setImageDrawable(icon);
        tabButtons[tab].setFocusable(true);
        tabButtons[tab].setBackgroundResource(R.drawable.torbetro_tabs_background);
        tabButtons[tab].setAdjustViewBounds(true);
        tabButtons[tab].setPadding(9, 9, 9, 9);
        tabs.addView(tabButtons[tab]);
        tabButtons[tab].setOnClickListener(v -> {
            pager.setCurrentItem(tab);
            tabs.setCurrentTab(tab);
            v.setSelected(true);
        });
    }

    /**
     * Builds a state list for a tab button. The empty state set matches any state, and
     * StateListDrawable uses the first matching entry, so the default image must be added after
     * the pressed, focused and selected ones.
     */
    public final StateListDrawable createTabIcon(String tabName) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (tabName.equalsIgnoreCase("recentTab")) {
            // The recent tab uses a bundled icon; only the first drawable goes through
            // ColorUtils.tintDrawable, and the default state gets a second drawable over the same
            // bitmap.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.keyboard_history, options);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            ColorUtils.tintDrawable(bitmapDrawable, R.color.main_color);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, bitmapDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, bitmapDrawable);
            BitmapDrawable bitmapDrawable1 = new BitmapDrawable(context.getResources(), bitmap);
            stateListDrawable.addState(new int[0], bitmapDrawable1);
        } else {
            // Tab icons are "tab_*" files; a name ending in 1 is the selected state, in 0 the normal one
            File[] listFiles = new File(tabName).listFiles(pathname -> {
                return pathname.getName().contains("tab_");
            });
            // Sorted names are walked from last to first so that, for example, tab_1.png registers
            // its states before tab_0.png adds the default.
            Arrays.sort(listFiles);
            for (int length = listFiles.length - 1; length >= 0; length--) {
                File file = listFiles[length];
                Bitmap bitmap2 = BitmapFactory.decodeFile(file.getPath(), options);
                BitmapDrawable bitmapDrawable2 = new BitmapDrawable(context.getResources(), bitmap2);
                // Looks at the text after the last underscore: tab_1.png gives 1.png.
                if (file.getName().substring(file.getName().lastIndexOf("_") + 1).contains("1")) {
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, bitmapDrawable2);
                    stateListDrawable.addState(new int[]{android.R.attr.state_focused}, bitmapDrawable2);
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, bitmapDrawable2);
                } else if (file.getName().substring(file.getName().lastIndexOf("_") + 1).contains("0")) {
                    stateListDrawable.addState(new int[0], bitmapDrawable2);
                }
            }
        }
        return stateListDrawable;
    }


    /**
     * Unpacks bundled stickers first when the folder is the app's or the generic one, then returns
     * the paths of subfolders named with exactly two digits, in descending name order such as 03,
     * 02, 01.
     */
    public final List<String> listTabFolders(File file) {
        Timber.d(new StringBuilder("getStickerTabFolderPath:").append(file.getPath()).toString(), new Object[0]);
        String name = file.getName();
        ArrayList arrayList = new ArrayList();
        if (name.equalsIgnoreCase(SysApplication.shortPackName)) {
            AppUtils.unpackStickerAssets(context);
        } else if (name.equalsIgnoreCase("generic")) {
            AppUtils.unpackAssetStickers(context, "default_articons", "a000generic");
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null || listFiles.length <= 0) {
            Timber.d("albumStickerFolder not list, albumName: " + name, new Object[0]);
            // Falls back to the folder name without its four-character prefix
            if (name.matches("^[a-z]\\d{3}\\w+$")) {
                // For example, a folder named x123pack is looked up as pack in the same parent;
                // String.replace changes every occurrence of the name in the path.
                String replace = file.getPath().replace(name, name.substring(4));
                Timber.d("new path = " + replace, new Object[0]);
                File[] listFiles2 = new File(replace).listFiles();
                if (listFiles2 != null && listFiles2.length > 0) {
                    Arrays.sort(listFiles2, Collections.reverseOrder());
                    for (File file2 : listFiles2) {
                        if (file2.isDirectory() && file2.getName().matches("\\d{2}")) {
                            Timber.d(new StringBuilder("sticker tab folder:").append(file2.getPath()).toString(), new Object[0]);
                            arrayList.add(file2.getPath());
                        }
                    }
                }
            } else {
                Timber.d("albumName no match", new Object[0]);
            }
        } else {
            Arrays.sort(listFiles, Collections.reverseOrder());
            for (File file3 : listFiles) {
                if (file3.isDirectory() && file3.getName().matches("\\d{2}")) {
                    Timber.d(new StringBuilder("sticker tab folder:").append(file3.getPath()).toString(), new Object[0]);
                    arrayList.add(file3.getPath());
                }
            }
        }
        return arrayList;
    }


    /**
     * Its results drive showOrQueue and the listener callbacks, so it is needed before a queued
     * show can happen.
     */
    public void addLayoutListener() {
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Timber.v(new StringBuilder("isOpened: ").append(TorbetroKeyboard.this.isOpen).append(", pendingOpen: ").append(TorbetroKeyboard.this.pendingOpen).toString(), new Object[0]);
                // The listener is removed while it runs and added back at the end, so it is not
                // registered during its own body yet still sees later layouts.
                TorbetroKeyboard.this.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TorbetroKeyboard torbetroKeyboard = TorbetroKeyboard.this;
                Rect rect = new Rect();
                torbetroKeyboard.anchorView.getWindowVisibleDisplayFrame(rect);
                Point point = new Point();
                // If no WindowManager is returned, the point stays 0,0 and the difference comes
                // out negative, which is treated as hidden.
                Object systemService = torbetroKeyboard.context.getSystemService("window");
                if (systemService instanceof WindowManager) {
                    ((WindowManager) systemService).getDefaultDisplay().getSize(point);
                }
                // The part of the screen not covered by the visible frame is taken as the soft keyboard
                int i = point.y;
                // For example, a screen height of 2000 with a visible frame from 80 to 1200 gives
                // 2000 - 1120 = 880; subtracting an 80 px status bar leaves 800.
                int i2 = i - (rect.bottom - rect.top);
                Timber.v(new StringBuilder("screenHeight: ").append(i).append(", r.bottom: ").append(rect.bottom).append(",  r.top: ").append(rect.top).append(", heightDifference: ").append(i2).toString(), new Object[0]);
                int identifier = torbetroKeyboard.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (identifier > 0) {
                    i2 -= torbetroKeyboard.context.getResources().getDimensionPixelSize(identifier);
                    Timber.v("resourceId > 0, heightDifference: " + i2, new Object[0]);
                }
                // Differences of 200 px or less are treated as no keyboard.
                if (i2 > 200) {
                    torbetroKeyboard.height = i2;
                    torbetroKeyboard.setWidth(-1);
                    torbetroKeyboard.setHeight(i2);
                    // onKeyboardHeightChanged fires only on the change from hidden to open, not on
                    // later height changes while open.
                    if (!torbetroKeyboard.isOpen.booleanValue()) {
                        TorbetroKeyboardListener keyboardListener = torbetroKeyboard.listener;
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardHeightChanged(torbetroKeyboard.height);
                        }
                        torbetroKeyboard.isOpen = true;
                    }
                    if (torbetroKeyboard.pendingOpen.booleanValue()) {
                        torbetroKeyboard.showKeyboard();
                        torbetroKeyboard.pendingOpen = false;
                    }
                } else {
                    // onKeyboardHidden fires on every such pass, not only when the keyboard was
                    // open before.
                    torbetroKeyboard.isOpen = false;
                    TorbetroKeyboardListener keyboardListener = torbetroKeyboard.listener;
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardHidden();
                    }
                }

                TorbetroKeyboard.this.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        });
    }

    public void showKeyboard() {
        // Bottom gravity places the popup where the keyboard was.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows at once when the keyboard is known to be open; otherwise the show waits for the layout
     * listener, so it needs addLayoutListener to have been called.
     */
    public void showOrQueue() {
        if (isOpen.booleanValue()) {
            showKeyboard();
        } else {
            pendingOpen = true;
        }
    }

    /**
     * Centres the tab for page i in the scroll view; for example, a tab at left 300 with width 100
     * in a 500 px view scrolls to 300 - 200 = 100. With no such tab it scrolls by the pixel offset
     * instead.
     */
    public void onPageScrolled(int i, float f, int i2) {
        View childAt = tabs.getChildAt(i);
        if (childAt != null) {
            int width = tabScroll.getWidth();
            tabScroll.scrollTo(childAt.getLeft() - ((width - childAt.getWidth()) / 2), 0);
        } else {
            tabScroll.scrollBy(i2, 0);
        }
    }

    /**
     * i must be a valid index into tabButtons; the previous tab is deselected only when its index
     * is in range.
     */
    public void onPageSelected(int i) {
        int i2 = this.currentTab;
        if (i2 != i) {
            if (!(i2 < 0 || i2 >= this.tabButtons.length)) {
                tabButtons[i2].setSelected(false);
            }
            tabButtons[i].setSelected(true);
            this.currentTab = i;
            pager.setCurrentItem(this.currentTab);
            tabs.setCurrentTab(this.currentTab);
        }
    }

    /**
     * Pages are built with this keyboard as their usage listener, so picks on folder pages reach
     * the recent page through here. Needs build() to have set the pager's adapter.
     */
    public void recordUsage(Context context, File file) {
        RecentTorbetroPage r = null;
        Iterator<TorbetroPage> pages = ((TorbetroPagerAdapter) pager.getAdapter()).pages.iterator();
        while (true) {
            if (!pages.hasNext()) {
                break;
            }
            TorbetroPage page = pages.next();
            if (page instanceof RecentTorbetroPage) {
                r = (RecentTorbetroPage) page;
                break;
            }
        }
        if (r != null) {
            r.recordUsage(context, file);
        }
    }
}

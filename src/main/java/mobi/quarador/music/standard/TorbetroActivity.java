/*
 * Shows sticker tabs: a pager of StickerShareFragment pages above a strip of icon tabs, rebuilt on
 * every resume by setupTabs. setupTabs collects two-digit sticker folders from the app cache,
 * refreshes the stored share text, then builds one tab and one fragment per folder behind a
 * leading recent-stickers tab. Tab clicks, page selection and page scrolling keep the pager, the
 * TabWidget and the scrolling tab strip in step through the shared currentTab index. onCreate and
 * onNewIntent read either a pending direct-share request from preferences or a stickerFilePath
 * extra, and onPause clears both. onCreate must run before setupTabs because it assigns viewPager
 * and tabScrollView.
 */
package mobi.quarador.music.standard;

import pub.devrel.easypermissions.EasyPermissions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flipboard.bottomsheet.BottomSheetLayout;

import app.ui.HeaderActivity;
import app.torbetro.TorbetroUsageListener;
import app.boost.ColorUtils;
import app.fragment.tabs.TabPagerAdapter;
import app.torbetro.share.StickerShareFragment;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;
import mobi.quarador.music.standard.util.extendobject.StickerHorizontalScrollView;
import timber.log.Timber;

public class TorbetroActivity extends HeaderActivity implements ViewPager.OnPageChangeListener, TorbetroUsageListener, EasyPermissions.PermissionCallbacks {
    public ViewPager viewPager;
    public TabWidget tabWidget;
    public StickerHorizontalScrollView tabScrollView;
    public View[] tabViews;
    /**
     * Pager and tab index in which 0 is the recent tab and i + 1 is the folder tabs.get(i); it is
     * kept across pauses, so a resume returns to the last tab.
     */
    public int currentTab = 0;
    public Intent currentIntent;
    /**
     * Empty means no requested folder; otherwise setupTabs selects the tab whose folder path
     * equals this value.
     */
    public String stickerFilePath = "";

    /**
     * Read while the activity is being constructed, so SysApplication.instance must already be set
     * by then.
     */
    public SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance);
    /**
     * These statics are shared by every instance of the activity and are all reset in onPause.
     */
    public static boolean isDirectShare = false;
    public static String directShare = "";
    public static String directShareActiveName = "";
    public static boolean directShareSent = false;
    public static BottomSheetLayout bottomSheet;

    /**
     * Handing the result to EasyPermissions makes it call back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Timber.d("onPermissionsGranted:" + requestCode + ":" + perms.size(), new Object[0]);
    }

    /**
     * A denied permission closes the screen, since the activity does not continue without it.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Timber.d("onPermissionsDenied:" + requestCode + ":" + perms.size(), new Object[0]);
        finish();
    }

    /**
     * 创建adapter，加载stickers,创建scrollTabView
     */
    public final void setupTabs()   {
        // The strip is emptied first because onResume calls this on every resume; without
        // removeAllViews each resume would append a second set of tabs.
        tabWidget = findViewById(R.id.tabWidget1);
        tabWidget.setStripEnabled(false);
        tabWidget.setDividerDrawable(null);
        tabWidget.removeAllViews();
        // Creates the cache layout stickers/<shortPackName> so that the directory listing below
        // has a folder to read.
        File cacheDir = new File(getCacheDir(), "/stickers");
        cacheDir.mkdirs();
        File cacheStickerDir = new File(cacheDir, "/" + SysApplication.shortPackName);
        cacheStickerDir.mkdirs();

        String stickerPath = SysApplication.shortPackName;
        ArrayList<String> tabs = new ArrayList<>();
        AppUtils.unpackStickerAssets(this);
        ArrayList<String> themeStickerFiles = new ArrayList<>();
        // listFiles returns null for a missing or unreadable folder, which is why the loop is
        // guarded.
        File[] tempList = cacheStickerDir.listFiles();
        File tmp;
        if(tempList != null) {
            // Reverse path order puts higher-numbered folders first; for example 03, 12 and 07
            // become 12, 07, 03, and only two-digit directory names pass the filter.
            Arrays.sort(tempList, Collections.reverseOrder());
            for (File aTempList : tempList) {
                tmp = aTempList;
                if (tmp.isDirectory() && tmp.getName().matches("\\d{2}")) {
                    themeStickerFiles.add(tmp.getPath());
                }
            }
        }
        // The saved share text is read from the app root folder's .escapex sticker path, not from
        // the cache folder created above.
        File torbetroShareTextFiles = new File(SysApplication.instance.getAppRootFolder() + File.separator + ".escapex/stickers/" + stickerPath ,  "TorbetroShareTextFiles");
        String torbetroShareText = "";
        if(torbetroShareTextFiles.exists())   {
            ObjectInputStream in = null;
            try {
                in = openShareTextStream(new FileInputStream(torbetroShareTextFiles));
                torbetroShareText = in.readObject().toString();
                Timber.i("torbetroShareTextFiles ==" + torbetroShareText, new Object[0]);
            } catch (FileNotFoundException e) {
                Timber.e(e, "FileNotFoundException ==", new Object[0]);
            } catch (IOException e) {
                Timber.e(e, "IOException ==", new Object[0]);
            } catch (ClassNotFoundException e) {
                Timber.e(e, "ClassNotFoundException ==", new Object[0]);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e)  {
                        Timber.e(e, "IOException ==", new Object[0]);
                    }
                }
            }
        }
        String currentShareText = getString(R.string.torbetroShareText);
        // When the stored text is missing, the string resource is saved; when it differs from the
        // resource, the cache copy is deleted and the resource text is saved in its place.
        if(TextUtils.isEmpty(torbetroShareText))   {
            AppUtils.saveShareText(currentShareText, stickerPath);
        } else  {
            if(!torbetroShareText.equals(currentShareText))   {
                File torbetroShareTextFile = new File(getCacheDir() + "/stickers/" + stickerPath, "TorbetroShareTextFiles");
                if(torbetroShareTextFile.exists())   {
                    torbetroShareTextFile.delete();
                }
                AppUtils.saveShareText(currentShareText, stickerPath);
            }
        }
        ArrayList<String> themeDefaultStickerFiles = new ArrayList<>();
        AppUtils.unpackAssetStickers(this, "default_articons", "a000generic");
        // The parent folder is the cache stickers directory, and the filter keeps only a subfolder
        // named generic.
        File general = new File(cacheStickerDir.getParent());
        File[] generalFiles = general.listFiles(file -> {
                if(file.isDirectory())   {
                    return file.getName().equals("generic");
                } else{
                    return false;
                }
        });
        if(generalFiles != null && generalFiles.length > 0)   {
            for (File tempFile: generalFiles) {
                File[] tempList2 = tempFile.listFiles();
                // Inside generic, two-digit folders are taken in the same highest-first order as
                // the theme folders.
                Arrays.sort(tempList2, Collections.reverseOrder());
                for (File aTempList2 : tempList2) {
                    File tmp2 = aTempList2;
                    if (tmp2.isDirectory() && tmp2.getName().matches("\\d{2}")) {
                        themeDefaultStickerFiles.add(tmp2.getPath());
                    }
                }
            }
        }
        // Each branch yields the theme folders followed by the default folders, because an empty
        // list adds nothing.
        if (themeStickerFiles.size() == 0) {
            tabs.addAll( themeDefaultStickerFiles);
        }else if(themeDefaultStickerFiles.size() == 0)  {
            tabs.addAll( themeStickerFiles);
        }else   {
            tabs.addAll(themeStickerFiles);
            tabs.addAll(themeDefaultStickerFiles);
        }
        // One extra slot holds the recent tab at index 0; for example, three folders give tab
        // views 0 to 3.
        tabViews = new View[tabs.size() + 1];
        StateListDrawable recentTabDrawable = createTabDrawable("recentTab");
        addTab(0, recentTabDrawable, true);
        for (int i = 1; i <= tabs.size(); i++) {
            StateListDrawable sd = createTabDrawable(tabs.get(i - 1));
            addTab(i, sd, true);
        }

        // Fragments line up with the tabs: the first, with an empty bundle, is the recent page,
        // and the one for tabs.get(i) gets val i + 1 and key set to the folder path.
        List<Fragment> fragments = new Vector<>();
        fragments.add(Fragment.instantiate(this, StickerShareFragment.class.getName(), new Bundle()));
        for (int i = 0; i < tabs.size(); i++) {
            Bundle args = new Bundle();
            args.putInt("val", i + 1);
            args.putString("key", tabs.get(i));
            fragments.add(Fragment.instantiate(this, StickerShareFragment.class.getName(), args));
        }

        // The cast holds because fragments was created as a Vector.
        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager(),
                (Vector<Fragment>) fragments,tabs);

        viewPager.setAdapter(adapter);
        String historyContent = AppUtils.loadHistoryStickers();

        // A match sets the tab to its index plus one; for example, a path equal to tabs.get(2)
        // selects tab 3.
        if (!TextUtils.isEmpty(stickerFilePath)) {
            for (int m = 0; m < tabs.size(); m++) {
                if (tabs.get(m).equals(stickerFilePath)) {
                    currentTab = m + 1;
                }
            }
        } else if (historyContent.equals("[]") && currentTab ==0){
            currentTab = 1;
        }
        // Switching without animation puts the pager and the tab widget on the same index before
        // the user sees them.
        viewPager.setCurrentItem(currentTab, false);
        tabWidget.setCurrentTab(currentTab);
    }
    /**
     * Only a serialized String is accepted: any other class descriptor makes resolveClass throw
     * InvalidClassException, an IOException that setupTabs logs.
     */
    private static ObjectInputStream openShareTextStream(InputStream source) throws IOException {
        return new ObjectInputStream(source) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!String.class.getName().equals(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in share text file");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * 加载topTab的切换图标
     * @param index tab's index
     * @param sd StateListDrawable,切换图标
     * @param clickable 为false时禁用该tab
     */
    public final void addTab(final int index, StateListDrawable sd, boolean clickable) {
        // The tab's icon background is the state list, so the image changes whenever the tab
        // becomes pressed, focused or selected.
        tabViews[index] = LayoutInflater.from(this).inflate(R.layout.sticker_tabs_image, null);
        final ImageView view = tabViews[index].findViewById(R.id.sticker_tabs_imageview);
        view.setBackgroundDrawable(sd);
        tabViews[index].setBackgroundResource(R.drawable.torbetro_layout_background);
        view.setFocusable(true);
        tabViews[index].setFocusable(true);
        tabWidget.addView(tabViews[index]);
        // Every call in setupTabs passes true, so all tabs get a click handler; when clickable is
        // false the tab is disabled instead.
        if (clickable) {
            // index is captured per tab, so a click moves both the pager and the widget to that
            // tab, and the pager's page change then runs onPageSelected.
            tabViews[index].setOnClickListener(v -> {
                viewPager.setCurrentItem(index);
                tabWidget.setCurrentTab(index);

                tabViews[index].setSelected(true);
                view.setSelected(true);
            });
        } else {
            tabViews[index].setEnabled(false);
        }
    }

    /**
     *
     * @param theme String filePath
     * @return StateListDrawable
     */
    public final StateListDrawable createTabDrawable(String theme) {
        // A StateListDrawable uses the first state set that matches, so the catch-all empty state
        // must be added after the pressed, focused and selected entries.
        StateListDrawable sd = new StateListDrawable();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes each icon at full resolution.
        options.inSampleSize = 1;
        // The name recentTab is a marker, not a path, and it draws the built-in history icon,
        // tinted for the active states.
        if(theme.equalsIgnoreCase("recentTab")) {
            Bitmap historyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.keyboard_history, options);
            BitmapDrawable selectedDrawable = new BitmapDrawable(getResources(), historyBitmap);
            ColorUtils.tintDrawable(selectedDrawable, R.color.main_color);
            sd.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
            sd.addState(new int[]{android.R.attr.state_focused}, selectedDrawable);
            sd.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            BitmapDrawable normalDrawable = new BitmapDrawable(getResources(), historyBitmap);
            sd.addState(new int[]{}, normalDrawable);
            return sd;
        } else {
            // In a folder, only files whose names contain tab_ are icons; a folder with none gives
            // an empty state list and so no icon.
            FileFilter th = file -> file.getName().contains("tab_");
            File f = new File(theme);
            File[] files = f.listFiles(th);

            if (files != null && files.length > 0) {
                Arrays.sort(files);
                // Walking the sorted names backwards puts tab_1 before tab_0, so the selected
                // image is added before the catch-all default.
                for (int m = files.length - 1; m >= 0; m--) {
                    File temp = files[m];
                    Bitmap bmp = BitmapFactory.decodeFile(temp.getPath(), options);
                    BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bmp);
                    // The text after the last underscore picks the role: in tab_1.png it is 1.png,
                    // which is treated as active, while tab_0.png becomes the default image.
                    if (temp.getName().substring(temp.getName().lastIndexOf("_") + 1).contains("1")) {
                        sd.addState(new int[]{android.R.attr.state_pressed}, drawable);
                        sd.addState(new int[]{android.R.attr.state_focused}, drawable);
                        sd.addState(new int[]{android.R.attr.state_selected}, drawable);
                    } else if (temp.getName().substring(temp.getName().lastIndexOf("_") + 1).contains("0")) {
                        sd.addState(new int[]{}, drawable);
                    }
                }
            }
        }
        return sd;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before the findViewById calls below, and setupTabs later relies
        // on the views they assign.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.torbetro_main_new);
        bindHeader(R.string.menu_emojis, false);
        // A pending direct share stored in preferences takes precedence over a stickerFilePath
        // extra in the intent.
        if(!TextUtils.isEmpty(preferences.getString("directShare", "")))   {
            isDirectShare = true;
            directShare = preferences.getString("directShare", "");
            directShareActiveName = preferences.getString("directShareActiveName", "");
        } else  {
            if(getIntent() != null) {
                if(!TextUtils.isEmpty(getIntent().getStringExtra("stickerFilePath")))   {
                    stickerFilePath = getIntent().getStringExtra("stickerFilePath");
                }
            }
        }
        bottomSheet = findViewById(R.id.bottomsheet);
        viewPager = findViewById(R.id.articons_pager);
        // Registers this activity so that page scrolls and page selection drive the tab strip.
        viewPager.setOnPageChangeListener(this);
        tabScrollView = findViewById(R.id.torbetro_tab_scrollview);
        // Makes sure the forum's sticker folders exist and its sticker bundles are unpacked.
        OfficialDownloadConfigService.companion.prepareCache(false);
    }

    @Override
    public void onDestroy() {
        // Clearing the static sheet keeps it from holding this activity's views after the activity
        // is destroyed.
        bottomSheet = null;
        super.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs before the following onResume, so a new stickerFilePath is applied when setupTabs
        // rebuilds the tabs there.
        this.currentIntent = intent;
        if(!TextUtils.isEmpty(preferences.getString("directShare", "")))   {
            isDirectShare = true;
            directShare = preferences.getString("directShare", "");
            directShareActiveName = preferences.getString("directShareActiveName", "");
        } else  {
            if(!TextUtils.isEmpty(this.currentIntent.getStringExtra("stickerFilePath"))) {
                stickerFilePath = this.currentIntent.getStringExtra("stickerFilePath");
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Centres the tab for the page inside the strip: with a strip 1000 wide and a tab 100 wide
        // at left 900, the scroll is 900 - 450 = 450, which places the tab at 450 to 550.
        View v = tabWidget.getChildAt(position);
        if(v != null) {
            int ki = tabScrollView.getWidth();
            int l = v.getLeft() - ((ki - v.getWidth()) / 2);
            tabScrollView.scrollTo(l, 0);
        } else {
            // If no tab exists at that position, the strip simply follows the page's pixel offset.
            tabScrollView.scrollBy(positionOffsetPixels, 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Returning early avoids redundant work when the page already matches currentTab.
        if (currentTab == position) {
            return;
        }

        // The previous index is bounds-checked before it is cleared, while the new position is
        // expected to be a valid tab.
        if (currentTab >= 0 && currentTab < tabViews.length) {
            tabViews[currentTab].setSelected(false);
        }
        tabViews[position].setSelected(true);

        currentTab = position;
        viewPager.setCurrentItem(position);
        tabWidget.setCurrentTab(position);
    }

    @Override
    public void recordUsage(Context context, File torbetroPath) {
        TorbetroPagerAdapter adapter = (TorbetroPagerAdapter) viewPager.getAdapter();
        // recording usage always fails here
        throw new NullPointerException();
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPause() {
        // Resetting both the statics and the stored preferences keeps the next opening from being
        // treated as a direct share, and clearing stickerFilePath stops an old request from
        // overriding currentTab.
        try {
            isDirectShare = false;
            directShareSent = false;
            directShare = "";
            directShareActiveName = "";
            stickerFilePath = "";
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("directShare", "");
            editor.putString("directShareActiveName", "");
            editor.apply();
        } catch (Exception exception)  {
            Timber.e(exception, "onPause - Exception - ex: ", new Object[0]);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tabs are rebuilt on every resume to pick up sticker folders that have changed; a failure
        // is logged and does not crash the screen.
        try {
            setupTabs();
        } catch (Exception exception)  {
            Timber.e(exception, "onResume - Exception - ex: ", new Object[0]);
        }
    }

    /**
     * 用于ViewPager.
     */
    public static class TorbetroPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // this adapter holds no articons and always fails here
            throw new NullPointerException();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is recognised only when the object returned for it is the view itself.
            return object == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // this adapter holds no articons and always fails here
            throw new NullPointerException();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is taken to be a View and is removed from the pager container.
            container.removeView((View) object);
        }

    }


}

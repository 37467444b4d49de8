/*
 * Resolves color resources against the application context and uses them to tint drawables, menu
 * icons, image views and floating action buttons, and to wrap text in HTML font tags. A static
 * initializer derives contrastColor once from the main color's brightness, and tintFab applies
 * that value.
 */
package app.boost;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import quarador.android.a826urvashirautela.R;


import mobi.quarador.music.standard.application.SysApplication;

import timber.log.Timber;

public class ColorUtils {

    public static int contrastColor;

    static {
        int mainColor = getColor(R.color.main_color);
        // YIQ brightness on a 0 to 255 scale: pure white gives (255*299 + 255*587 + 255*114) /
        // 1000 = 255, and pure black gives 0.
        int rgYiq = ((Color.red(mainColor) * 299) + (Color.green(mainColor) * 587) + (Color.blue(mainColor) * 114)) / 1000;
        String sb = "getContrastYIQ: " + rgYiq;
        Timber.d(sb, new Object[0]);
        // Bright main colors, 205 or more, get a black foreground, and darker ones get white.
        contrastColor = getColor(rgYiq >= 205 ? android.R.color.black : android.R.color.white);
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(SysApplication.instance, colorResId);
    }

    public static String colorText(String str, int i) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // For an opaque color such as 0xFF336699 the hex text is ff336699, and substring(2) drops
        // the alpha pair, leaving 336699 for the font tag.
        return new StringBuilder("<font color='#").append(
                Integer.toHexString(getColor(i)).substring(2)).append("'>").append(str).append("</font>").toString();
    }

    public static void tintDrawable(Drawable drawable, int colorResId) {
        if (drawable != null) {
            drawable.setColorFilter(getColor(colorResId), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void tintMenuIcon(MenuItem menuItem, int colorResId) {
        if (menuItem != null) {
            tintDrawable(menuItem.getIcon(), colorResId);
        }
    }

    public static void tintImage(ImageView imageView, int colorResId) {
        if (imageView != null) {
            tintDrawable(imageView.getDrawable(), colorResId);
        }
    }

    public static void tintFab(FloatingActionButton fab) {
        if (fab != null) {
            Drawable drawable = fab.getDrawable();
            if (drawable != null) {
                drawable.setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

}

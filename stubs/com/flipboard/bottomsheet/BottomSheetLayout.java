// Stand-in for the Flipboard bottom sheet's BottomSheetLayout: shows a sheet view at its bottom over a dimmed layer; a tap on the dimmed part dismisses it.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {
    private View dimView;
    private View sheetView;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isSheetShowing() {
        return sheetView != null;
    }

    public void showWithSheetView(View sheetView, ViewTransformer viewTransformer) {
        if (isSheetShowing()) {
            removeSheet();
        }
        // viewTransformer is ignored in this stub, while the library applies it to the content as
        // the sheet moves.
        dimView = new View(getContext());
        dimView.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        dimView.setOnClickListener(v -> dismissSheet());
        addView(dimView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (sheetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        }
        this.sheetView = sheetView;
        sheetView.setClickable(true);
        addView(sheetView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        sheetView.setTranslationY(getHeight());
        sheetView.animate().translationY(0F).setDuration(250L).start();
    }

    public void dismissSheet() {
        if (isSheetShowing()) {
            removeSheet();
        }
    }

    private void removeSheet() {
        // Here the sheet is removed at once, while the library slides it down before removing it.
        removeView(dimView);
        removeView(sheetView);
        dimView = null;
        sheetView = null;
    }
}

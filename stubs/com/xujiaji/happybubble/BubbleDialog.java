// Stand-in for HappyBubble's BubbleDialog: a dialog shown as a bubble beside the view that was tapped.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {
    public enum Position {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    private View contentView;
    private View clickedView;
    private BubbleLayout bubbleLayout;
    private Position position = Position.TOP;
    private int offsetY;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int margin;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public BubbleDialog addContentView(View view) {
        this.contentView = view;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        this.clickedView = view;
        return this;
    }

    // Extra distance from the tapped view, in dp.
    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = (int) (offsetY * getContext().getResources().getDisplayMetrics().density);
        return this;
    }

    // The side of the tapped view the bubble shows on.
    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return this;
    }

    // Width and height in pixels (or a LayoutParams constant), and the least distance kept from the screen's edges.
    public BubbleDialog setLayout(int width, int height, int margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        return this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        Position look = opposite(position);
        bubbleLayout.setLook(look);
        if (contentView != null && contentView.getParent() != bubbleLayout) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            bubbleLayout.removeAllViews();
            bubbleLayout.addView(contentView);
        }
        setContentView(bubbleLayout);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = width;
        params.height = height;
        if (clickedView != null) {
            placeBeside(params);
        }
        window.setAttributes(params);
        super.show();
    }

    // The bubble's arrow points back at the tapped view.
    private static Position opposite(Position position) {
        switch (position) {
            case LEFT: return Position.RIGHT;
            case TOP: return Position.BOTTOM;
            case RIGHT: return Position.LEFT;
            default: return Position.TOP;
        }
    }

    private void placeBeside(WindowManager.LayoutParams params) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        clickedView.getLocationOnScreen(location);
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screenWidth - 2 * margin, View.MeasureSpec.AT_MOST);
        int heightSpec = height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
        bubbleLayout.measure(widthSpec, heightSpec);
        int bubbleWidth = bubbleLayout.getMeasuredWidth();
        int bubbleHeight = bubbleLayout.getMeasuredHeight();
        int centerX = location[0] + clickedView.getWidth() / 2;
        int centerY = location[1] + clickedView.getHeight() / 2;
        int x;
        int y;
        switch (position) {
            case LEFT:
                x = location[0] - bubbleWidth - offsetY;
                y = centerY - bubbleHeight / 2;
                break;
            case RIGHT:
                x = location[0] + clickedView.getWidth() + offsetY;
                y = centerY - bubbleHeight / 2;
                break;
            case BOTTOM:
                x = centerX - bubbleWidth / 2;
                y = location[1] + clickedView.getHeight() + offsetY;
                break;
            default:
                x = centerX - bubbleWidth / 2;
                y = location[1] - bubbleHeight - offsetY;
                break;
        }
        params.x = Math.max(margin, Math.min(x, screenWidth - bubbleWidth - margin));
        params.y = Math.max(margin, y);
    }
}

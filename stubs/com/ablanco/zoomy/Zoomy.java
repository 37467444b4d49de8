// Stand-in for Zoomy (com.ablanco.zoomy): pinch-to-zoom on a view, which springs back when released, plus its tap, double-tap and long-press callbacks.
package com.ablanco.zoomy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Zoomy {
    // Touch listeners whose view is zoomed right now.
    private static final List<ZoomTouchListener> zoomed = new ArrayList<>();

    private Zoomy() {
    }

    // Ends every zoom in progress in the activity, so its views spring back to their size.
    public static void endZooms(Activity activity) {
        for (ZoomTouchListener listener : new ArrayList<>(zoomed)) {
            if (listener.config.activity == activity) {
                listener.endZoom(listener.config.target);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private boolean immersiveMode = true;
        private TapListener tapListener;
        private DoubleTapListener doubleTapListener;
        private LongPressListener longPressListener;
        private ZoomListener zoomListener;
        private long videoPostId;
        private boolean disposed;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        private void checkNotDisposed() {
            if (disposed) {
                throw new IllegalStateException("Builder already disposed");
            }
        }

        public Builder target(View target) {
            checkNotDisposed();
            this.target = target;
            return this;
        }

        // Whether the system bars are hidden while a view is zoomed.
        public Builder enableImmersiveMode(boolean enable) {
            checkNotDisposed();
            this.immersiveMode = enable;
            return this;
        }

        public Builder tapListener(TapListener listener) {
            checkNotDisposed();
            this.tapListener = listener;
            return this;
        }

        public Builder doubleTapListener(DoubleTapListener listener) {
            checkNotDisposed();
            this.doubleTapListener = listener;
            return this;
        }

        public Builder longPressListener(LongPressListener listener) {
            checkNotDisposed();
            this.longPressListener = listener;
            return this;
        }

        public Builder zoomListener(ZoomListener listener) {
            checkNotDisposed();
            this.zoomListener = listener;
            return this;
        }

        // The target plays the video of this post; it is scaled in place, so the video keeps
        // playing while zoomed.
        public Builder c(long postId) {
            checkNotDisposed();
            this.videoPostId = postId;
            return this;
        }

        // Makes the target zoomable; the builder can't be changed afterwards.
        @SuppressLint("ClickableViewAccessibility")
        public void register() {
            checkNotDisposed();
            if (target == null) {
                throw new IllegalArgumentException("Target view must not be null");
            }
            target.setOnTouchListener(new ZoomTouchListener(this));
            disposed = true;
        }
    }

    private static final class ZoomTouchListener implements View.OnTouchListener {
        private final Builder config;
        private final GestureDetector gestureDetector;
        private final ScaleGestureDetector scaleDetector;
        private boolean zooming;

        ZoomTouchListener(Builder config) {
            this.config = config;
            this.gestureDetector = new GestureDetector(config.activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (config.tapListener != null) {
                        config.tapListener.onTap(config.target);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (config.doubleTapListener != null) {
                        config.doubleTapListener.onDoubleTap(config.target);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (!zooming && config.longPressListener != null) {
                        config.longPressListener.onLongPress(config.target);
                    }
                }
            });
            this.scaleDetector = new ScaleGestureDetector(config.activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    View target = config.target;
                    // The target itself is scaled in place, between 1x and 5x, around the pinch's
                    // focus point. Zoomy instead hides the view and zooms a bitmap copy of it
                    // drawn over the window's decor view.
                    float scale = Math.max(1F, Math.min(5F, target.getScaleX() * detector.getScaleFactor()));
                    target.setPivotX(detector.getFocusX());
                    target.setPivotY(detector.getFocusY());
                    target.setScaleX(scale);
                    target.setScaleY(scale);
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getPointerCount() >= 2 && !zooming) {
                startZoom(v);
            }
            scaleDetector.onTouchEvent(event);
            if (!zooming) {
                gestureDetector.onTouchEvent(event);
            }
            int action = event.getActionMasked();
            if (zooming && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                endZoom(v);
            }
            return true;
        }

        private void startZoom(View v) {
            if (config.zoomListener != null) {
                config.zoomListener.a();
            }
            zooming = true;
            Zoomy.zoomed.add(this);
            v.getParent().requestDisallowInterceptTouchEvent(true);
            v.bringToFront();
            if (config.immersiveMode) {
                config.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            if (config.zoomListener != null) {
                config.zoomListener.onViewStartedZooming(v);
            }
        }

        private void endZoom(View v) {
            zooming = false;
            Zoomy.zoomed.remove(this);
            v.getParent().requestDisallowInterceptTouchEvent(false);
            v.animate().scaleX(1F).scaleY(1F).setDuration(200L).withEndAction(() -> {
                if (config.zoomListener != null) {
                    config.zoomListener.c();
                }
            }).start();
            if (config.immersiveMode) {
                config.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            if (config.zoomListener != null) {
                config.zoomListener.onViewEndedZooming(v);
            }
        }
    }
}

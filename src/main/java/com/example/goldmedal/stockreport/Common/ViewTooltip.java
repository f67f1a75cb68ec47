/*
 * The chained setters only fill fields; show() posts to the anchor, and addTo then reads those
 * fields and builds a TextView with a rounded background. It measures that view against the root's
 * width, places it below the anchor with margins and adds it to the window's root FrameLayout.
 * tooltipView holds the bubble only while it is shown, and hide() clears it. enterAnimator lets
 * hide() stop a fade-in still running, so onDisplay fires only for a bubble that finished
 * appearing, and onHide fires after the bubble is removed.
 */
package com.example.goldmedal.stockreport.Common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A tooltip bubble with a line of text, shown next to an anchor view above the rest of its window,
 * set up through chained calls ending in show(). It can hide on a tap, after a delay, or both, and
 * tells its listeners when it shows and when it hides.
 */
public class ViewTooltip {

    /** Where the bubble goes: BOTTOM puts it below the anchor, the only place the app asks for. */
    public enum Position {
        BOTTOM
    }

    public interface ListenerDisplay {
        void onDisplay(View view);
    }

    public interface ListenerHide {
        void onHide(View view);
    }

    /** Fades the bubble in when it shows and out when it hides, over the given milliseconds. */
    public static class FadeTooltipAnimation {
        private final long fadeDuration;

        public FadeTooltipAnimation(long fadeDuration) {
            this.fadeDuration = fadeDuration;
        }

        /**
         * With one target value the animation starts from the view's current alpha, so a hide
         * during a fade-in at alpha 0.4 fades from 0.4 down to 0.
         */
        Animator fade(View view, float to, Animator.AnimatorListener listener) {
            Animator animator = ObjectAnimator.ofFloat(view, View.ALPHA, to);
            animator.setDuration(fadeDuration);
            animator.addListener(listener);
            animator.start();
            return animator;
        }
    }

    /**
     * These are dp values scaled by screen density in addTo, so at density 2 the bubble gets a
     * 16px margin, 20px padding and 12px corners.
     */
    private static final int MARGIN_DP = 8;
    private static final int PADDING_DP = 10;
    private static final int CORNER_DP = 6;

    private final View anchor;
    private Position position = Position.BOTTOM;
    private int color = Color.DKGRAY;
    private int textColor = Color.WHITE;
    private int textGravity = android.view.Gravity.START;
    private String text = "";
    private boolean clickToHide;
    private boolean autoHide;
    /**
     * Milliseconds handed to postDelayed, read only when autoHide is true.
     */
    private long autoHideDuration;
    private FadeTooltipAnimation animation;
    private ListenerDisplay listenerDisplay;
    private ListenerHide listenerHide;
    private TextView tooltipView;
    private Animator enterAnimator;

    private ViewTooltip(View anchor) {
        this.anchor = anchor;
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ViewTooltip setTextGravity(int textGravity) {
        this.textGravity = textGravity;
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.autoHideDuration = duration;
        return this;
    }

    public ViewTooltip animation(FadeTooltipAnimation animation) {
        this.animation = animation;
        return this;
    }

    public ViewTooltip onDisplay(ListenerDisplay listener) {
        this.listenerDisplay = listener;
        return this;
    }

    public ViewTooltip onHide(ListenerHide listener) {
        this.listenerHide = listener;
        return this;
    }

    /**
     * Shows the bubble once the anchor is laid out. An anchor that is not in a window shows
     * nothing.
     */
    public void show() {
        // Posting runs the body after the anchor's pending layout, so its position and size are
        // known when the bubble is placed.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                View root = anchor.getRootView();
                // An anchor with no window token is detached. Any root other than a FrameLayout
                // also shows nothing, because the bubble is placed with FrameLayout margins.
                if (anchor.getWindowToken() == null || !(root instanceof FrameLayout)) {
                    return;
                }
                addTo((FrameLayout) root);
            }
        });
    }

    private void addTo(FrameLayout root) {
        float density = anchor.getResources().getDisplayMetrics().density;
        int margin = (int) (MARGIN_DP * density);
        int padding = (int) (PADDING_DP * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(CORNER_DP * density);

        tooltipView = new TextView(anchor.getContext());
        tooltipView.setText(text);
        tooltipView.setTextColor(textColor);
        tooltipView.setGravity(textGravity);
        tooltipView.setBackground(background);
        tooltipView.setPadding(padding, padding, padding, padding);

        int rootWidth = root.getWidth();
        // The width is floored at 0, so a root not yet measured gives an AT_MOST 0 spec and never
        // a negative one.
        int maxWidth = Math.max(rootWidth - 2 * margin, 0);
        // AT_MOST lets short text keep its own width while long text wraps inside the window. The
        // unspecified height lets the bubble grow as tall as its lines need.
        tooltipView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = tooltipView.getMeasuredWidth();

        int[] anchorLocation = new int[2];
        int[] rootLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        root.getLocationInWindow(rootLocation);
        // Subtracting the root's window position turns the anchor's window coordinates into
        // coordinates inside the root.
        int anchorX = anchorLocation[0] - rootLocation[0];
        int anchorY = anchorLocation[1] - rootLocation[1];

        // Centred under the anchor, kept inside the window's width.
        int left = anchorX + anchor.getWidth() / 2 - width / 2;
        // Example: rootWidth 1080, margin 16, width 300, anchor at x 1000 and 40 wide gives 1000 +
        // 20 - 150 = 870. That is capped at 1080 - 300 - 16 = 764, and a result below 16 is raised
        // to 16.
        left = Math.max(margin, Math.min(left, rootWidth - width - margin));
        int top = anchorY + anchor.getHeight() + margin / 2;

        // The width is fixed to the measured width so the frame cannot wrap the text differently
        // from the measurement.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;
        params.topMargin = top;
        root.addView(tooltipView, params);

        if (clickToHide) {
            tooltipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }
        if (autoHide) {
            // If this runs after a tap has already hidden the bubble, hide returns at its null
            // check.
            tooltipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, autoHideDuration);
        }

        // A final copy for the inner classes, because hide() can null tooltipView before they run.
        final TextView view = tooltipView;
        if (animation != null) {
            // Starting fully transparent makes the fade-in go from 0 to 1.
            view.setAlpha(0f);
            enterAnimator = animation.fade(view, 1f, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    displayed(view);
                }
            });
        } else {
            displayed(view);
        }
    }

    private void displayed(View view) {
        if (listenerDisplay != null) {
            listenerDisplay.onDisplay(view);
        }
    }

    /** Removes the bubble from its window. A second call, from a tap and the timer, does nothing. */
    private void hide() {
        final TextView view = tooltipView;
        if (view == null) {
            return;
        }
        // The field is cleared before the fade-out starts, because a tap or the timer can call
        // hide again while the fade-out is still running.
        tooltipView = null;
        if (animation != null) {
            if (enterAnimator != null) {
                // Animator.cancel calls onAnimationEnd, so the listeners are removed first;
                // without this, onDisplay would fire for a bubble that is being hidden.
                enterAnimator.removeAllListeners();
                enterAnimator.cancel();
            }
            animation.fade(view, 0f, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    removed(view);
                }
            });
        } else {
            removed(view);
        }
    }

    private void removed(View view) {
        // The view is removed only if it still has a parent, and onHide then gets the detached
        // view.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listenerHide != null) {
            listenerHide.onHide(view);
        }
    }
}

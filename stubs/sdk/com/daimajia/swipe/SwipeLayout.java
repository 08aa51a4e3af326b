// Stand-in for AndroidSwipeLayout (daimajia) com.daimajia.swipe.SwipeLayout (the real library can't be had here).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) slides left to uncover the first child (the bottom view,
 * laid out against the right edge). Dragging past half of the bottom view's width opens it on release.
 */
public class SwipeLayout extends FrameLayout {
    public enum Status {
        Middle,
        Open,
        Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private int offset;
    private boolean open;
    private float downX;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public Status getOpenStatus() {
        if (offset == 0) return Status.Close;
        return offset == -bottomWidth() ? Status.Open : Status.Middle;
    }

    public void open() {
        open(true, true);
    }

    public void close() {
        close(true, true);
    }

    /** The surface jumps to the open place; smooth is accepted for the real signature. */
    public void open(boolean smooth, boolean notify) {
        boolean wasOpen = open && offset == -bottomWidth();
        if (notify && !wasOpen && offset == 0) for (SwipeListener l : copy()) l.onStartOpen(this);
        moveTo(-bottomWidth(), notify);
        open = true;
        if (notify && !wasOpen) for (SwipeListener l : copy()) l.onOpen(this);
    }

    public void close(boolean smooth, boolean notify) {
        boolean wasClosed = !open && offset == 0;
        if (notify && !wasClosed && open) for (SwipeListener l : copy()) l.onStartClose(this);
        moveTo(0, notify);
        open = false;
        if (notify && !wasClosed) for (SwipeListener l : copy()) l.onClose(this);
    }

    private List<SwipeListener> copy() {
        return new ArrayList<>(listeners);
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View bottom() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int bottomWidth() {
        View bottom = bottom();
        return bottom != null ? bottom.getMeasuredWidth() : 0;
    }

    private void moveTo(int newOffset, boolean notify) {
        // The clamp to between minus the bottom width and zero allows only a leftward drag that
        // uncovers a bottom view on the right edge. The real SwipeLayout also supports left, top
        // and bottom drag edges.
        offset = Math.max(-bottomWidth(), Math.min(0, newOffset));
        View surface = surface();
        if (surface != null) surface.setTranslationX(offset);
        if (notify) for (SwipeListener l : copy()) l.onUpdate(this, offset, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = bottom();
        if (bottomView != null) {
            int width = right - left;
            bottomView.layout(width - bottomView.getMeasuredWidth(), bottomView.getTop(), width, bottomView.getBottom());
        }
        moveTo(open ? -bottomWidth() : 0, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDrag() {
        dragging = true;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        for (SwipeListener l : copy()) {
            if (offset == 0) l.onStartOpen(this);
            else l.onStartClose(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) startDrag();
                if (dragging) {
                    moveTo((open ? -bottomWidth() : 0) + Math.round(event.getX() - downX), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float xvel = velocityTracker.getXVelocity();
                float yvel = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    for (SwipeListener l : copy()) l.onHandRelease(this, xvel, yvel);
                    // Only the offset past half the bottom width decides the outcome, and the
                    // velocity passed to onHandRelease is ignored. The real library first opens or
                    // closes on a fast enough fling.
                    if (offset < -bottomWidth() / 2) open(true, true);
                    else close(true, true);
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }
}

/*
 * Shows a list row whose first child fills the row's width and whose other children sit in a line
 * beyond its right edge. Swiping left moves scrollX from 0 up to the menu's total width, which
 * brings the menu into view. onInterceptTouchEvent takes over a gesture once it has moved sideways
 * past the touch slop. onTouchEvent then follows the finger and, on release, snaps open or shut
 * through the Scroller, which computeScroll steps frame by frame.
 */
package gov.valbenix.iam.tacsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row whose first child is the content and whose second child, laid out to its right, is an
 * action menu revealed by swiping left.
 */
public class SwipeLayout extends ViewGroup {
    /**
     * Animates scrollX for the snap after release; computeScroll reads it.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * downX is used for the slop test; lastX holds the previous move position, so each move
     * scrolls only by its own delta.
     */
    private float downX;
    private float lastX;
    /**
     * Set once the swipe is horizontal; while it is true, onInterceptTouchEvent keeps returning
     * true.
     */
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View content = getChildAt(0);
        if (content != null) {
            // The content always takes the row's full width, so the menu starts just past the
            // visible edge.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            // Menu children take whatever width they need and exactly the content's height.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed side by side from x = 0; the menu is only visible through a positive
        // scrollX.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children take no room here, matching menuWidth(), which also skips them.
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * The largest allowed scrollX: the summed width of the visible children after the first one.
     */
    private int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                w += getChildAt(i).getMeasuredWidth();
            }
        }
        return w;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down event is recorded but not intercepted, so children still receive their
                // taps.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts. Once it passes the slop, the row keeps the
                // gesture and stops ancestors such as a scrolling list from taking it.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and a cancel to the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claims the gesture when no child consumed the down event, so that moves follow.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A finger moving left raises scrollX. Example: scrollX 40, lastX 200 and a move
                // to 190 give 50, which is then clamped to between 0 and menuWidth().
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps to whichever end is nearer. With a 160 px menu, a release at scrollX 90
                // (more than 80) opens it fully, and a release at 70 closes it.
                smoothTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Hides the menu at once.
     */
    public void quickClose() {
        // Stopping the animation first keeps computeScroll from moving the row back open.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private void smoothTo(int x) {
        // Uses the Scroller's default duration; invalidate() leads to computeScroll on the next
        // draw.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's position and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}

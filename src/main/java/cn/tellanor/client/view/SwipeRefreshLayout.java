/*
 * Lets the first child be pulled down at its top or up at its bottom, as the mode allows. The
 * fields downY, pull, dragging and draggingDown are shared by onInterceptTouchEvent and
 * onTouchEvent, and both reset them on ACTION_DOWN. A release past triggerDistance sets refreshing
 * or loading and calls the matching listener. While either flag is set no new pull can start, so
 * the host must clear it with setRefreshing(false) or setLoading(false). dispatchDraw paints the
 * coloured bar after the children, so it lies over the list.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one list and lets it be pulled: a drag down while the list is at its top calls
 * onRefresh, a drag up while it is at its bottom calls onLoad (as the mode allows). While
 * refreshing or loading a bar in the four colours shows at the top or bottom, until the host
 * calls setRefreshing(false) / setLoading(false).
 */
public class SwipeRefreshLayout extends FrameLayout {

    /** Which pulls are allowed: down (refresh), up (load) or both. */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean loadNoFull;
    private boolean refreshing;
    private boolean loading;
    /**
     * Default bar colours; setColor overwrites them in place, and drawBar splits the width by this
     * array's length of four.
     */
    private final int[] colors = { 0xFF33B5E5, 0xFF99CC00, 0xFFFFBB33, 0xFFFF4444 };
    private final Paint barPaint = new Paint();
    /**
     * How far the finger must move from downY before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * How far a pull must go for the release to trigger; at density 2 that is 160 px.
     */
    private final float triggerDistance;
    private final float barHeight;
    private float downY;
    private float pull;
    private boolean dragging;
    private boolean draggingDown;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        triggerDistance = 80 * density;
        barHeight = 4 * density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    /**
     * The four colours of the progress bar, as colour resource ids.
     */
    public void setColor(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        int[] res = { colorRes1, colorRes2, colorRes3, colorRes4 };
        for (int i = 0; i < res.length; i++) {
            // Each resource id is resolved to a colour value, so colors holds colours, not ids.
            colors[i] = getResources().getColor(res[i]);
        }
        invalidate();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Whether a pull up may load while the list does not fill the view.
     */
    public void setLoadNoFull(boolean loadNoFull) {
        this.loadNoFull = loadNoFull;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    private View getTarget() {
        // Only the first child is checked and moved; any later children are ignored.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        View target = getTarget();
        // canScrollVertically(-1) being false means the list is at its top. A running refresh or
        // load blocks both directions.
        return mode != Mode.PULL_FROM_END && refreshListener != null && !refreshing && !loading
                && target != null && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View target = getTarget();
        return mode != Mode.PULL_FROM_START && loadListener != null && !refreshing && !loading
                && target != null && !target.canScrollVertically(1)
                && (loadNoFull || target.canScrollVertically(-1));
    }

    /**
     * Starts a drag once the finger has gone far enough in a direction that may pull.
     */
    private boolean checkStartDrag(float y) {
        float dy = y - downY;
        // A positive dy means the finger moved down. The direction chosen here stays fixed until
        // the next ACTION_DOWN, because dragging short-circuits later checks.
        if (dy > touchSlop && canPullDown()) {
            dragging = true;
            draggingDown = true;
        } else if (dy < -touchSlop && canPullUp()) {
            dragging = true;
            draggingDown = false;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            dragging = false;
            pull = 0;
            // The down goes on to the child, so taps and normal scrolls reach the list.
            // Interception starts only once checkStartDrag returns true.
            return false;
        case MotionEvent.ACTION_MOVE:
            return dragging || checkStartDrag(ev.getY());
        default:
            return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        switch (ev.getActionMasked()) {
        // Reached when no child took the down. Returning true keeps the later moves coming here.
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            dragging = false;
            pull = 0;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (dragging || checkStartDrag(ev.getY())) {
                pull = ev.getY() - downY;
                // If the finger goes back past its start point, the pull is held at 0 rather than
                // reversing direction.
                if ((draggingDown && pull < 0) || (!draggingDown && pull > 0)) {
                    pull = 0;
                }
                if (target != null) {
                    // The list moves half the finger's distance; a 160 px pull shifts it 80 px.
                    target.setTranslationY(pull / 2);
                }
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (target != null) {
                target.setTranslationY(0);
            }
            // A CANCEL only resets the drag. The pull conditions are checked again because the
            // list or the flags may have changed since the drag began. At density 2, a 170 px
            // downward pull refreshes.
            if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                if (draggingDown && pull >= triggerDistance && canPullDown()) {
                    // The flag is set before the listener runs, so a listener that at once calls
                    // setRefreshing(false) leaves it cleared.
                    setRefreshing(true);
                    refreshListener.onRefresh();
                } else if (!draggingDown && pull <= -triggerDistance && canPullUp()) {
                    setLoading(true);
                    loadListener.onLoad();
                }
            }
            dragging = false;
            pull = 0;
            return true;
        default:
            return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the children first puts the bar on top of the list.
        super.dispatchDraw(canvas);
        if (refreshing) {
            drawBar(canvas, 0);
        }
        if (loading) {
            drawBar(canvas, getHeight() - barHeight);
        }
    }

    private void drawBar(Canvas canvas, float top) {
        // Equal slices, one per colour; a width of 1280 gives four 320 px slices.
        float part = getWidth() / (float) colors.length;
        for (int i = 0; i < colors.length; i++) {
            barPaint.setColor(colors[i]);
            canvas.drawRect(i * part, top, (i + 1) * part, top + barHeight, barPaint);
        }
    }
}

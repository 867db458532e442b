// Stand-in for SmartRefreshLayout 1.0.x (SmartRefreshLayout), written for this project.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content view (its child in XML). Pulling down at the top of the content refreshes,
 * pulling up at its end or scrolling a RecyclerView to its last row loads more; each calls its
 * listener once and the state lasts until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private View header;
    private View footer;
    private boolean enableHeaderTranslationContent = true;
    private boolean disableContentWhenRefresh;
    private boolean refreshing;
    private boolean loading;
    private RecyclerView watchedList;
    private final int touchSlop;
    private final int triggerDistance;
    private final int headerHeight;
    private float downY;
    private int pull = PULL_NONE;

    /**
     * Loads more whenever the list is scrolled down to its end. The library does this only while
     * setEnableAutoLoadmore is on, and this stub has no such switch.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                autoLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Refresh or load-more fires on a fixed 80dp of raw finger travel. The library damps the
        // drag by its drag rate and judges the release by how far the header was pulled out.
        triggerDistance = (int) (80 * density);
        headerHeight = (int) (60 * density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    /**
     * The header vanishes and the content jumps back at once, where the library animates them
     * closed.
     */
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
        View content = content();
        if (content != null) content.setTranslationY(0);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) removeView(header);
        header = (View) refreshHeader;
        // The header stays hidden while the finger pulls and appears only once a refresh starts.
        // In the library it follows the finger during the pull.
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) removeView(footer);
        footer = (View) refreshFooter;
        footer.setVisibility(loading ? VISIBLE : GONE);
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.BOTTOM));
        return this;
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        enableHeaderTranslationContent = enable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    /** Starts a refresh as if the user had pulled down; false when busy or no refresh listener is set. */
    public boolean autoRefresh() {
        if (refreshing || loading || refreshListener == null) return false;
        refreshing = true;
        if (header != null) header.setVisibility(VISIBLE);
        View content = content();
        if (enableHeaderTranslationContent && header != null && content != null) content.setTranslationY(headerHeight);
        // The listener is called straight away, where the library first animates the header open.
        refreshListener.onRefresh(this);
        return true;
    }

    /** Starts loading more as if the user had pulled up at the end; false when busy or no load-more listener is set. */
    public boolean autoLoadmore() {
        if (refreshing || loading || loadmoreListener == null) return false;
        loading = true;
        if (footer != null) footer.setVisibility(VISIBLE);
        loadmoreListener.onLoadmore(this);
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing && disableContentWhenRefresh) return true;
        if (refreshing || loading) return false;
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing && disableContentWhenRefresh) return true;
        if (refreshing || loading) return false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            trackPull(ev);
            return refreshListener != null || loadmoreListener != null;
        }
        if (pull == PULL_NONE && !trackPull(ev)) return action == MotionEvent.ACTION_MOVE;
        if (action == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (pull == PULL_DOWN && dy >= triggerDistance) {
                autoRefresh();
            } else if (pull == PULL_UP && -dy >= triggerDistance) {
                autoLoadmore();
            }
            pull = PULL_NONE;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pull = PULL_NONE;
        }
        return true;
    }

    /** Records the start of a gesture and decides whether it is a pull; true once it is one. */
    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = PULL_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View target = scrollTarget();
                if (dy > touchSlop && refreshListener != null && (target == null || !target.canScrollVertically(-1))) {
                    pull = PULL_DOWN;
                } else if (dy < -touchSlop && loadmoreListener != null && (target == null || !target.canScrollVertically(1))) {
                    pull = PULL_UP;
                }
                return pull != PULL_NONE;
            default:
                return false;
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        watchList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchList();
    }

    /** Loads more when the content's RecyclerView is scrolled to its last row. */
    private void watchList() {
        View target = scrollTarget();
        if (target instanceof RecyclerView && target != watchedList) {
            if (watchedList != null) watchedList.removeOnScrollListener(scrollListener);
            watchedList = (RecyclerView) target;
            watchedList.addOnScrollListener(scrollListener);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    /** The content itself, or the first RecyclerView inside it. */
    private View scrollTarget() {
        View content = content();
        RecyclerView list = findList(content);
        return list != null ? list : content;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (BaseQuickAdapter), written for this project.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    static final int HEADER_VIEW = 0x00000111;
    static final int FOOTER_VIEW = 0x00000333;
    static final int EMPTY_VIEW = 0x00000555;

    private final int layoutResId;
    private final List<T> mData;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        int internal = position + getHeaderLayoutCount();
        notifyItemRemoved(internal);
        notifyItemRangeChanged(internal, mData.size() - position);
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyLayout;
    }

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(header);
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
        return headerLayout.getChildCount() - 1;
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(footer);
        }
        footerLayout.addView(footer);
        if (footerLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
        return footerLayout.getChildCount() - 1;
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) return;
        headerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerRows() == 0) return;
        footerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /** Shows the sub-items of the expandable item at adapter position {@code position}; returns how many rows were inserted. */
    public int expand(int position) {
        int pos = position - getHeaderLayoutCount();
        IExpandable expandable = expandableAt(pos);
        if (expandable == null) return 0;
        int count = expandAt(pos);
        notifyItemChanged(position);
        if (count > 0) notifyItemRangeInserted(position + 1, count);
        return count;
    }

    /** Hides every shown descendant of the expandable item at adapter position {@code position}; returns how many rows were removed. */
    public int collapse(int position) {
        int pos = position - getHeaderLayoutCount();
        IExpandable expandable = expandableAt(pos);
        if (expandable == null) return 0;
        int count = collapseAt(pos);
        expandable.setExpanded(false);
        notifyItemChanged(position);
        if (count > 0) notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (expandableAt(i) == null) continue;
            int end = i + expandAt(i);
            for (int j = i + 1; j <= end; j++) {
                end += expandAt(j);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) return 1;
        // The library also counts a load-more row once loading more is enabled; this stub has no
        // such row.
        return getHeaderLayoutCount() + mData.size() + footerRows();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) return EMPTY_VIEW;
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int pos = position - headers;
        if (pos < mData.size()) return itemTypeAt(pos);
        return FOOTER_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        final K holder;
        if (viewType == HEADER_VIEW) {
            holder = (K) new BaseViewHolder(headerLayout);
        } else if (viewType == FOOTER_VIEW) {
            holder = (K) new BaseViewHolder(footerLayout);
        } else if (viewType == EMPTY_VIEW) {
            holder = (K) new BaseViewHolder(emptyLayout);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutFor(viewType), parent, false);
            holder = (K) new BaseViewHolder(view);
            // as the library does: a row takes clicks only when an item listener is set, so nested lists pass them on
            if (getOnItemClickListener() != null) view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener listener = getOnItemClickListener();
                    int position = holder.getLayoutPosition();
                    if (listener == null || position == RecyclerView.NO_POSITION) return;
                    listener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                }
            });
        }
        holder.attach(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) return;
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    int itemTypeAt(int dataPosition) {
        return 0;
    }

    int layoutFor(int viewType) {
        return layoutResId;
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int footerRows() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean showsEmpty() {
        return mData.isEmpty() && emptyLayout != null && emptyLayout.getChildCount() > 0;
    }

    private LinearLayout newRowLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private IExpandable expandableAt(int pos) {
        if (pos < 0 || pos >= mData.size()) return null;
        Object item = mData.get(pos);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    /** Expands the item at data position pos without notifying; returns the rows inserted. */
    private int expandAt(int pos) {
        IExpandable expandable = expandableAt(pos);
        if (expandable == null) return 0;
        List<?> subs = expandable.getSubItems();
        if (expandable.isExpanded() || subs == null || subs.isEmpty()) {
            expandable.setExpanded(true);
            return 0;
        }
        expandable.setExpanded(true);
        return insertShown(pos, subs);
    }

    /** Inserts subs after pos, together with the shown descendants of the already expanded ones. */
    @SuppressWarnings("unchecked")
    private int insertShown(int pos, List<?> subs) {
        int count = 0;
        for (Object sub : subs) {
            int at = pos + 1 + count;
            mData.add(at, (T) sub);
            count++;
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                List<?> inner = ((IExpandable) sub).getSubItems();
                if (inner != null) count += insertShown(at, inner);
            }
        }
        return count;
    }

    /** Removes the shown descendants of the item at data position pos; returns the rows removed. */
    private int collapseAt(int pos) {
        IExpandable expandable = expandableAt(pos);
        if (expandable == null || !expandable.isExpanded() || expandable.getSubItems() == null) return 0;
        int count = 0;
        for (Object sub : expandable.getSubItems()) {
            int at = pos + 1;
            if (at < mData.size() && mData.get(at) == sub) {
                count += collapseAt(at);
                mData.remove(at);
                count++;
            }
        }
        return count;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}

package com.library.recycler.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the recycler adapter library BaseRecyclerViewAdapterHelper 2.x (its BaseQuickAdapter),
 * which no registry here serves: only the members the app calls, on the served RecyclerView. Each
 * row is inflated from the adapter's layout and bound by {@link #convert}; a tap or long press on
 * a row goes to the listener with its position.
 */
public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List data;
    private final int layoutResId;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseItemAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseItemAdapter adapter, View view, int position);
    }

    public BaseItemAdapter(int layoutResId, List data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList() : data;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    public ItemViewHelper createItemViewHelper(ViewGroup parent, int viewType) {
        return new ItemViewHelper(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHelper(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(BaseItemAdapter.this, view, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return longClickListener != null
                        && longClickListener.onItemLongClick(BaseItemAdapter.this, view, holder.getAdapterPosition());
            }
        });
        convert((ItemViewHelper) holder, data.get(position));
    }

    protected abstract void convert(ItemViewHelper helper, Object item);

    @Override
    public int getItemCount() {
        // Counts only data rows in this stub. BaseQuickAdapter also counts its header, footer,
        // empty and load-more views.
        return data.size();
    }

    public List getData() {
        return data;
    }

    public void setNewData(List data) {
        this.data = data == null ? new ArrayList() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /** The stand-in runs no item animations, so there is nothing to limit to the first bind. */
    public void setFirstOnly(boolean firstOnly) {
    }

    /** The stand-in needs no setup after construction. */
    public void finishInitialize() {
    }
}

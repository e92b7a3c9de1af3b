/*
 * Base list adapter that serves items from a list and hands row creation and binding to
 * BaseViewHolder subclasses; getView reuses the holder stored on a recycled row's tag and rebinds
 * it to the item at that position.
 */
package com.talvefen.saswell.adapter.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvefen.saswell.adapter.listview.holder.BaseViewHolder;

import java.util.List;

public abstract class ListItemAdapter<T> extends BaseAdapter {
    private List<T> items;

    /**
     * The list is kept by reference, and setItems refills that same list in place.
     */
    ListItemAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are removed or
        // reordered.
        return position;
    }

    protected int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    protected abstract BaseViewHolder createHolder(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        // A new holder tags its own root view with itself in BaseViewHolder's constructor, which
        // is what lets the cast below recover it from a recycled row.
        if (convertView == null) {
            holder = createHolder(position);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }

        holder.bindData(getItem(position));
        return holder.getRootView();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public void setItems(List<T> items) {
        if (this.items != null && !this.items.isEmpty()) {
            this.items.clear();
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }
}

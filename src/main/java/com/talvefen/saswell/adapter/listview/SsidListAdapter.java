/*
 * Lists OrderedItem rows, creating a new SsidItemHolder whenever the list view has no row to
 * recycle; the position passed in plays no part in choosing the holder.
 */
package com.talvefen.saswell.adapter.listview;

import com.talvefen.saswell.adapter.listview.holder.BaseViewHolder;
import com.talvefen.saswell.adapter.listview.holder.SsidItemHolder;
import com.talvefen.saswell.model.domain.OrderedItem;

import java.util.List;

public class SsidListAdapter extends ListItemAdapter<OrderedItem> {
    public SsidListAdapter(List<OrderedItem> items) {
        super(items);
    }

    @Override
    protected BaseViewHolder createHolder(int position) {
        return SsidItemHolder.newInstance();
    }
}

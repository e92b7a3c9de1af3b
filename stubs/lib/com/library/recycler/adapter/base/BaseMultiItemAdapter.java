package com.library.recycler.adapter.base;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Part of the recycler adapter stand-in (see {@link BaseItemAdapter}): rows whose items are
 * {@link MultiItemEntity}s, each inflated from the layout registered for its item type.
 */
public abstract class BaseMultiItemAdapter extends BaseItemAdapter {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemAdapter(List data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return ((MultiItemEntity) data.get(position)).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}

package com.library.recycler.adapter.base;

/**
 * Part of the recycler adapter stand-in (see {@link BaseItemAdapter}): an item that names its row type.
 */
public interface MultiItemEntity {
    int getItemType();
}

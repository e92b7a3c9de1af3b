/*
 * Binds week-selection rows, each a title and a checkbox, and keeps each item's isChecked flag in
 * step with taps on the row. The checkbox is set from the item on every bind. The row's click
 * listener, replaced on each bind, flips whatever the box currently shows and writes the result to
 * both the item and the box.
 */
package com.talvefen.saswell.adapter.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.library.recycler.adapter.base.BaseItemAdapter;
import com.library.recycler.adapter.base.ItemViewHelper;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.model.domain.ProgramWeekSelectItemInfo;

import java.util.List;

public class ProgramWeekAdapter extends BaseItemAdapter {

    public ProgramWeekAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        this.setup();
    }

    private void setup() {
        this.finishInitialize();
        this.setFirstOnly(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHelper(parent, viewType);
    }

    protected void bindItem(final ItemViewHelper helper, final ProgramWeekSelectItemInfo item) {
        try {
            helper.setText(R.id.tv_title, item.itemTitle);
            helper.setChecked(R.id.cb_program_week_select, item.isChecked);
            helper.getView(R.id.ll_list_item_program_week).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new value comes from the view, not the item: a box shown checked yields
                    // isChecked false and is then cleared.
                    item.isChecked = !((CheckBox) helper.getView(R.id.cb_program_week_select)).isChecked();
                    helper.setChecked(R.id.cb_program_week_select, item.isChecked);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(ItemViewHelper helper, Object item) {
        // Items must be ProgramWeekSelectItemInfo, because this cast runs outside bindItem's
        // catch.
        bindItem(helper, (ProgramWeekSelectItemInfo) item);
    }

    @Override
    public ItemViewHelper createItemViewHelper(ViewGroup parent, int viewType) {
        return super.createItemViewHelper(parent, viewType);
    }
}

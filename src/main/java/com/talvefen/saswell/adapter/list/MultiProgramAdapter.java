/*
 * Binds each MultiProgramInfo row's name, checkbox and master label, and writes the user's taps
 * back into the item objects. Tapping the check area flips the item's checked flag. Tapping an
 * unselected master label makes that row master, clears the flag on the previous master and
 * redraws it through notifyItemChanged. Listeners are attached on every bind and capture the bound
 * item, so a recycled row acts on its current item.
 */
package com.talvefen.saswell.adapter.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.library.recycler.adapter.base.BaseItemAdapter;
import com.library.recycler.adapter.base.ItemViewHelper;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.model.domain.MultiProgramInfo;

import java.util.List;

public class MultiProgramAdapter extends BaseItemAdapter {

    public MultiProgramAdapter(int layoutResId, List data) {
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

    protected void bindItem(final ItemViewHelper helper, final MultiProgramInfo item) {
        try {
            helper.setText(R.id.tv_thermostat_name, item.thermostatTitle);
            // Set on every bind because a recycled row still shows the previous item's checkbox
            // state.
            helper.setChecked(R.id.cb_multi_program_select, item.isChecked);

            // A master row is always shown and stored as checked.
            if (item.isMaster) {
                helper.getView(R.id.tv_multi_program_master).setSelected(item.isMaster);
                item.isChecked = true;
                helper.setChecked(R.id.cb_multi_program_select, item.isChecked);
            }

            // Runs for every row so that a recycled view drops a selection left by an earlier
            // master row.
            helper.getView(R.id.tv_multi_program_master).setSelected(item.isMaster);

            helper.getView(R.id.fl_multi_program_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A master row has the flip applied twice, once here and once below, while any
                    // other row is flipped once; for example, a non-master row shown checked ends
                    // with isChecked false and its box cleared.
                    if (item.isMaster) {
                        item.isChecked = !((CheckBox) helper.getView(R.id.cb_multi_program_select)).isChecked();
                        helper.setChecked(R.id.cb_multi_program_select, item.isChecked);
                    }

                    item.isChecked = !((CheckBox) helper.getView(R.id.cb_multi_program_select)).isChecked();
                    helper.setChecked(R.id.cb_multi_program_select, item.isChecked);
                }
            });

            helper.getView(R.id.tv_multi_program_master).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the label of the current master do nothing.
                    if (!helper.getView(R.id.tv_multi_program_master).isSelected()) {
                        for (int i = 0; i < data.size(); i++) {
                            // Rows are matched by thermostatId, not by position; the matched row's
                            // views are updated directly rather than through notifyItemChanged.
                            if (((MultiProgramInfo) data.get(i)).thermostatId.equals(item.thermostatId)) {
                                item.isMaster = true;
                                helper.getView(R.id.tv_multi_program_master).setSelected(true);
                                helper.setChecked(R.id.cb_multi_program_select, true);
                            } else {
                                // The former master loses its flag and is stored as checked, then
                                // is redrawn so that its label and checkbox rebind from the item.
                                if (((MultiProgramInfo) data.get(i)).isMaster) {
                                    ((MultiProgramInfo) data.get(i)).isMaster = false;
                                    if (!item.isChecked){
                                        ((MultiProgramInfo) data.get(i)).isChecked = true;
                                    }else{
                                        ((MultiProgramInfo) data.get(i)).isChecked = true;
                                    }
                                    notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(ItemViewHelper helper, Object item) {
        // An item that is not a MultiProgramInfo fails in this cast, outside bindItem's catch.
        bindItem(helper, (MultiProgramInfo) item);
    }

    @Override
    public ItemViewHelper createItemViewHelper(ViewGroup parent, int viewType) {
        return super.createItemViewHelper(parent, viewType);
    }
}

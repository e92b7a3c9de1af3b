/*
 * Shows a mixed list of devices in a RecyclerView, picking a layout and a binder by each item's
 * type. The constructor registers one layout per type and keeps the device id, network mode and
 * fragment that the binders need. When a row is bound, convert casts the item to DeviceInfo and
 * bindItem hands it, cast to its subtype, to the matching card, panel or holder, which fills the
 * row's views.
 */
package com.talvefen.saswell.adapter.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.library.recycler.adapter.base.BaseMultiItemAdapter;
import com.library.recycler.adapter.base.ItemViewHelper;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.adapter.device.GatewayPanel;
import com.talvefen.saswell.adapter.device.ReceiverHolder;
import com.talvefen.saswell.adapter.device.ThermostatCard;
import com.talvefen.saswell.adapter.device.ThermostatHolder;
import com.talvefen.saswell.model.domain.DeviceInfo;
import com.talvefen.saswell.model.domain.GatewayInfo;
import com.talvefen.saswell.model.domain.GatewayReciverInfo;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;
import com.talvefen.saswell.model.domain.ThermostatInfo;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;

import java.util.List;

import manager.device.control.ControlManager;

public class DeviceListAdapter extends BaseMultiItemAdapter {

    private BaseFragment fragment;
    /**
     * Passed to thermostat cards, gateway panels and receiver holders, but not to gateway
     * thermostat holders.
     */
    private String deviceId;
    /**
     * Passed to every binder except the plain thermostat card.
     */
    private ControlManager.NetworkMode networkMode;

    public DeviceListAdapter(List<DeviceInfo> data, String deviceId, ControlManager.NetworkMode networkMode, BaseFragment fragment) {
        super(data);

        finishInitialize();

        // Item types: 1 thermostat, 2 gateway, 3 gateway receiver, 4 gateway thermostat
        addItemType(DeviceInfo.DEVICE_TYPE_THERMOSTAT, R.layout.list_item_thermostat_layout);
        addItemType(DeviceInfo.DEVICE_TYPE_GATEWAY, R.layout.list_item_gateway_layout);
        addItemType(DeviceInfo.DEVICE_TYPE_GATEWAY_RECIVER, R.layout.list_item_gateway_receiver_layout);
        addItemType(DeviceInfo.DEVICE_TYPE_GATEWAY_THERMOSTAT, R.layout.list_item_gateway_thermostat_layout);

        this.deviceId = deviceId;
        this.networkMode = networkMode;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHelper(parent, viewType);
    }

    protected void bindItem(ItemViewHelper helper, DeviceInfo item) {
        try {
            // The item type selects the subclass cast, so an item whose type code does not match
            // its class throws ClassCastException, which the catch below only prints, leaving that
            // row unbound or partly bound.
            switch (item.getItemType()) {
                case DeviceInfo.DEVICE_TYPE_THERMOSTAT:
                    ThermostatCard.create(helper, (ThermostatInfo) item, deviceId).bindAll();
                    break;
                case DeviceInfo.DEVICE_TYPE_GATEWAY:
                    GatewayPanel.create(helper, (GatewayInfo) item, deviceId, networkMode, fragment).refresh();
                    break;
                case DeviceInfo.DEVICE_TYPE_GATEWAY_RECIVER:
                    ReceiverHolder.create(helper, (GatewayReciverInfo) item, deviceId,networkMode, fragment).refresh();
                    break;
                case DeviceInfo.DEVICE_TYPE_GATEWAY_THERMOSTAT:
                    // Gateway thermostat rows get no device id, only the network mode and
                    // fragment.
                    ThermostatHolder.create(helper, (GatewayThermostatInfo) item,networkMode, fragment).bind();
                    break;
                // Item types not registered in the constructor are left unbound.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(ItemViewHelper helper, Object item) {
        // The cast runs before bindItem's try block, so an item that is not a DeviceInfo throws
        // from here rather than being caught and printed.
        bindItem(helper, (DeviceInfo) item);
    }

    @Override
    public ItemViewHelper createItemViewHelper(ViewGroup parent, int viewType) {
        return super.createItemViewHelper(parent, viewType);
    }
}

/*
 * Shows a device list in a RecyclerView and forwards each user action to a presenter, which reads
 * state back through the view's getters. newInstance stores a serialized DeviceListInfo in the
 * arguments, onCreate copies its token, network mode and list into fields, and onViewCreated
 * installs an adapter with null data before calling presenter.onResume. While the adapter has no
 * rows, showDeviceList builds a new adapter with click handlers; once it has rows, later lists
 * only replace its data. Clicks store selectedPosition before calling the presenter, so
 * getSelectedPosition already returns the tapped row.
 */
package com.talvefen.saswell.ui.fragment.devicelist;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.recycler.adapter.base.BaseItemAdapter;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.adapter.list.DeviceListAdapter;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.presenter.device.list.DeviceListContract;
import com.talvefen.saswell.model.domain.DeviceInfo;
import com.talvefen.saswell.model.domain.DeviceListInfo;
import com.talvefen.saswell.model.domain.GatewayInfo;
import com.talvefen.saswell.presenter.device.DeviceRemovePresenter;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;

import java.util.List;

import manager.device.control.ControlManager;

/**
 * 类描述：设备列表显示
 * <p>
 */

public class DeviceListFragment extends BaseFragment<DeviceListContract.DeviceListPresenter, DeviceListContract.DeviceListModel>
        implements DeviceListContract.DeviceListView {

    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;

    private DeviceListAdapter deviceAdapter;
    /**
     * Chooses the branch in setupDeviceList and is passed to every adapter; it is set only from
     * the arguments in onCreate.
     */
    private ControlManager.NetworkMode networkMode;
    /**
     * The list from the arguments, returned by getDeviceList; showDeviceList never updates it, so
     * it can differ from what the adapter shows.
     */
    private List<DeviceInfo> deviceInfos;
    /**
     * Row index from the latest click or long click, or from setSelectedPosition; the presenter
     * reads it through getSelectedPosition.
     */
    private int selectedPosition;
    /**
     * Set only in direct mode from a non-empty list; otherwise it keeps its previous value, false
     * at first.
     */
    boolean gatewayOnline;

    /**
     * The key written here is the one onCreate reads back.
     */
    public static DeviceListFragment newInstance(DeviceListInfo deviceListInfo) {

        Bundle args = new Bundle();
        args.putSerializable("arg_device_list_info", deviceListInfo);

        DeviceListFragment fragment = new DeviceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is handled here; all three values go to the presenter unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        presenter.onActivityResultHandled(requestCode, resultCode, data);
    }

    /**
     * Replaces the current adapter with a new one over the given list and wires its clicks to the
     * presenter. In direct mode a null or empty list returns without building anything, while in
     * any other mode the adapter is built even for a null list.
     */
    private void setupDeviceList(List<DeviceInfo> deviceInfos) {
        // A null list is logged as such and reaches the null check below.
        Log.e("接收器",""+(deviceInfos == null ? null : deviceInfos.size()));

        if (getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
            // For a null or empty list the adapter already on screen stays; otherwise entry 0 must
            // be a GatewayInfo, since the cast below throws ClassCastException for any other type.
            if(deviceInfos==null||deviceInfos.size()==0){

            }else {
                // in direct mode the first entry is the gateway
                gatewayOnline = ((GatewayInfo) deviceInfos.get(0)).online;
                Log.e("Box", String.valueOf(gatewayOnline));
                // Only this new adapter gets click handlers; the one created in onViewCreated has
                // none.
                deviceAdapter = new DeviceListAdapter(deviceInfos, token, networkMode,this);
                deviceAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                        // The position is stored before the presenter call so that onSearch can
                        // already read the tapped row.
                        selectedPosition = position;
                        presenter.onSearch();
                    }
                });
                deviceAdapter.setOnItemLongClickListener(new BaseItemAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseItemAdapter adapter, View view, int position) {
                        // Same pattern for a long press with onLoadMore; returning true reports
                        // the long press as handled.
                        selectedPosition = position;
                        presenter.onLoadMore();
                        return true;
                    }

                });

                // deviceAdapter was just assigned, so only the view check can fail; rvDeviceList
                // becomes null once the bindings are cleared.
                if (deviceAdapter != null && rvDeviceList != null) {
                    rvDeviceList.setAdapter(deviceAdapter);
                }
            }
        } else {
            // Same wiring as the direct branch, but with no check of the list's size or its first
            // entry.
            deviceAdapter = new DeviceListAdapter(deviceInfos, token, networkMode,this);
            deviceAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                    selectedPosition = position;
                    presenter.onSearch();
                }
            });

            deviceAdapter.setOnItemLongClickListener(new BaseItemAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseItemAdapter adapter, View view, int position) {
                    selectedPosition = position;
                    presenter.onLoadMore();
                    return true;
                }

            });

            if (deviceAdapter != null && rvDeviceList != null) {
                rvDeviceList.setAdapter(deviceAdapter);
            }
        }


    }

    @Override
    public MvpPresenter getPresenter() {
        // Each call creates a new presenter instance.
        return DeviceRemovePresenter.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments, token, networkMode and deviceInfos stay unset; with them, all three
        // come from the one DeviceListInfo.
        if (bundle != null) {
            DeviceListInfo deviceListInfo = (DeviceListInfo) bundle.getSerializable("arg_device_list_info");
            this.token = deviceListInfo.token;
            this.networkMode = deviceListInfo.networkMode;
            this.deviceInfos = deviceListInfo.deviceInfos;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // showDeviceList checks this adapter's data size to choose between setupDeviceList and
        // setNewData.
        deviceAdapter = new DeviceListAdapter(null, token, networkMode, this);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDeviceList.setAdapter(deviceAdapter);
        rvDeviceList.setNestedScrollingEnabled(false);
        // The presenter starts last, once rvDeviceList has its layout manager and adapter.
        presenter.onResume();
    }

    @Override
    public void showActionDialog(String title, int messageId, String device_update, String negative, String positive) {
        // The string named negative labels the positive button, which calls onClear, and the one
        // named positive labels the negative button, which calls onFilter; messageId is the icon
        // resource and device_update the message text.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setIcon(messageId)
                .setMessage(device_update)
                .setPositiveButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.onClear();
                    }
                })
                .setNegativeButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.onFilter();
                    }
                }).create();

        // The colours are set after show() because AlertDialog.getButton returns null until the
        // dialog has been shown.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppUtils.getColor(R.color.saswell_yellow));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppUtils.getColor(R.color.saswell_yellow));
    }

    @Override
    public void showConfirmDialog(String title, String messageId, String device_update, String negative) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(messageId)
                .setPositiveButton(device_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming calls onSort and then onStop, in that order; the negative
                        // button has no listener and only closes the dialog.
                        presenter.onSort();
                        presenter.onStop();
                    }
                })
                .setNegativeButton(negative, null).create();

        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppUtils.getColor(R.color.saswell_yellow));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppUtils.getColor(R.color.saswell_yellow));
    }

    @Override
    public void showDeviceList(List<DeviceInfo> deviceInfos) {


        // The parameter shadows the field, so the list from the arguments is left as it was; in
        // direct mode an empty list reaching setupDeviceList leaves the screen unchanged.
        if (deviceAdapter.getData().size() <= 0) {
            setupDeviceList(deviceInfos);
        } else {
            deviceAdapter.setNewData(deviceInfos);
        }


    }

    @Override
    public List<DeviceInfo> getDeviceList() {
        return deviceInfos;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter.onStart follows super.onResume, while onPause calls the presenter before
        // super, so the presenter is active only between the two.
        presenter.onStart();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public ControlManager.NetworkMode getNetworkMode() {
        return networkMode;
    }

    /**
     * Lets callers choose a row without a click; the next getSelectedPosition returns it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public String getDeviceId() {
        // The token from the arguments serves as the device id.
        return this.token;
    }

    @Override
    public int getSelectedPosition() {
        return selectedPosition;

    }

    @OnClick({R.id.btn_title_back, R.id.btn_add_device})
    public void onClick(View view) {
        // The back button calls presenter.onDestroy and the add button presenter.onRefresh; the
        // fragment navigates nowhere itself, and any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_title_back:
                presenter.onDestroy();
                break;
            case R.id.btn_add_device:
                presenter.onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getContextActivity() {
        // Returns the inherited activity field rather than calling getActivity().
        return activity;
    }
}

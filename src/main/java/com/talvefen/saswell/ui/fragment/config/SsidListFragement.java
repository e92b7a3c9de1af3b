/*
 * Shows a pull-to-refresh list of search results and lets the user pick one, acting as the view
 * side of a presenter pair. newInstance packs a network mode and a token into the arguments,
 * onCreate unpacks them, and the presenter reads them back through getNetworkMode and getToken.
 * Pull-to-refresh and connectivity broadcasts both call presenter.startSearch. Results come back
 * through showList, and stopRefresh ends the refresh indicator. A row tap stores its position and
 * then calls presenter.onNext, which can read that position through getSelectedPosition.
 */
package com.talvefen.saswell.ui.fragment.config;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.adapter.listview.SsidListAdapter;
import com.talvefen.saswell.contract.config.SsidListContract;
import com.talvefen.saswell.model.domain.OrderedItem;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.common.ResultListener;
import com.talvefen.saswell.receiver.NetworkConnectChangedReceiver;
import com.talvefen.saswell.control.config.DeviceSearchPresenter;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;
import com.talvefen.saswell.ui.view.PullToRefeshListView;
import com.talvefen.saswell.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

import manager.device.control.ControlManager;

public class SsidListFragement extends BaseFragment<SsidListContract.Presenter, SsidListContract.Model> implements SsidListContract.View2 {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.prlv_device_list)
    PullToRefeshListView prlvDeviceList;

    /**
     * Read from the arguments in onCreate; it stays null when the fragment was built without
     * arguments, and getNetworkMode then returns null.
     */
    private ControlManager.NetworkMode networkMode;
    private SsidListAdapter adapter;

    /**
     * Position of the last tapped row, already shifted down by one; it is 0 before any tap.
     */
    private int selectedIndex;
    /**
     * Created anew in each onResume and unregistered in onPause, so it is registered only while
     * the fragment is resumed.
     */
    private NetworkConnectChangedReceiver wifiReceiver;


    /**
     * The keys used here must match the ones read in onCreate; the mode is stored as a
     * Serializable, so it comes back through getSerializable and a cast.
     */
    public static SsidListFragement newInstance(ControlManager.NetworkMode networkMode, String token) {
        Bundle args = new Bundle();
        args.putSerializable("arg_find_ssid_network_mode", networkMode);
        args.putString("arg_token",token);

        SsidListFragement fragement = new SsidListFragement();
        fragement.setArguments(args);
        return fragement;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_ssid_list;
    }

    @Override
    public MvpPresenter createPresenter() {
        return DeviceSearchPresenter.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            networkMode = (ControlManager.NetworkMode) bundle.getSerializable("arg_find_ssid_network_mode");
            // token is not declared in this class; it is the inherited field that getToken
            // returns.
            token=bundle.getString("arg_token");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter and listeners are set up before initTexts, so any presenter callback such as
        // showList finds them in place.
        setupList();
        presenter.initTexts();
    }

    @Override
    public void showList(List<OrderedItem> list) {
        adapter.setItems(list);
    }

    private void setupList() {
        // Starts with an empty list; showList replaces its items later.
        adapter = new SsidListAdapter(new ArrayList<OrderedItem>());

        prlvDeviceList.setAdapter(adapter);
        // Row children do not take focus, so taps on a row reach the item click listener below.
        prlvDeviceList.setItemsCanFocus(false);
        prlvDeviceList.init();
        prlvDeviceList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        prlvDeviceList.setonRefreshListener(new PullToRefeshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.startSearch();
            }
        });

        prlvDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The list position is shifted down by one before it is stored: a tap reported at
                // index 3 stores 2, and a tap reported at 0 would store -1. onNext is called after
                // the store, so the presenter reads the new value through getSelectedPosition.
                selectedIndex = index - 1;
                presenter.onNext();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 手机连上设备热点后重新搜索
        wifiReceiver = new NetworkConnectChangedReceiver(new ResultListener() {
            @Override
            public void onResult(String result, String info) {
                presenter.startSearch();
            }
        });
        // Listens for the platform connectivity broadcast; each such broadcast restarts the search
        // through the listener above.
        activity.registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        // Must be paired with the registration in onResume, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        activity.unregisterReceiver(wifiReceiver);

        super.onPause();
    }

    /**
     * No device is chosen yet on this screen.
     */
    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public ControlManager.NetworkMode getNetworkMode() {
        return networkMode;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void stopRefresh() {
        // Ends the pull-to-refresh indicator that a refresh gesture started.
        prlvDeviceList.onRefreshComplete();
    }

    @OnClick(R.id.btn_title_back)
    public void onClick() {
        presenter.onBack();
    }

    @Override
    public Activity getHostActivity() {
        // Unlike the inherited activity field used elsewhere here, this asks the framework, so it
        // returns null when the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is stopped only when the fragment is destroyed, which comes after onPause
        // has already paused it.
        presenter.onStop();
    }

    @Override
    public int getSelectedPosition() {
        return selectedIndex;
    }

    @Override
    public void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Asks the user to open location settings; only the positive button leaves the app's
        // screen.
        builder.setMessage(AppUtils.getString(R.string.need_to_visit_location));
        builder.setPositiveButton(AppUtils.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                dialog.dismiss();
                // Started from the host activity with request code 0, so any result goes to the
                // activity's onActivityResult rather than to this fragment.
                activity.startActivityForResult(intent, 0);
            }
        });
        builder.setNegativeButton(AppUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}

/*
 * Rename screen view: newInstance packs a RenameInfo into the fragment's arguments, readArguments
 * copies it into fields, and onViewCreated shows the old name in the edit field for the user to
 * change. The presenter then reads the device id, rename type, target id, old name and edited name
 * through the RenameView getters. The back and rename buttons trigger the presenter's end and
 * start calls. readArguments has to run before the view is shown, because onViewCreated and the
 * getters read only the copied fields, not the Bundle.
 */
package com.talvefen.saswell.ui.fragment.rename;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.presenter.device.rename.RenameContract;
import com.talvefen.saswell.model.domain.RenameInfo;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;

public class RenameFragment extends BaseFragment<RenameContract.RenamePresenter, RenameContract.RenameModel> implements RenameContract.RenameView {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_rename)
    EditText etRename;

    // 设备id
    private String deviceId;

    // 重命名类型
    private RenameInfo.RenameType renameType;

    /**
     * Value returned by getRenameTarget, copied from the RenameInfo argument.
     */
    private String gatewayThermostatId;

    /**
     * Name before editing; prefilled into the edit field and returned by getOldName.
     */
    private String oldTitle;

    /**
     * 创建新的实例
     *
     * @param info 重命名信息
     */
    public static RenameFragment newInstance(RenameInfo info) {
        // The key must match the one readArguments looks up; RenameInfo travels as a Serializable
        // so it stays in the fragment's arguments when the fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_device_info", info);
        RenameFragment fragment = new RenameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MvpPresenter getPresenter() {
        return com.talvefen.saswell.presenter.rename.RenamePresenter.create();
    }

    @Override
    public void readArguments(Bundle argumentsBundle) {
        // The base class handles the Bundle first; the parameter is then replaced with
        // getArguments, so the fields always come from the fragment's own arguments.
        super.readArguments(argumentsBundle);

        argumentsBundle = getArguments();
        // Without arguments, the fields set below stay null.
        if (null != argumentsBundle) {
            RenameInfo info = (RenameInfo) argumentsBundle.getSerializable("arg_device_info");
            // token is not declared in this class, so this fills inherited state.
            this.token = info.token;
            this.deviceId = info.deviceId;
            this.renameType = info.renameType;
            this.gatewayThermostatId = info.gatewayThermostatId;
            this.oldTitle = info.oldTitle;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tvTitle.setText(AppUtils.getString(R.string.rename_title));
        // A null oldTitle leaves the field empty.
        etRename.setText(oldTitle);
    }

    @Override
    public RenameInfo.RenameType getRenameType() {
        return this.renameType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rename;
    }

    @Override
    public String getOldName() {
        return this.oldTitle;
    }

    @Override
    public String getNewName() {
        // Unlike the other getters in these screens, this one does not trim, so " hall " reaches
        // the presenter with its spaces.
        return this.etRename.getText().toString();
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public String getRenameTarget() {
        return this.gatewayThermostatId;
    }

    @OnClick
    public void onClick(View view) {
        // Back and rename map to the presenter's end and start calls; other ids are ignored.
        switch (view.getId()) {
            case R.id.btn_title_back:
                presenter.onRenameEnd();
                break;
            case R.id.btn_rename:
                presenter.onRenameStart();
                break;
            default:
                break;
        }
    }

    @OnTouch
    public boolean onTouch(View view, MotionEvent event) {
        // 有焦点时先收起软键盘并消费该事件
        if (getActivity().getCurrentFocus() != null) {
            hideKeyboard();
            return true;
        }
        // With nothing focused, the activity's onTouchEvent decides whether the touch is consumed.
        return getActivity().onTouchEvent(event);
    }
}

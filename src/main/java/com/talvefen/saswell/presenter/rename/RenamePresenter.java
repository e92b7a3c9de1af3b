/*
 * Validates a new name and submits a rename for a gateway, a thermostat or a thermostat under a
 * gateway, as chosen by the view's rename type. Gateway and thermostat renames go straight to the
 * model. The gateway-thermostat case first enforces a 12-character limit, rejects emoji, and
 * rejects a title already used by a thermostat of the matching gateway in GatewayCache. Both
 * requests share renameCallback, which on success reports RESULT_OK and closes the view; any other
 * rename type does nothing beyond hiding the loading state.
 */
package com.talvefen.saswell.presenter.rename;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.presenter.device.rename.RenameContract;
import com.talvefen.saswell.model.domain.GatewayInfo;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;
import com.talvefen.saswell.model.domain.RenameInfo;
import com.talvefen.saswell.model.rename.RenameModel;
import com.talvefen.saswell.ui.gateway.GatewayCache;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import util.TextUtil;

public class RenamePresenter extends RenameContract.RenamePresenter {

    public static RenamePresenter create() {
        return new RenamePresenter();
    }

    @Override
    public Object createModel() {
        return buildModel();
    }

    /**
     * 检测字符串中是否包含emoji表情
     **/
    public boolean containsEmoji(String source) {
        // Matches the surrogate pairs for code points U+1F000 to U+1F7FF and the symbols U+2600 to
        // U+27FF; the pattern is compiled again on every call.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        return emoji.matcher(source).find();
    }

    @Override
    public void onAttached() {
    }

    /**
     * Shared by both rename paths; view is checked for null because the model may answer after the
     * view is gone.
     */
    private RenameModel.RenameCallback renameCallback = new RenameModel.RenameCallback() {

        @Override
        public void onSuccess() {
            if (view != null) {
                view.hideLoading();
                view.showMessage(AppUtils.getString(R.string.rename_success));
                view.startFragmentById(Activity.RESULT_OK, null);
                view.finishView();
            }
        }


        @Override
        public void onFailure(String errorInfo) {
            if (view != null) {
                view.hideLoading();
                view.showMessage(errorInfo);
            }
        }
    };
    /**
     * Static, so the last removed index is shared by every instance and outlives this presenter.
     */
    static int selectedIndex;

    String deviceId;
    /**
     * Instance state rebuilt on each gateway-thermostat attempt: the id of the gateway and the
     * titles of its thermostats.
     */
    List<String> thermostatNames = new ArrayList<String>();


    @Override
    public void onRenameStart() {
        view.hideLoading();
        if (TextUtil.isEmpty(view.getNewName())) {
            view.showMessage(AppUtils.getString(R.string.new_name_can_not_empty));
            return;
        }
        if ((view.getRenameType() == RenameInfo.RenameType.TypeGateway || view.getRenameType() == RenameInfo.RenameType.TypeThermostat)) {
            view.showToast(AppUtils.getString(R.string.content_submit_rename));
            model.saveRename(view.getToken(), view.getDeviceId(), view.getNewName(), renameCallback);
        } else if (view.getRenameType() == RenameInfo.RenameType.TypeGatewayThermostat) {
            // length() counts UTF-16 units, so a 13-character name such as "Living Room 2" is
            // rejected, and each emoji outside the BMP uses two of the twelve.
            if (view.getNewName().length() > 12) {
                view.showMessage(AppUtils.getString(R.string.new_name_too_long));
                return;
            }
            if (containsEmoji(view.getNewName()) == true) {
                view.showMessage(AppUtils.getString(R.string.rename_failed_icon));
                return;
            }
            Log.e("名称", view.getNewName());
            Log.e("ID", view.getDeviceId());
            deviceId = view.getDeviceId();
            // Each attempt collects the names afresh.
            thermostatNames.clear();
            List<GatewayInfo> gateways = GatewayCache.gateways;
            // Collects titles from every cached gateway whose deviceId equals the view's device
            // id; if none matches, the list stays empty and no duplicate is found.
            for (int i = 0; i < gateways.size(); i++) {
                GatewayInfo gatewayInfo = gateways.get(i);
                if (TextUtils.equals(gatewayInfo.deviceId, deviceId)) {
                    for (int j = 0; j < gatewayInfo.gatewayThermostatInfos.size(); j++) {
                        GatewayThermostatInfo deviceGateWayInfos = gatewayInfo.gatewayThermostatInfos.get(j);
                        thermostatNames.add(deviceGateWayInfos.thermostatTitle);
                        for (int y = 0; y < thermostatNames.size(); y++) {
                            Log.e("NAME", thermostatNames.get(y));
                        }

                    }
                }
            }
            if (containsName(thermostatNames, view.getNewName()) == true) {
                view.showMessage(AppUtils.getString(R.string.rename_failed_name_duplicate));
                return;
            }
            // The old name is taken out of GatewayCache.names before the request is sent, whatever
            // its outcome; an old name not in the list gives -1, and nothing is removed.
            selectedIndex = GatewayCache.names.indexOf(view.getOldName());
            if (selectedIndex >= 0) {
                GatewayCache.names.remove(selectedIndex);
            }
            Log.e("移除", selectedIndex + "");

            view.showToast(AppUtils.getString(R.string.content_submit_rename));
            model.saveRenameWithType(view.getToken(), view.getDeviceId(), view.getRenameTarget(), view.getNewName(), renameCallback);
        }

    }

    @Override
    public void onRenameEnd() {
        view.hideLoading();
        view.finishView();
    }

    public RenameContract.RenameModel buildModel() {
        return RenameModel.create();
    }

    /**
     * Exact, case-sensitive match; String.valueOf turns a null title into "null", and an empty
     * list returns false.
     */
    private static boolean containsName(List<String> names, String name) {
        boolean isContains = false;
        for (int i = 0; i < names.size(); i++) {
            if (String.valueOf(names.get(i)).equals(name)) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }
}

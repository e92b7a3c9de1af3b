package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.ui.fragment.control.thermostat.energy.EnergyConsumptionFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.history.ThermostatHistoryFragment;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.DeviceState;

/**
 * The history, energy and gateway thermostat jobs from the screens, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HistoryEnergyGatewayScreensTest extends ScreenTestBase {

    private boolean shows(String text) {
        return Start.texts(top().getView()).contains(text);
    }

    private void open(String title) throws InterruptedException {
        logIn("ann@example.com", "secret1");
        waitFor(() -> top() instanceof DeviceListFragment && shows(title));
        View row = find(top().getView(), title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
        waitFor(() -> !(top() instanceof DeviceListFragment));
    }

    private String saved(String key) {
        return PreferenceUtil.getStringPreference(main, key, "");
    }

    /** The three series a history period was drawn from, once the device's frames have come. */
    private boolean drawn(String key, int points) {
        String[] series = saved(key).split("-");
        return series.length == 3 && series[0].split(",").length == points && !saved(key).matches("[0,-]*");
    }

    @Test
    public void thermostatHistoryShowsEachPeriodFromTheDevicesFrames() throws Exception {
        Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000002", 1038, 6, "Hall", "1,22,21,0,0,0,1,0,1,5,35"));
        open("Hall");
        click(R.id.rl_histroy);
        waitFor(() -> top() instanceof ThermostatHistoryFragment && drawn("history_data_day1038000000000002", 24));
        click(R.id.hmv_year);
        waitFor(() -> drawn("history_data_year1038000000000002", 12));
    }

    @Test
    public void energyShowsEachPeriodsTotalFromTheDevicesAnswer() throws Exception {
        Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000005", 1038, 3, "Bath", "1,22,21,0,0,0,1,0,1"));
        open("Bath");
        click(R.id.rl_energy_t13);
        waitFor(() -> top() instanceof EnergyConsumptionFragment);
        waitFor(() -> shows("28.80"));
        click(R.id.rb_week);
        waitFor(() -> saved("sp_key_energy_week1038000000000005").startsWith("2,") && shows("201.6"));
    }
}

/*
 * Drives the login screen, and the screens reached from it, through MainActivity. It uses
 * inherited helpers such as type, click, logIn, field, top, waitFor and waitForToast, and the
 * cloud object held by Start. The tests cover logging in, remembering the password across a fresh
 * activity, field checks and mapped error toasts, registering, recovering a password by email, and
 * opening direct mode. Assertions check which fragment is on top, the texts and toasts shown, and,
 * for the remembered password, what the preferences hold.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.ui.activity.MainActivity;
import com.talvefen.saswell.ui.fragment.config.SsidListFragement;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;
import com.talvefen.saswell.ui.fragment.login.LoginFragment;
import com.talvefen.saswell.ui.fragment.register.RegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.constants.ServerAddress;
import com.talvefen.sdk.config.BuildConfig;
import standin.DeviceState;

/**
 * The account jobs from the login screen, as a user does them, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ScreenTestBase {

    @Test
    public void logInOpensTheAccountsDevicesInCloudMode() throws Exception {
        // Adds a device titled Hall to the account before login, so the device list has a known
        // entry to wait for.
        Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000002", 1038, 6, "Hall", "1,22,21,0,0,0,1,0,1,5,35"));

        type(R.id.et_user_name, "ann@example.com");
        type(R.id.et_password, "secret1");
        // The loading dialog must already be showing right after the click.
        top().getView().findViewById(R.id.btn_login).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // Waits until the device list is on top and shows Hall, and the dialog must be gone by
        // then.
        waitFor(() -> top() instanceof DeviceListFragment && Start.texts(top().getView()).contains("Hall"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void rememberedPasswordComesBackOnTheNextStartAndOnlyTheNameOtherwise() throws Exception {
        logIn("ann@example.com", "secret1");
        waitFor(() -> top() instanceof DeviceListFragment);
        // the password is kept only encrypted
        String stored = PreferenceUtil.getStringPreference(main, "user_password", "");
        // The stored value is also the failure message, so a failing run shows what was saved. It
        // must be non-empty and must not contain the plain password.
        assertFalse(stored, stored.isEmpty() || stored.contains("secret1"));

        // A newly built MainActivity stands for the next app start. After a login with cb_login
        // left as it was, both fields come back filled.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ann@example.com", field(R.id.et_user_name));
        assertEquals("secret1", field(R.id.et_password));

        ((CheckBox) top().getView().findViewById(R.id.cb_login)).setChecked(false);
        // With cb_login unchecked for this login, the next start restores only the user name and
        // leaves the password empty.
        logIn("ann@example.com", "secret1");
        waitFor(() -> top() instanceof DeviceListFragment);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ann@example.com", field(R.id.et_user_name));
        assertEquals("", field(R.id.et_password));
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheMappedErrors() throws Exception {
        // Each empty field produces its own toast.
        logIn("", "secret1");
        waitForToast(R.string.user_name_can_not_empty);
        logIn("ann@example.com", "");
        waitForToast(R.string.user_password_can_not_empty);

        // A wrong password maps to user_password_error.
        logIn("ann@example.com", "wrong");
        waitForToast(R.string.user_password_error);

        // Points both the app's account host and the SDK host at a local port where the test
        // expects no server. The login then ends in network_error and the login screen stays on
        // top.
        ServerAddress.accountHost = "http://127.0.0.1:9";
        BuildConfig.API_HOST = "127.0.0.1:9";
        logIn("ann@example.com", "secret1");
        waitForToast(R.string.network_error);
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void registerReturnsToLoginWithTheNewAccountFilledIn() throws Exception {
        // tv_register opens the register screen.
        click(R.id.tv_register);
        assertTrue(top() instanceof RegisterFragment);
        type(R.id.et_email, "bob@example.com");
        type(R.id.et_password, "secret2");
        type(R.id.et_verify_pssword, "secret2");
        click(R.id.btn_register);

        // After a successful registration the app returns to login with the new name and password
        // already filled in.
        waitFor(() -> top() instanceof LoginFragment);
        assertEquals("bob@example.com", field(R.id.et_user_name));
        assertEquals("secret2", field(R.id.et_password));
    }

    @Test
    public void registerChecksItsInputAndShowsTheServersRefusal() throws Exception {
        click(R.id.tv_register);
        type(R.id.et_email, "ann@example.com");
        // A three-character password fails the six-character minimum. Then mismatched entries
        // fail, and only matching valid input reaches the server, which refuses an email that is
        // already registered.
        type(R.id.et_password, "abc");
        type(R.id.et_verify_pssword, "abc");
        click(R.id.btn_register);
        waitForToast(R.string.password_length_must_not_be_less_than_six);

        type(R.id.et_password, "secret2");
        type(R.id.et_verify_pssword, "secret3");
        click(R.id.btn_register);
        waitForToast(R.string.two_password_not_match);

        type(R.id.et_verify_pssword, "secret2");
        click(R.id.btn_register);
        waitForToast(R.string.register_failed_email_already_exists);
        // After the refusal the user stays on the register screen.
        assertTrue(top() instanceof RegisterFragment);
    }

    @Test
    public void findPasswordByEmailAnswersAndReturnsToLogin() throws Exception {
        click(R.id.tv_forget);
        // Chooses recovery by email from the forgotten-password options.
        click(R.id.rl_find_passwd_email);
        type(R.id.et_email, "nobody@example.com");
        // An unknown email gets email_is_not_exists. A known one gets a success toast, and then
        // the login screen comes back on top.
        click(R.id.btn_find_passwd_email);
        waitForToast(R.string.email_is_not_exists);

        type(R.id.et_email, "ann@example.com");
        click(R.id.btn_find_passwd_email);
        waitForToast(R.string.find_password_success);
        waitFor(() -> top() instanceof LoginFragment);
    }

    @Test
    public void directOpensTheWifiListInDirectMode() throws Exception {
        // tv_direct skips login and opens the Wi-Fi list. The name of getNetworkMode shows which
        // mode the list was opened in.
        click(R.id.tv_direct);
        assertTrue(top() instanceof SsidListFragement);
        assertEquals("DIRECT_MODE", ((SsidListFragement) top()).getNetworkMode().name());
    }
}

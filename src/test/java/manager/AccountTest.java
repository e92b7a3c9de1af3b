/*
 * Checks one login outcome of DataManager.login against a local CloudServer with a single
 * registered account. Unlike CloudTestBase, only the account settings are pointed at the server
 * and no host services start. login() blocks in CloudTestBase.await until one of the listener
 * callbacks stores its result.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static manager.CloudTestBase.await;

import com.talvefen.sdk.config.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.constants.ServerAddress;
import manager.login.LoginListener;
import standin.CloudServer;

/**
 * The login rule that no screen test reaches, through DataManager, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private CloudServer cloud;
    /**
     * The same singleton that CloudTestBase uses, shared by every test.
     */
    private final DataManager manager = DataManager.getInstance();

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer();
        ServerAddress.accountHost = cloud.url();
        BuildConfig.API_HOST = cloud.host();
        cloud.addAccount("ann@example.com", "secret1");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Returns the Integer error code or the String token, so an assertion can compare against
     * either one.
     */
    private Object login(String account, String password) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        manager.login(account, password, new LoginListener() {
            @Override
            public void onError(int code) {
                result.set(code);
            }

            @Override
            public void onSuccess(String token) {
                result.set(token);
            }
        });
        return await(result);
    }

    @Test
    public void aPhoneNumberThatTheAuthorizePageRefusesIsNotTriedThroughTheSdk() throws Exception {
        // A phone-number account with the registered password must end in error code 1001, not a
        // token.
        assertEquals(1001, login("+8613800000000", "secret1"));
    }
}

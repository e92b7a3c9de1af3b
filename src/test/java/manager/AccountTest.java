package manager;

import static org.junit.Assert.assertEquals;
import static manager.CloudTestBase.await;

import com.talvefen.sdk.config.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import app.constants.ServerAddress;
import manager.login.LoginListener;
import manager.query.QueryListener;
import manager.query2.QueryCallback;
import standin.CloudServer;

/**
 * The account calls as the models make them, through DataManager, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private CloudServer cloud;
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
    public void loginWithRegisteredAccountGivesItsToken() throws Exception {
        String token = (String) login("ann@example.com", "secret1");
        assertEquals("ann@example.com", cloud.accountOf(token));
    }

    @Test
    public void failedLoginsGiveTheMappedCodes() throws Exception {
        assertEquals(20007, login("ann@example.com", "wrong"));
        assertEquals(20008, login("bob@example.com", "secret1"));
        // a phone number that the authorize page refuses is not tried through the SDK
        assertEquals(1001, login("+8613800000000", "secret1"));
    }

    @Test
    public void unreachableHostGivesNetworkError() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ServerAddress.accountHost = "http://127.0.0.1:" + closed.getLocalPort();
        assertEquals(1000, login("ann@example.com", "secret1"));
    }

    private Object register(String email, String password) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        manager.register(email, password, new QueryCallback() {
            @Override
            public void onResult(String userToken, String deviceName) {
                result.set(userToken + "/" + deviceName);
            }

            @Override
            public void onError(int code) {
                result.set(code);
            }
        });
        return await(result);
    }

    @Test
    public void registerNewEmailThenLogIn() throws Exception {
        assertEquals("cy@example.com/secret2", register("cy@example.com", "secret2"));
        assertEquals("cy@example.com", cloud.accountOf((String) login("cy@example.com", "secret2")));
    }

    @Test
    public void registerRefusesTakenOrMalformedEmail() throws Exception {
        assertEquals(20009, register("ann@example.com", "secret3"));
        assertEquals(20004, register("not-an-email", "secret3"));
    }

    private Object findPassword(String email) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        manager.findPassword(email, new QueryListener() {
            @Override
            public void onError(int code) {
                result.set(code);
            }

            @Override
            public void onComplete() {
                result.set("complete");
            }
        });
        return await(result);
    }

    @Test
    public void findPasswordForKnownAndUnknownEmail() throws Exception {
        assertEquals("complete", findPassword("ann@example.com"));
        assertEquals(20014, findPassword("zed@example.com"));
    }
}

/*
 * Launches the welcome screen against a local web server started for each test and checks where it
 * leads. A first run goes to the guide pages and server selection, and a run with a chosen server
 * goes to the main screen. A newer client on the server leads to the update screen, and a failed
 * login leads to the codes dialog. A flag file in the app's storage path marks the first run as
 * done, so the later-run tests create it before launch.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.tellanor.client.Driver;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.client.utils.DatabaseHelper;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;
import cn.tellanor.standin.WebStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: the launcher logs the device in and leads on to the screen onReady opens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    WebStandIn server;
    Driver driver = new Driver();

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server on the fixed default port, and tearDown stops it so the
        // next test can bind the port again.
        server = WebStandIn.start(WebStandIn.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks every 100 ms, at most 100 times (10 s), then asserts the top screen's exact class, so
     * a subclass would not pass.
     */
    void waitFor(Class<?> screen) {
        for (int i = 0; i < 100 && !screen.isInstance(driver.top()); i++) {
            driver.waitMs(100);
        }
        assertEquals(screen, driver.top().getClass());
    }

    @Test
    public void firstRunGuidePagesThenServerSelection() {
        WelcomeActivity welcome = driver.launch(WelcomeActivity.class);
        // Allows up to 5 s for the guide layout to appear.
        for (int i = 0; i < 50 && welcome.firstUserLayout.getVisibility() != View.VISIBLE; i++) {
            driver.waitMs(100);
        }
        assertEquals(View.VISIBLE, welcome.firstUserLayout.getVisibility());
        UserConfig config = UserConfig.getInstance(welcome);
        // The login has stored a non-empty token in the config.
        assertTrue(config.getLoginToken().length() > 0);
        // Three DPAD_RIGHT presses followed by DPAD_CENTER lead from the guide pages to server
        // selection.
        for (int i = 0; i < 3; i++) {
            driver.key("DPAD_RIGHT");
        }
        driver.key("DPAD_CENTER");
        waitFor(SelectServerActivity.class);
    }

    @Test
    public void laterRunPingsTheChosenServerAndOpensTheMainScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The flag file marks the first run as done, so no guide is shown.
        new File(AppInfoUtils.getStoragePath(app) + "/first_user_file_flag").createNewFile();
        ServerEntity chosen = new ServerEntity();
        chosen.setId(2);
        // Server 2 is saved and set as both the selection and its flag, and with these the welcome
        // screen goes on to the main screen.
        DatabaseHelper.getDb(app).save(chosen);
        UserConfig config = UserConfig.getInstance(app);
        config.setSelectServer(2);
        config.setSelectServerFlag(2);
        driver.launch(WelcomeActivity.class);
        waitFor(MainActivityN.class);
        // Reaching the main screen also sets the report flag.
        assertTrue(UserConfig.getInstance(app).isReport());
    }

    @Test
    public void newerClientIsDownloadedForTheInstallerAndAFailedDownloadSaysSo() throws Exception {
        server.newestClient(2);
        driver.launch(WelcomeActivity.class);
        waitFor(UpdateActivity.class);
        UpdateActivity update = (UpdateActivity) driver.top();
        java.util.Set<String> shown = new java.util.LinkedHashSet<>();
        // Samples the progress text every 100 ms while the update screen is on top, keeping
        // distinct texts in order. More than three distinct texts show that progress was reported
        // in steps.
        for (int i = 0; i < 100 && driver.top() == update; i++) {
            shown.add(update.progressText.getText().toString());
            driver.waitMs(100);
        }
        assertTrue(shown.toString(), shown.size() > 3 && update.progressBar.getProgress() == 100);
        assertEquals(WelcomeActivity.class, driver.top().getClass());
        // The downloaded file is handed over as a VIEW of a file URI with the Android package MIME
        // type.
        assertTrue(driver.handedOver.toString(), driver.handedOver.get(0).matches(
                "\\[started] android.intent.action.VIEW file:.*/update.apk application/vnd.android.package-archive"));
        // a package where nothing answers: the screen says so and lets Back through
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        // Binding port 0 picks a free port, and closing the socket leaves a port nothing listens
        // on, so the download fails at connect.
        closed.close();
        update = driver.launch(UpdateActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(),
                UpdateActivity.class).putExtra("url", "http://127.0.0.1:" + closed.getLocalPort() + "/update.apk"));
        driver.waitMs(500);
        assertEquals(update.getString(R.string.update_fail), update.progressText.getText().toString());
        driver.key("BACK");
        assertEquals(WelcomeActivity.class, driver.top().getClass());
    }

    @Test
    public void loginRefusedShowsTheCodesDialog() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        new File(AppInfoUtils.getStoragePath(app) + "/first_user_file_flag").createNewFile();
        // The next device_login call fails with the given code, and the screen shows the matching
        // login message.
        server.failNext.put("device_login", 10);
        driver.launch(WelcomeActivity.class);
        driver.waitMs(1500);
        String shown = String.join("|", driver.screenTexts());
        assertTrue(shown, shown.contains(app.getString(R.string.login_102)));
    }
}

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
        server = WebStandIn.start(WebStandIn.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void waitFor(Class<?> screen) {
        for (int i = 0; i < 100 && !screen.isInstance(driver.top()); i++) {
            driver.waitMs(100);
        }
        assertEquals(screen, driver.top().getClass());
    }

    @Test
    public void firstRunGuidePagesThenServerSelection() {
        WelcomeActivity welcome = driver.launch(WelcomeActivity.class);
        for (int i = 0; i < 50 && welcome.firstUserLayout.getVisibility() != View.VISIBLE; i++) {
            driver.waitMs(100);
        }
        assertEquals(View.VISIBLE, welcome.firstUserLayout.getVisibility());
        UserConfig config = UserConfig.getInstance(welcome);
        assertTrue(config.getLoginToken().length() > 0);
        for (int i = 0; i < 3; i++) {
            driver.key("DPAD_RIGHT");
        }
        driver.key("DPAD_CENTER");
        waitFor(SelectServerActivity.class);
    }

    @Test
    public void laterRunPingsTheChosenServerAndOpensTheMainScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        new File(AppInfoUtils.getStoragePath(app) + "/first_user_file_flag").createNewFile();
        ServerEntity chosen = new ServerEntity();
        chosen.setId(2);
        DatabaseHelper.getDb(app).save(chosen);
        UserConfig config = UserConfig.getInstance(app);
        config.setSelectServer(2);
        config.setSelectServerFlag(2);
        driver.launch(WelcomeActivity.class);
        waitFor(MainActivityN.class);
        assertTrue(UserConfig.getInstance(app).isReport());
    }

    @Test
    public void loginRefusedShowsTheCodesDialog() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        new File(AppInfoUtils.getStoragePath(app) + "/first_user_file_flag").createNewFile();
        server.failNext.put("device_login", 10);
        driver.launch(WelcomeActivity.class);
        driver.waitMs(1500);
        String shown = String.join("|", driver.screenTexts());
        assertTrue(shown, shown.contains(app.getString(R.string.login_102)));
    }
}

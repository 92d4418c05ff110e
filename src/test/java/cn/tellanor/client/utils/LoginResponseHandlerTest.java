/*
 * Feeds device_login reply bodies straight into LoginResponseHandler.onResult and watches the
 * listener: a good reply stores the account in UserConfig and calls onComplete, while every
 * failure reaches onError with a code. The reply template fills show_code_page from a format
 * argument.
 */
package cn.tellanor.client.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device_login reply rules: the account is stored, and errors reach the listener as codes. */
@RunWith(RobolectricTestRunner.class)
public class LoginResponseHandlerTest {

    /**
     * show_code_page is the %d; 0 leads to completion, 1 to code 9.
     */
    static final String OK = "{\"ret\":0,\"device\":{\"login_token\":\"TOK\",\"id\":5,\"gls\":{\"host\":\"127.0.0.1\",\"port\":7000},"
            + "\"account\":{\"id\":\"77\",\"nickname\":\"Ann\",\"coin\":9,\"email\":\"\",\"phone\":\"\",\"show_code_page\":%d,"
            + "\"exp\":1,\"next_lvl_exp\":2,\"curr_lvl_exp\":0,\"bean\":0,\"gold\":40,\"vip_level\":0,\"vip_valid_time\":0,"
            + "\"is_vip_expire\":1,\"level\":3,\"avatar\":\"\"}}}";

    /**
     * Starts at a value no reply yields, so a missing onError call shows.
     */
    int code = Integer.MIN_VALUE;
    String message;
    boolean completed;

    final RequestCallback listener = new RequestCallback() {
        @Override
        public void onError(int what, String msg) {
            code = what;
            message = msg;
        }

        @Override
        public void onComplete() {
            completed = true;
        }
    };

    /**
     * Each reply gets a fresh activity as context and a new handler.
     */
    void reply(String body) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginResponseHandler(UserConfig.getInstance(a), "", a, false, 0, listener).onResult(body);
    }

    @Test
    public void accountIsStoredAndTheListenerCompletes() {
        reply(String.format(OK, 0));
        // The stored values are read back through UserConfig obtained from another activity.
        Activity a = Robolectric.buildActivity(Activity.class).get();
        UserConfig config = UserConfig.getInstance(a);
        assertTrue(completed);
        assertEquals("TOK", config.getLoginToken());
        assertEquals("77", config.getUserId());
        assertEquals(40, config.getGold());
        // The account's coin of 9 is stored as gift coin, separate from the 40 gold.
        assertEquals(9, config.getGiftCoin());
        assertEquals(3, config.getLevel());
        // a stored token with no user id: no queue-server connection is made (parsing the id threw)
        config.setUserId("");
        // Passes as long as this call does not throw.
        GlsConnectManager.getInstance().connectToGls(a);
    }

    @Test
    public void errorsBecomeCodes() {
        // No body gives 998 and a body that is not JSON gives 997; a nonzero ret is passed on as
        // the code with its msg.
        reply(null);
        assertEquals(998, code);
        reply("not json");
        assertEquals(997, code);
        reply("{\"ret\":-102,\"msg\":\"elsewhere\"}");
        assertEquals(-102, code);
        assertEquals("elsewhere", message);
        reply("{\"ret\":10,\"msg\":\"expired\"}");
        assertEquals(10, code);
        // show_code_page 1 yields code 9 and no completion.
        reply(String.format(OK, 1));
        assertEquals(9, code);
        assertTrue(!completed);
    }
}

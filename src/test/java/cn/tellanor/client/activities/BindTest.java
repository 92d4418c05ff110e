/*
 * Exercises the security centre on an account logged in through LoggedInTest. bindAPhone goes from
 * the main menu to RegisterActivity, where it checks number checking, BACK from the code step, and
 * the wrong-code dialog. A right code then binds the phone on the server's "test-device" account.
 * changeToTheAccountOwningAnEmail first makes an "other" account over HTTP and gives it an email.
 * It then enters that email's code in RegisterActivity with type 3 and expects UserConfig to hold
 * the other account's id and token.
 */
package cn.tellanor.client.activities;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.utils.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J23: the security centre, a phone bind (code request, then code entry) and an account change. */
@RunWith(RobolectricTestRunner.class)
public class BindTest extends LoggedInTest {

    /** The code the stand-in "sends": four digits that follow from the address. */
    static String code(String address) {
        // floorMod keeps the value in 0..9999 even for a negative hash, and %04d pads it, so 7
        // becomes "0007".
        return String.format("%04d", Math.floorMod(address.hashCode(), 10000));
    }

    @Test
    public void bindAPhone() {
        d.launch(MainActivityN.class);
        d.click("main_menu_list", 1);
        d.click("secury_layout", -1);
        assertTrue(screen().contains("No phone bound"));
        d.click("bind_phone_btn", -1);
        assertEquals(RegisterActivity.class, d.top().getClass());
        d.text("12345678901");
        d.click("register_btn", -1);
        assertTrue(screen().contains("[toast] Please enter a valid phone number."));
        // No "codes" on the account shows the bad number was refused before any request reached
        // the server.
        assertNull(server.account("test-device").get("codes"));
        // The spaces are dropped, since the toast names 13812345678.
        d.text("138 1234 5678");
        d.click("register_btn", -1);
        assertTrue(waitFor("A verification code was sent to 13812345678").contains("sent to 13812345678"));
        // Back on the code step goes back to the number
        d.key("BACK");
        assertEquals(RegisterActivity.class, d.top().getClass());
        // The number step's button is visible again, and clicking it once more asks for a fresh
        // code.
        assertTrue(d.top().findViewById(cn.tellanor.dangbei12.R.id.register_btn).isShown());
        d.click("register_btn", -1);
        waitFor("A verification code was sent");
        // A code that is surely wrong: "0000" unless that is the right code, then "1111".
        d.text("0000".equals(code("13812345678")) ? "1111" : "0000");
        d.click("bind_btn", -1);
        String s = waitFor("Wrong verification code");
        assertTrue(s, s.contains("[dialog]") && s.contains("Wrong verification code"));
        d.click("ok_btn", -1);
        d.text(code("13812345678"));
        d.click("bind_btn", -1);
        // Polls up to 40 × 50 ms = 2 s for the bind to finish and MainActivityN to come back to
        // the front.
        for (int i = 0; i < 40 && !(d.top() instanceof MainActivityN); i++) {
            d.waitMs(50);
        }
        assertEquals("13812345678", server.account("test-device").getString("phone"));
        d.click("secury_layout", -1);
        assertTrue(screen().contains("Phone bound: 13812345678"));
    }

    @Test
    public void changeToTheAccountOwningAnEmail() throws Exception {
        // A device_login for "other" makes that account exist on the server; reading one byte is
        // enough to make the request go through.
        try (InputStream in = new URL("http://127.0.0.1:18080/api?m=Client&a=device_login&deviceid=other").openStream()) {
            in.read();
        }
        server.account("other").put("email", "me@example.com");
        d.launch(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", 3));
        d.text("me@example.com");
        d.click("register_btn", -1);
        waitFor("A verification code was sent");
        d.text(code("me@example.com"));
        d.click("bind_btn", -1);
        // Up to 2 s for every activity to finish once the account change is done.
        for (int i = 0; i < 40 && !d.stack.isEmpty(); i++) {
            d.waitMs(50);
        }
        UserConfig user = UserConfig.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(server.account("other").getString("id"), user.getUserId());
        assertEquals(server.account("other").getString("login_token"), user.getLoginToken());
    }
}

/*
 * Tests the daily sign-in screen. The first test opens it from the wallet, signs once, is refused
 * a second time the same day, and reopens it. Each step is checked against the test server's gift
 * coins and the adapter's sign flag. The second test feeds sign-info replies straight into the
 * response callback and checks which grid cell gets the focus and which is marked as today.
 */
package cn.tellanor.client.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tellanor.client.LoggedInTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J24: the daily sign-in screen from the wallet; the grid's day and focus rules. */
@RunWith(RobolectricTestRunner.class)
public class SignTest extends LoggedInTest {

    @Test
    public void signInOnceADay() {
        d.launch(MainActivityN.class);
        d.click("main_menu_list", 2);
        d.click("user_money_layout", -1);
        SignActivity sign = (SignActivity) d.top();
        waitFor("Signed in 0 days in a row");
        assertTrue(screen().contains("Gift coins: 50"));
        assertEquals(0, sign.signGrid.getSelectedItemPosition());
        d.click("sign_btn", -1);
        String s = waitFor("Signed in!");
        assertTrue(s, s.contains("Signed in 1 days in a row") && s.contains("[toast] Signed in!"));
        // Signing adds 5 gift coins on the server, from 50 to 55, and the screen's copy matches.
        assertEquals(55, server.account("test-device").getIntValue("gift_coin_num"));
        assertEquals(55, sign.userInfo.getGiftCoin());
        assertFalse(sign.signAdapter.ismCanSign());
        // a second sign the same day is refused
        d.click("sign_btn", -1);
        s = waitFor("already signed in today");
        assertTrue(s, s.contains("[dialog]") && s.contains("You have already signed in today"));
        d.click("ok_btn", -1);
        // The refused second sign leaves the server's coins at 55.
        assertEquals(55, server.account("test-device").getIntValue("gift_coin_num"));
        // the next visit shows today signed
        d.key("BACK");
        d.click("user_money_layout", -1);
        waitFor("Signed in 1 days in a row");
        assertFalse(((SignActivity) d.top()).signAdapter.ismCanSign());
        assertEquals(0, ((SignActivity) d.top()).signGrid.getSelectedItemPosition());
    }

    /** Days in a row and signed today decide the focused cell and today's cell. */
    @Test
    public void theFocusedAndTodayCells() {
        // The screen's own sign_info load fails once and ok_btn dismisses what that shows, so only
        // the replies fed below set the grid.
        server.failNext.put("sign_info", 1);
        SignActivity sign = d.launch(SignActivity.class);
        d.click("ok_btn", -1);
        // Each case is {days in a row, not yet signed, focused cell, today's cell}, with 1 − the
        // second value sent as is_sign_today. Unsigned: focus = min(days, 6) and today is that
        // cell, e.g. 9 → 6. Signed: focus = min(days − 1, 6) with today −1, e.g. 3 → 2.
        int[][] cases = {{0, 1, 0, 0}, {3, 1, 3, 3}, {3, 0, 2, -1}, {6, 1, 6, 6}, {6, 0, 5, -1}, {9, 1, 6, 6}, {9, 0, 6, -1}};
        for (int[] c : cases) {
            new SignInfoResponseCallback(sign).onResult("{\"ret\":0,\"my_wallet_info\":{\"continuously_day\":" + c[0]
                    + ",\"gift_coin_num\":1,\"bought_coin_num\":2,\"is_sign_today\":" + (1 - c[1])
                    + ",\"static_sign_in_info\":[{},{},{},{},{},{},{}]}}");
            d.waitMs(20);
            assertEquals("days " + c[0], c[2], sign.signGrid.getSelectedItemPosition());
            assertEquals("days " + c[0], c[3], sign.signAdapter.getTodayPosition());
        }
        // After the last case's 9 days, a successful sign shows 10.
        new SignCallback(sign).onResult("{\"ret\":0,\"continuously_sign_in\":{\"gift_coin_num\":40}}");
        assertEquals("Signed in 10 days in a row", sign.signDayText.getText().toString());
    }
}

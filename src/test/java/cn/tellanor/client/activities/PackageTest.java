/*
 * Opens a package screen by intent with packid 7, buys its first charge point with coin, and
 * checks both the success toast and the test server's account afterwards.
 */
package cn.tellanor.client.activities;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.tellanor.client.LoggedInTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20: a package opened by intent; one of its charge points bought with coin. */
@RunWith(RobolectricTestRunner.class)
public class PackageTest extends LoggedInTest {

    @Test
    public void buyAChargePointWithCoin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackageActivity.class).putExtra("packid", 7);
        d.launch(PackageActivity.class, intent);
        d.waitMs(500);
        assertTrue(String.join("|", d.screenTexts()).contains("Starter pack"));
        d.click("pack_buy_btn", -1);
        // The second argument is a list position here (first charge point), while -1 is used for
        // plain buttons.
        d.click("popwindows_listview", 0);
        d.click("use_coin_buy_btn", -1);
        d.waitMs(500);
        assertTrue(String.join("|", d.screenTexts()).contains("[toast] Purchase successful"));
        // The server's account, not the client's cache, shows that the coin was charged and charge
        // point 7001 recorded.
        assertEquals(45, server.account("test-device").getIntValue("gift_coin_num"));
        assertTrue(server.account("test-device").getJSONArray("packs").contains(7001));
    }
}

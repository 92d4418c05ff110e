/*
 * Drives the VIP purchase screen in a logged-in session against the test server, checking the
 * price line, the perks grid and the account after each purchase. The second test gives vip_info
 * hand-written replies to pin down which option becomes the monthly price. The price helper reads
 * the view that shows the price before purchase and the validity date after it.
 */
package cn.tellanor.client.activities;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.dangbei12.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J19: the VIP page, a purchase with enough gold, a refusal when short; the month price rule. */
@RunWith(RobolectricTestRunner.class)
public class VipTest extends LoggedInTest {

    String price(BuyVipActivity vip) {
        return ((TextView) vip.findViewById(R.id.vip_price_tv)).getText().toString();
    }

    @Test
    public void buyWithGoldThenShort() {
        BuyVipActivity vip = d.launch(BuyVipActivity.class);
        d.waitMs(500);
        // With the default reply the month costs 300 gold, and the grid lists six perks.
        assertEquals("VIP: 300 gold per month", price(vip));
        assertEquals(6, ((GridView) vip.findViewById(R.id.vip_jurisdiction_gridview)).getCount());
        d.click("buy_vip_btn", -1);
        d.click("vip_buy_btn", -1);
        d.waitMs(500);
        assertTrue(price(vip).startsWith("VIP valid until "));
        // The account starts with 500 gold, so this purchase leaves 500 - 300 = 200 and sets
        // vip_level to 1.
        assertEquals(1, server.account("test-device").getIntValue("vip_level"));
        d.click("buy_vip_btn", -1);
        d.click("vip_buy_btn", -1);
        d.waitMs(500);
        assertTrue(String.join("|", d.screenTexts()).contains("[toast] Not enough gold"));
        // A second purchase needs 300 but only 200 remain, so it is refused with a toast and the
        // gold stays at 200.
        assertEquals(200, server.account("test-device").getIntValue("gold"));
    }

    @Test
    public void monthPriceIsTheLast31DayOptionElseTheFirst() {
        // Two options last 2678400 seconds (31 × 86400); the later one, 280, is chosen over 300,
        // and the one-day option is ignored.
        server.rawNext.put("vip_info", "{\"ret\":0,\"vip_info\":[{\"gold\":100,\"deadline_time_increase\":86400},"
                + "{\"gold\":300,\"deadline_time_increase\":2678400},{\"gold\":280,\"deadline_time_increase\":2678400}]}");
        BuyVipActivity vip = d.launch(BuyVipActivity.class);
        d.waitMs(500);
        assertEquals("VIP: 280 gold per month", price(vip));
        d.key("BACK");
        // No option here lasts 31 days (86400 is one day, 8035200 is 93), so the first option,
        // 120, becomes the month price.
        server.rawNext.put("vip_info", "{\"ret\":0,\"vip_info\":[{\"gold\":120,\"deadline_time_increase\":86400},"
                + "{\"gold\":900,\"deadline_time_increase\":8035200}]}");
        vip = d.launch(BuyVipActivity.class);
        d.waitMs(500);
        assertEquals("VIP: 120 gold per month", price(vip));
    }
}

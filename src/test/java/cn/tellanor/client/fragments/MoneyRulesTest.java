/*
 * Checks the money rules: the bonus gold computed from the tiers, the price and discount line, the
 * custom amount field, the paging of payment history and the VIP expiry text. The static bonus
 * list and goldAmount of RechargeFragment are set or read directly, while the screens are driven
 * through the test server, whose next reply for a request name can be replaced. The text helper
 * reads a view of the screen on top.
 */
package cn.tellanor.client.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.ImeShadow;
import cn.tellanor.client.activities.BuyVipActivity;
import cn.tellanor.client.activities.HistoryPayActivity;
import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.entity.BonusGoldEntity;
import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.RechargeableItemLayout;
import cn.tellanor.dangbei12.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules of the money screens: the bonus, the discount, the typed amount, the history pages, the VIP expiry text. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest extends LoggedInTest {

    /**
     * Builds a bonus tier: buying gold amount earns bonus gold.
     */
    static BonusGoldEntity tier(int gold, int bonus) {
        BonusGoldEntity t = new BonusGoldEntity();
        t.setGold(gold);
        t.setBonus_gold(bonus);
        return t;
    }

    String text(int id) {
        return ((TextView) d.top().findViewById(id)).getText().toString();
    }

    @Test
    public void bonusTakesWholeTiersFromTheLargest() {
        RechargeFragment.bonusGoldList = Arrays.asList(tier(1000, 100), tier(5000, 600));
        // Tiers are taken whole, largest first: 999 is below every tier and earns nothing.
        assertEquals(100, RechargeFragment.getBonusGold(1000));
        assertEquals(0, RechargeFragment.getBonusGold(999));
        // 11000 takes two 5000 tiers (1200) and the remaining 1000 one 1000 tier (100), giving
        // 1300.
        assertEquals(1300, RechargeFragment.getBonusGold(11000));
        // 6500 takes one 5000 tier (600); the remaining 1500 takes one 1000 tier (100), giving
        // 700.
        assertEquals(700, RechargeFragment.getBonusGold(6500));
        RechargeFragment.bonusGoldList = Arrays.asList(tier(1000, 100));
        // With only the 1000 tier, 2500 holds it twice: 200, and the 500 left over earns nothing.
        assertEquals(200, RechargeFragment.getBonusGold(2500));
    }

    @Test
    @Config(shadows = ImeShadow.class)
    public void discountOnlyBelowOneAndTheTypedAmount() {
        // A discount of 1 means none, so the price line carries no discount part; 1000 gold costs
        // 10.0 yuan.
        server.rawNext.put("get_bonus_gold", "{\"ret\":0,\"bonus\":[{\"gold\":1000,\"bonus_gold\":100,\"discount\":1}]}");
        d.launch(RechargeableActivity.class);
        d.waitMs(500);
        assertEquals("Price: 10.0 yuan", text(R.id.gold_info_tv));
        // The screen is closed before the next launch so the next reply feeds a fresh screen.
        d.top().finish();
        d.follow();
        server.rawNext.put("get_bonus_gold", "{\"ret\":0,\"bonus\":[{\"gold\":1000,\"bonus_gold\":100,\"discount\":0.8},"
                + "{\"gold\":5000,\"bonus_gold\":600,\"discount\":0.8}]}");
        RechargeableActivity recharge = d.launch(RechargeableActivity.class);
        d.waitMs(500);
        // A discount of 0.8 is shown as 8.0/10.
        assertEquals("Price: 10.0 yuan, discount 8.0/10", text(R.id.gold_info_tv));

        RechargeableItemLayout custom = (RechargeableItemLayout) recharge.findViewById(R.id.custom_item_layout);
        RechargeableItemLayout preset = (RechargeableItemLayout) ((LinearLayout) recharge.findViewById(R.id.Gold_btn_layout)).getChildAt(0);
        custom.getItemRootLayout().performClick();
        // Typing into the custom field selects it and deselects the preset; 5000 matches the 5000
        // tier, so 600 bonus and 50.0 yuan.
        custom.getEditText().setText("5000");
        assertTrue(custom.getSelectFlag() && !preset.getSelectFlag());
        assertEquals("+600 bonus gold", custom.getGiftGoldTv().getText().toString());
        assertEquals("Price: 50.0 yuan, discount 8.0/10", text(R.id.gold_info_tv));
        // Clicking the preset moves the selection back and sets goldAmount to its 1000.
        preset.getItemRootLayout().performClick();
        assertTrue(preset.getSelectFlag() && !custom.getSelectFlag());
        assertEquals(1000, RechargeFragment.goldAmount);

        // With 0 typed, pressing recharge ends in the order failure toast and no order number is
        // shown.
        custom.getEditText().setText("0");
        d.click("rechargeab_btn", -1);
        d.waitMs(300);
        String screen = String.join("|", d.screenTexts());
        assertTrue(screen, screen.contains("[toast] Could not create the order, please try again.") && !screen.contains("Order number"));
        d.key("BACK");
        // Back closes the recharge screen.
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void historyPagesRoundUpAndAnEmptyListIsOnePage() {
        // A count of 0 still shows one page, and both page keys are refused on it with their
        // toasts.
        server.rawNext.put("coin_payment_list", "{\"ret\":0,\"result\":{\"count\":0,\"page\":1,\"payments\":[]}}");
        d.launch(HistoryPayActivity.class);
        d.waitMs(500);
        assertTrue(String.join("|", d.screenTexts()).contains("0 records, page 1/1"));
        d.key("PAGE_UP");
        assertTrue(String.join("|", d.screenTexts()).contains("[toast] This is the first page."));
        d.key("PAGE_DOWN");
        assertTrue(String.join("|", d.screenTexts()).contains("[toast] This is the last page."));
        // Switching to the card tab loads its own list; 20 records fill two pages.
        server.rawNext.put("card_payment_list", "{\"ret\":0,\"result\":{\"count\":20,\"page\":1,\"payments\":[]}}");
        d.click("history_card_tab", -1);
        d.waitMs(500);
        assertTrue(String.join("|", d.screenTexts()).contains("20 records, page 1/2"));
    }

    @Test
    public void vipExpiryText() {
        UserConfig user = UserConfig.getInstance(RuntimeEnvironment.getApplication());
        // The valid time is stored in seconds; formatTime takes milliseconds, hence the × 1000
        // below.
        user.setVipValidTime(1765800000L);
        user.setVipExpire(true);
        d.launch(BuyVipActivity.class);
        d.waitMs(500);
        String date = AppInfoUtils.formatTime(1765800000L * 1000L);
        assertEquals("Your VIP expired on " + date, text(R.id.vip_price_tv));
        assertEquals("Renew VIP", text(R.id.buy_vip_btn));
        d.key("BACK");
        // Without the expired flag the same date is shown as the validity end.
        user.setVipExpire(false);
        d.launch(BuyVipActivity.class);
        d.waitMs(500);
        assertEquals("VIP valid until " + date, text(R.id.vip_price_tv));
    }
}

package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.tellanor.client.Driver;
import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J5, J6: a game's details; buying a charge point; the payment type and balance rules. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest extends LoggedInTest {

    UserConfig config;

    @Before
    public void setUp() throws Exception {
        config = UserConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setSelectServerFlag(2);
        config.setSelectServer(2);
    }

    /** Opens a game's detail screen and waits for its game_info (QueueTest starts its games here too). */
    static GameDetailActivity open(Driver d, String gameId) {
        GameDetailActivity.currentGame = null;
        Intent it = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
        it.putExtra("gameid", gameId);
        GameDetailActivity a = d.launch(GameDetailActivity.class, it);
        for (int i = 0; i < 60 && GameDetailActivity.currentGame == null; i++) {
            d.waitMs(50);
        }
        d.waitMs(100);
        return a;
    }

    @Test
    public void detailsButtonsAndBack() {
        GameDetailActivity a = open(d, "101");
        assertTrue(screen(), screen().contains("Star Racer|Type: Racing|Players: up to 2|Saves: Supported"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.free_btn).getVisibility());
        assertEquals(View.VISIBLE, a.buyBtn.getVisibility());
        // trial seconds reach the game screen as milliseconds
        assertEquals(600000L, GameActivity.m_GameInfo.left_milliseconds);
        d.click("save_manager_btn", -1);
        assertEquals(SaveActivity.class, d.top().getClass());
        d.key("BACK");
        d.waitMs(100);
        d.key("BACK");
        assertTrue(a.isFinishing());
        // channel mode: Start before this game's data has come does nothing, not the last game's start
        WelcomeBaseActivity.channelMode = true;
        try {
            server.failNext.put("game_info", 5);
            d.launch(GameDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameid", "102"));
            d.waitMs(500);
            String before = screen();
            d.click("start_game_btn", -1);
            d.waitMs(1000);
            assertEquals(before, screen());
        } finally {
            WelcomeBaseActivity.channelMode = false;
        }
    }

    @Test
    public void buyAChargePointWithCoinThenAShortBalance() {
        GameDetailActivity a = open(d, "101");
        d.click("buy_btn", -1);
        // the list pops up on the next frame drawn
        a.buyBtn.getViewTreeObserver().dispatchOnDraw();
        assertTrue(a.chargePointPopup.getPopupWindow().isShowing());
        ListView list = (ListView) a.chargePointPopup.getPopupWindow().getContentView().findViewById(R.id.popwindows_listview);
        list.performItemClick(null, 0, 0);
        d.click("use_coin_buy_btn", -1);
        for (int i = 0; i < 40 && GameDetailActivity.currentGame.getExpired() != 0; i++) {
            d.waitMs(50);
        }
        assertTrue(screen().contains("Purchase successful"));
        assertEquals(0, GameDetailActivity.currentGame.getExpired());
        assertEquals(server.account(config.getUuid()).getIntValue("bought_coin_num")
                + server.account(config.getUuid()).getIntValue("gift_coin_num"), config.getBuyCoin() + config.getGiftCoin());
        assertEquals(40, config.getBuyCoin() + config.getGiftCoin());
        d.key("BACK");

        // Kingdom Saga costs 200 coins or 900 gold: the sign-in prompt, no request
        a = open(d, "103");
        a.chargeDialog.dismiss();
        a.purchase(GameDetailActivity.currentGame.getChargepoints().get(0), false);
        assertTrue(screen(), screen().contains("[dialog]"));
        assertEquals(500, server.account(config.getUuid()).getIntValue("gold"));
    }

    @Test
    public void balanceRules() {
        GameDetailActivity a = open(d, "105");
        ChargePointsEntity cp = GameDetailActivity.currentGame.getChargepoints().get(0);
        // gold equal to the price is enough; coin -1 is not offered: the dialog closes, nothing is bought
        config.setGold(80);
        a.showChargeDialog(cp);
        assertFalse(a.chargeDialog.findViewById(R.id.use_coin_buy_btn).isEnabled());
        a.chargeDialog.findViewById(R.id.use_coin_buy_btn).performClick();
        assertFalse(a.chargeDialog.isShowing());
        a.purchase(cp, false);
        for (int i = 0; i < 40 && config.getGold() == 80; i++) {
            d.waitMs(50);
        }
        assertEquals(420, server.account(config.getUuid()).getIntValue("gold"));
        // coins one short of the price: sign-in prompt
        config.setBuyCoin(0);
        config.setGiftCoin(9);
        cp.setCoin(10);
        a.purchase(cp, true);
        d.waitMs(100);
        assertTrue(screen(), screen().contains("[dialog]"));
        assertEquals(50, server.account(config.getUuid()).getIntValue("gift_coin_num"));
    }

    @Test
    public void paymentTypeChoice() {
        GameDetailActivity a = open(d, "101");
        // VIP-only game for a non-VIP player: refused
        GameDetailActivity.currentGame.setVip_level(1);
        a.tryStartGame(2, false);
        assertTrue(screen().contains(a.getString(R.string.startgame_tips)));
        GameDetailActivity.currentGame.setVip_level(0);
        // coin price 5: paying per play needs more than 5 coins and asks for confirmation
        config.setBuyCoin(0);
        config.setGiftCoin(6);
        GameActivity.m_GameInfo.payment_type = 0;
        a.tryStartGame(2, false);
        assertEquals(2, GameActivity.m_GameInfo.payment_type);
        assertTrue(screen(), screen().contains("[dialog]"));
        d.frontDialog().dismiss();
        // trial chosen: payment 0
        a.tryStartGame(2, true);
        assertEquals(0, GameActivity.m_GameInfo.payment_type);
        // bought: 4; arcade: 1
        GameDetailActivity.currentGame.setExpired(0);
        a.tryStartGame(2, false);
        assertEquals(4, GameActivity.m_GameInfo.payment_type);
        GameDetailActivity.currentGame.setCategory(2);
        a.tryStartGame(2, false);
        assertEquals(1, GameActivity.m_GameInfo.payment_type);
    }
}

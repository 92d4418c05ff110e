package cn.tellanor.client.activities;

import android.content.Intent;

import com.tellanor.clientcore.GlsConnect;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.entity.SavesEntity;
import cn.tellanor.client.utils.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15: the save manager from the game detail screen: serials, default, new serial, delete, market, use a save. */
@RunWith(RobolectricTestRunner.class)
public class SaveManagerTest extends LoggedInTest {

    @Before
    public void setUp() throws Exception {
        UserConfig config = UserConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setSelectServer(2);
        config.setSelectServerFlag(2);
    }

    void until(BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            d.waitMs(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void useABoughtSaveReadOnly() {
        d.launch(GameDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)
                .putExtra("gameid", "101"));
        until(() -> String.join("|", d.screenTexts()).contains("Star Racer"));
        d.click("save_manager_btn", -1);
        SaveActivity save = (SaveActivity) d.top();
        List<SavesEntity>[] serials = new List[1];
        BooleanSupplier loaded = () -> (serials[0] = save.pagerAdapter.getmMySaveFragment().getSaveListAdapter().getmList()).size() > 0;
        until(loaded);
        assertEquals(1, serials[0].get(0).getId());
        // the second serial becomes the default: it comes first
        d.click("save_grid", 6);
        d.click("ok_btn", -1);
        until(() -> loaded.getAsBoolean() && serials[0].get(0).getId() == 2);
        d.click("new_serial_btn", -1);
        until(() -> loaded.getAsBoolean() && serials[0].size() == 3);
        // delete save 21 with X after confirming: its slot is empty
        d.click("save_grid", 1);
        d.key("BACK");
        d.key("BUTTON_X");
        d.click("ok_btn", -1);
        until(() -> loaded.getAsBoolean() && serials[0].get(0).getSaves().get(0).getId() == -1);
        // buy a save with coins: it appears in the default serial, the coins drop
        d.key("BUTTON_R1");
        until(() -> d.screenTexts().contains("Star Racer: all tracks open"));
        d.click("save_market_lv", 0);
        d.click("use_coin_buy_btn", -1);
        until(() -> loaded.getAsBoolean() && serials[0].get(0).getSaves().get(0).getId() != -1);
        int bought = serials[0].get(0).getSaves().get(0).getId();
        assertEquals(42, UserConfig.getInstance(save).getBuyCoin() + UserConfig.getInstance(save).getGiftCoin());
        // use it read-only: the game detail screen starts the game with it
        d.key("BUTTON_L1");
        GlsConnect.received.clear();
        d.click("save_grid", 1);
        d.click("cancel_btn", -1);
        until(() -> GlsConnect.received.toString().contains("save=" + bought + " serial=2"));
        assertTrue(save.isDestroyed());
    }
}

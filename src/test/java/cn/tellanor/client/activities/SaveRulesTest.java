/*
 * Checks the save manager's rules through its activity methods rather than key paths. `open`
 * launches it for Star Racer, and `serials` reads the serial list its fragment's adapter holds.
 * `choose` opens the mode dialog for a serial and save and returns the result bundle the activity
 * finishes with. The tests cover which save and mode come back whatever the grid selection, each
 * branch of deleting, reloading after an upload broadcast, and a purchase refused for want of
 * coin.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.entity.SavesEntity;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 rules: the grid position of a chosen save, delete's branches, refresh on upload, a purchase short of coins. */
@RunWith(RobolectricTestRunner.class)
public class SaveRulesTest extends LoggedInTest {

    /** The save manager of Star Racer (serial 1: saves 11, 12 not deletable; serial 2 deletable: save 21). */
    SaveActivity open() {
        // Polls up to 60 × 50 ms (3 s) until both serials have loaded; callers assume two serials.
        SaveActivity save = d.launch(SaveActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SaveActivity.class).putExtra("game_info", "Star Racer").putExtra("gameid", "101"));
        for (int i = 0; i < 60 && serials(save).size() < 2; i++) {
            d.waitMs(50);
        }
        return save;
    }

    List<SavesEntity> serials(SaveActivity save) {
        return save.pagerAdapter.getmMySaveFragment().getSaveListAdapter().getmList();
    }

    /**
     * The grid selection is set first so the test can show that the result comes from the ids
     * passed in, not from where the grid is.
     */
    Bundle choose(SaveActivity save, int gridSelection, int serialId, int saveId, int button) {
        save.pagerAdapter.getmMySaveFragment().getSaveGrid().setSelection(gridSelection);
        save.showSaveModeDialog(serialId, saveId);
        save.saveModeDialog.findViewById(button).performClick();
        // The dialog's button finishes the activity with RESULT_OK and the choice in the
        // "save_data" bundle.
        assertEquals(SaveActivity.RESULT_OK, shadowOf(save).getResultCode());
        return shadowOf(save).getResultIntent().getBundleExtra("save_data");
    }

    @Test
    public void theChosenSaveAndSerialWhateverTheGridSelection() {
        // the fifth slot of a serial is a save like the others
        Bundle b = choose(open(), 5, 1, 15, R.id.ok_btn);
        assertEquals(15, b.getInt("saveid"));
        assertEquals(1, b.getInt("serials_id"));
        // ok_btn returns mode 1, while cancel_btn below returns mode 2.
        assertEquals(1, b.getInt("mode"));
        // no grid selection (touch): the chosen serial still goes back
        b = choose(open(), -1, 2, 21, R.id.cancel_btn);
        assertEquals(21, b.getInt("saveid"));
        assertEquals(2, b.getInt("serials_id"));
        assertEquals(2, b.getInt("mode"));
    }

    /**
     * Texts from every poll are joined, so a toast that disappears between polls still counts; it
     * waits up to 40 × 50 ms.
     */
    void toast(SaveActivity save, int text) {
        String s = "";
        for (int i = 0; i < 40 && !s.contains("[toast] " + save.getString(text)); i++) {
            d.waitMs(50);
            s += String.join("|", d.screenTexts());
        }
        assertTrue(s, s.contains("[toast] " + save.getString(text)));
    }

    @Test
    public void deleteBranches() {
        SaveActivity save = open();
        // Position 0 is serial 1, which cannot be deleted, and position 2 is one of its saves,
        // which cannot be deleted either.
        save.onDeleteRequested(0);
        toast(save, R.string.canot_del_serial_tips);
        save.onDeleteRequested(2);
        toast(save, R.string.canot_del_save);
        save.onDeleteRequested(3);
        toast(save, R.string.del_save_tips);
        // a deletable save asks first; cancel keeps it
        save.onDeleteRequested(7);
        assertTrue(save.deleteDialog.isShowing());
        save.deleteDialog.findViewById(R.id.cancel_btn).performClick();
        d.waitMs(300);
        assertEquals(21, serials(save).get(1).getSaves().get(0).getId());
        // a deletable serial goes at once
        save.onDeleteRequested(6);
        toast(save, R.string.del_serial_success);
        for (int i = 0; i < 40 && serials(save).size() != 1; i++) {
            d.waitMs(50);
        }
        assertEquals(1, serials(save).size());
        // an upload elsewhere: the list is loaded again
        server.account("test-device").getJSONObject("serials").getJSONArray("101").clear();
        save.sendBroadcast(new Intent("save_upload_success_action"));
        d.waitMs(500);
        assertEquals(0, serials(save).size());
    }

    @Test
    public void aPurchaseShortOfCoinsShowsTheSignInPrompt() {
        UserConfig config = UserConfig.getInstance(RuntimeEnvironment.getApplication());
        // Five gift coins and no bought coins are too few for the market save.
        config.setBuyCoin(0);
        config.setGiftCoin(5);
        SaveActivity save = open();
        d.click("savemarket_tv", -1);
        for (int i = 0; i < 40 && !d.screenTexts().contains("Star Racer: all tracks open"); i++) {
            d.waitMs(50);
        }
        d.click("save_market_lv", 0);
        d.click("use_coin_buy_btn", -1);
        String s = String.join("|", d.screenTexts());
        assertTrue(s, s.contains(save.getString(R.string.no_coin_tips)) && s.contains(save.getString(R.string.go_sign)));
        // The refusal happens before any purchase reaches the server.
        assertTrue(server.account("test-device").getJSONArray("bought_sales").isEmpty());
    }
}

/*
 * Drives the wallet tab of the main screen in a logged-in session: the gold balance is shown, the
 * redeem screen opens, a card code is submitted, and after going back the tab shows the new
 * balance.
 */
package cn.tellanor.client.fragments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.activities.ConversionCenterActivity;
import cn.tellanor.client.activities.MainActivityN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17: the wallet tab shows the balances, opens its screens and shows the new balance on return. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends LoggedInTest {

    @Test
    public void balancesAndARedeemedCard() {
        d.launch(MainActivityN.class);
        // Index 2 of the main menu is the wallet; the account starts with 500 gold.
        d.click("main_menu_list", 2);
        assertTrue(String.join("|", d.screenTexts()).contains("Gold: 500"));
        d.click("conversion_center_layout", -1);
        assertEquals(ConversionCenterActivity.class, d.top().getClass());
        d.text("TELL-1000");
        d.click("conversion_submit_btn", -1);
        d.waitMs(500);
        d.key("BACK");
        assertEquals(MainActivityN.class, d.top().getClass());
        // The card TELL-1000 adds 1000 gold: 500 + 1000 = 1500 after returning.
        assertTrue(String.join("|", d.screenTexts()).contains("Gold: 1500"));
    }
}

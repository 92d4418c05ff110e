/*
 * Drives the user centre tab of the main screen in a logged-in session: a typed nickname is sent
 * to the test server, stored in UserConfig and shown, while a blank one is refused before sending.
 * The account begins with the nickname Player.
 */
package cn.tellanor.client.fragments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.client.activities.MainActivityN;
import cn.tellanor.client.utils.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J22: the user centre tab shows the account; a new nickname is sent, stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends LoggedInTest {

    @Test
    public void changeTheNickname() {
        d.launch(MainActivityN.class);
        // Index 1 of the main menu is the user centre tab.
        d.click("main_menu_list", 1);
        assertTrue(String.join("|", d.screenTexts()).contains("Player"));
        d.click("user_name_layout", -1);
        // Spaces are removed from the name, so " New Hero " is sent as "NewHero".
        d.text(" New Hero ");
        d.click("ok_btn", -1);
        // Polls the server up to 40 × 50 ms = 2 s for the new name, then waits briefly for the
        // screen.
        for (int i = 0; i < 40 && !"NewHero".equals(server.account("test-device").getString("nickname")); i++) {
            d.waitMs(50);
        }
        d.waitMs(100);
        assertEquals("NewHero", server.account("test-device").getString("nickname"));
        assertEquals("NewHero", UserConfig.getInstance(d.top()).getNickname());
        String screen = String.join("|", d.screenTexts());
        // The bars on both sides make sure NewHero is a whole text of the screen.
        assertTrue(screen, screen.contains("|NewHero|") && screen.contains("[toast] Nickname changed."));
    }

    @Test
    public void aBlankNicknameIsNotSent() {
        d.launch(MainActivityN.class);
        d.click("main_menu_list", 1);
        d.click("user_name_layout", -1);
        // Only spaces count as blank: a toast appears and the server still holds Player.
        d.text("   ");
        d.click("ok_btn", -1);
        d.waitMs(300);
        assertTrue(String.join("|", d.screenTexts()).contains("[toast] The nickname cannot be empty."));
        assertEquals("Player", server.account("test-device").getString("nickname"));
    }
}

/*
 * Redeems the card "TELL-5000" twice through ConversionCenterActivity, reached from
 * ConversionActivity. It expects the gold shown to become 5500 after the first redemption. After
 * the second, the gold stays the same and a used-card toast appears.
 */
package cn.tellanor.client.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tellanor.client.LoggedInTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J21: the conversion screen leads to the card redemption; a card gives its gold once. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest extends LoggedInTest {

    @Test
    public void aCardRedeemsOnce() {
        d.launch(ConversionActivity.class);
        d.click("conversion_go_btn", -1);
        assertEquals(ConversionCenterActivity.class, d.top().getClass());
        d.text("TELL-5000");
        d.click("conversion_submit_btn", -1);
        // A fixed 500 ms for the reply, not a poll.
        d.waitMs(500);
        assertTrue(String.join("|", d.screenTexts()).contains("Gold: 5500"));
        d.text("TELL-5000");
        d.click("conversion_submit_btn", -1);
        d.waitMs(500);
        String screen = String.join("|", d.screenTexts());
        // The "|" after 5500 makes the amount match exactly, so "Gold: 55000" would fail.
        assertTrue(screen, screen.contains("Gold: 5500|") && screen.contains("[toast] This card has already been used"));
        assertEquals(5500, server.account("test-device").getIntValue("gold"));
    }
}

/*
 * Opens the recharge screen and creates an order from a preset amount, whose page shows an amount
 * and a QR image. Refreshing before payment keeps the order page with a toast. Once the test marks
 * the order paid on the test server, the next refresh shows the new gold balance.
 */
package cn.tellanor.client.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.dangbei12.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J16: recharge with a preset amount, the order and its QR, the unpaid check, then (paid by the test) the success page. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends LoggedInTest {

    @Test
    public void presetOrderStaysUnpaidUntilPaid() {
        RechargeableActivity recharge = d.launch(RechargeableActivity.class);
        d.waitMs(800);
        // The test server supplies three preset amounts, each a child of this layout.
        assertEquals(3, ((LinearLayout) recharge.findViewById(R.id.Gold_btn_layout)).getChildCount());
        d.click("rechargeab_btn", -1);
        d.waitMs(800);
        String screen = String.join("|", d.screenTexts());
        // The first preset tops up 1000 gold for 8.00 yuan.
        assertTrue(screen, screen.contains("Top up 1000 gold|Amount: 8.00 yuan"));
        assertNotNull(((ImageView) recharge.findViewById(R.id.alipay_qr_img)).getDrawable());

        d.click("payed_refresh_btn", -1);
        d.waitMs(500);
        screen = String.join("|", d.screenTexts());
        assertTrue(screen, screen.contains("[toast] The payment is not complete yet.") && screen.contains("Order number"));

        // The order number is read from the activity's static order and marked paid directly on
        // the test server.
        server.markPaid(RechargeableActivity.rechargeOrder.getOut_trade_no());
        d.click("payed_refresh_btn", -1);
        d.waitMs(500);
        // Only the balance after a successful refresh is checked; the earlier unpaid refresh must
        // leave the order page open.
        assertTrue(String.join("|", d.screenTexts()).contains("Gold balance: 1600"));
    }
}

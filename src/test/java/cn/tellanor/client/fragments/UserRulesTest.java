/*
 * Checks the phone and e-mail validators directly, then which validator the register screen
 * applies for each bind type given in its intent. Each test starts a local web server on the
 * default port and stops it afterwards. The submit helper opens the screen, types, presses
 * register and closes it again.
 */
package cn.tellanor.client.fragments;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.tellanor.client.Driver;
import cn.tellanor.client.activities.RegisterActivity;
import cn.tellanor.standin.WebStandIn;

import static cn.tellanor.client.utils.ClientUtils.isValidEmail;
import static cn.tellanor.client.utils.ClientUtils.isValidPhone;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The phone and e-mail rules, and which rule the account step applies for each bind type. */
@RunWith(RobolectricTestRunner.class)
public class UserRulesTest {

    @Test
    public void phoneAndEmailRules() {
        // Accepted 11-digit numbers here start 130, 159, 170, 188 and 147.
        for (String ok : new String[] {"13012345678", "15912345678", "17000000000", "18888888888", "14700000000"}) {
            assertTrue(ok, isValidPhone(ok));
        }
        // Rejected: prefixes 146, 166, 199 and 12, ten or twelve digits, a letter and the empty
        // string.
        for (String bad : new String[] {"14612345678", "16612345678", "19912345678", "12345678901", "1301234567",
                "130123456789", "1301234567a", ""}) {
            assertFalse(bad, isValidPhone(bad));
        }
        // Dots, dashes, underscores, several domain levels and a six-letter ending are accepted.
        assertTrue(isValidEmail("a.b-c_d@mail.example.com"));
        assertTrue(isValidEmail("a@b.museum"));
        // Rejected: a one-letter ending, a plus sign, a double dot, no @, no dot after the @, and
        // the empty string.
        for (String bad : new String[] {"a@b.c", "a+b@x.com", "a@b..com", "ab.com", "a@b", ""}) {
            assertFalse(bad, isValidEmail(bad));
        }
    }

    WebStandIn server;
    Driver d = new Driver();

    @Before
    public void setUp() throws Exception {
        server = WebStandIn.start(WebStandIn.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns every screen text joined by bars, taken before the screen is closed so the next call
     * starts a new screen.
     */
    String submit(int type, String account) {
        d.launch(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", type));
        d.text(account);
        d.click("register_btn", -1);
        String s = String.join("|", d.screenTexts());
        d.top().finish();
        d.follow();
        return s;
    }

    @Test
    public void theRuleFollowsTheBindTypeOrTheInput() {
        String phoneUnlaw = "[toast] Please enter a valid phone number.", mailUnlaw = "[toast] Please enter a valid e-mail address.";
        // Bind type 1 applies the phone rule and type 2 the e-mail rule, whatever the input looks
        // like.
        assertTrue(submit(1, "me@example").contains(phoneUnlaw));
        assertTrue(submit(2, "13812345678").contains(mailUnlaw));
        // changing the account: digits are a phone number, anything else an e-mail address
        assertTrue(submit(3, "14612345678").contains(phoneUnlaw));
        // The trailing x makes the input more than digits, so the e-mail rule applies and fails.
        assertTrue(submit(3, "1381234567x").contains(mailUnlaw));
    }
}

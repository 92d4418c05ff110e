package cn.tellanor.client;

import org.junit.After;
import org.junit.Before;

import cn.tellanor.standin.WebStandIn;

/** A test on a box logged in to the web stand-in, which runs for each test. */
public abstract class LoggedInTest {

    protected WebStandIn server;
    protected Driver d = new Driver();

    @Before
    public void startStandInAndLogIn() throws Exception {
        server = WebStandIn.start(WebStandIn.DEFAULT_PORT);
        Driver.logIn();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** The texts on screen, joined by "|". */
    protected String screen() {
        return String.join("|", d.screenTexts());
    }

    /** The screen once it shows this text (a toast is reported once). */
    protected String waitFor(String text) {
        String s = screen();
        for (int i = 0; i < 40 && !s.contains(text); i++) {
            d.waitMs(50);
            s = screen();
        }
        return s;
    }
}

/*
 * Plays a list of steps against the app, each line going through a Driver or the WebStandIn
 * server. The steps come from the built-in list or from the file named by the steps property. The
 * server is started before WelcomeActivity is launched, so the screen's first requests can reach
 * it. Each line is dispatched by its first word, and the line and d.screen() are printed after it.
 * The server is stopped in the finally block, even when a step throws.
 */
package cn.tellanor.client;

import android.app.Activity;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.tellanor.client.activities.WelcomeActivity;
import cn.tellanor.standin.WebStandIn;

/**
 * The start command (README): starts the web stand-in, launches the launcher activity in Robolectric,
 * then plays the steps file named by -Dsteps (one action a line), printing the front activity and the
 * texts on screen after each step. Left out of a plain `mvn test` (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xlarge-land")
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // "none" is both the default and a sentinel, so passing -Dsteps=none also plays the
        // built-in list.
        String steps = System.getProperty("steps", "none");
        // Without a steps file: a first start, through the guide pages to the screen onReady opens.
        List<String> lines = "none".equals(steps)
                ? Arrays.asList("wait 3000", "key DPAD_RIGHT", "key DPAD_RIGHT", "key DPAD_RIGHT", "key ENTER", "wait 3000")
                : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
        // Started before the try, so stop() in finally only runs once a server exists.
        WebStandIn server = WebStandIn.start(WebStandIn.DEFAULT_PORT);
        try {
            Driver d = new Driver();
            d.launch(WelcomeActivity.class);
            System.out.println("> start\n  " + d.screen());
            for (String line : lines) {
                line = line.trim();
                // Blank lines and lines starting with "#" are skipped and print nothing.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Splitting at the first space only keeps the argument whole: "text 138 1234 5678"
                // gives the argument "138 1234 5678", and a one-word line gets "".
                String[] p = line.split(" ", 2);
                String arg = p.length > 1 ? p[1] : "";
                switch (p[0]) {
                    case "key": d.key(arg); break;
                    case "click": {
                        String[] c = arg.split(" ", 2);
                        // A second word made only of digits is an index, and any other second word
                        // is text: "click main_menu_list 1" calls click("main_menu_list", 1),
                        // "click ok_btn Yes" calls click("ok_btn", "Yes"), and "click buy_btn"
                        // passes -1.
                        if (c.length > 1 && !c[1].matches("\\d+")) {
                            d.click(c[0], c[1]);
                        } else {
                            d.click(c[0], c.length > 1 ? Integer.parseInt(c[1]) : -1);
                        }
                        break;
                    }
                    case "touch": d.touch(arg); break;
                    case "open": {
                        // an activity started by intent over the front screen, as the system would
                        String[] o = arg.split(" ");
                        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                                "cn.tellanor.client.activities." + o[0]);
                        for (int i = 1; i < o.length; i++) {
                            // Each word after the class name must hold "="; a value of digits only
                            // goes in as an int extra, so "open RegisterActivity type=3" puts int
                            // 3 under "type".
                            String[] kv = o[i].split("=", 2);
                            if (kv[1].matches("\\d+")) {
                                intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                            } else {
                                intent.putExtra(kv[0], kv[1]);
                            }
                        }
                        // The class is loaded by the name the intent carries, so the launched
                        // class and the intent's component always agree.
                        d.launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
                        break;
                    }
                    case "text": d.text(arg); break;
                    case "wait": d.waitMs(Long.parseLong(arg)); break;
                    case "shot": d.shot(arg); break;
                    // "screen" changes nothing; it exists only to get the print below.
                    case "screen": break;
                    case "restart": d.restart(WelcomeActivity.class); break;
                    case "update": server.newestClient(Integer.parseInt(arg)); break;
                    case "fail": {
                        String[] f = arg.split(" ");
                        // "fail game_info 5" puts 5 under "game_info" in server.failNext, the map
                        // GameDetailTest fills the same way.
                        server.failNext.put(f[0], Integer.parseInt(f[1]));
                        break;
                    }
                    // An unknown word ends the whole run, after the steps before it have printed.
                    default: throw new IllegalArgumentException("unknown step " + line);
                }
                System.out.println("> " + line + "\n  " + d.screen());
            }
        } finally {
            server.stop();
        }
    }
}

package cn.tellanor.client;

import android.app.Instrumentation;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * The device's key injection, which Robolectric leaves out: Instrumentation.sendKeySync (called off the
 * main thread, as KeyEventThread does) hands the key to the focused window on the main thread and waits.
 */
@Implements(Instrumentation.class)
public class KeyInjectionShadow extends ShadowInstrumentation {

    @Implementation
    protected void sendKeySync(final KeyEvent event) {
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ShadowUiAutomation.injectInputEvent(event);
                done.countDown();
            }
        });
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

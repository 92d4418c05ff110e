package cn.tellanor.client;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program in its host as a user would: launches activities the way the system does (following
 * startActivity, finish and results), presses remote/pad keys, clicks views, types text and lets real
 * threads work while the main looper runs.
 */
public class Driver {

    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> requests = new ArrayList<>();
    private Toast lastToast;
    /** The intents the app handed to other apps, as printed; the screen shows the new ones. */
    public final List<String> handedOver = new ArrayList<>();
    private int handedOverShown;

    private static class Toast {
        final android.widget.Toast toast;
        Toast(android.widget.Toast t) { toast = t; }
    }

    /** As the system does once a window shows: each shown SurfaceView's surface is created and sized. */
    static void showSurfaces(Activity a) {
        List<View> views = new ArrayList<>();
        collect(a.getWindow().getDecorView(), views, android.view.SurfaceView.class);
        for (View v : views) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder h =
                    ((org.robolectric.shadows.ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(v)).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback cb : new ArrayList<>(h.getCallbacks())) {
                cb.surfaceCreated(h);
            }
            h.emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, 1280, 720);
        }
    }

    /** Logs the device in to the web stand-in through the program's own request, as the launcher does. */
    public static void logIn() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        cn.tellanor.client.utils.UserConfig config = cn.tellanor.client.utils.UserConfig.getInstance(a);
        config.setUuid("test-device");
        cn.tellanor.client.utils.ClientUtils.loginDevice(a, null, null, false);
        for (int i = 0; i < 100 && config.getLoginToken().isEmpty(); i++) {
            new Driver().waitMs(50);
        }
    }

    public <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // A TV box is driven by keys, not touch.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(c);
        // opened as the system would: no screen below asked for it, so none gets its result
        requests.add(null);
        c.setup();
        showSurfaces(c.get());
        follow();
        return c.get();
    }

    /** Closes every screen and launches the launcher again; stored data stays, as on a restarted box. */
    public <T extends Activity> T restart(Class<T> launcher) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        requests.clear();
        return launch(launcher);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();

    /** Runs the services the program starts and stops, and lists them as running, as the system does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void followServices() {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; changed = true) {
            String name = i.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService((Class) Class.forName(name), i).create());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            services.get(name).withIntent(i).startCommand(0, 1);
        }
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; changed = true) {
            org.robolectric.android.controller.ServiceController<?> c = services.remove(i.getComponent().getClassName());
            if (c != null) {
                c.destroy();
            }
        }
        if (changed) {
            List<android.app.ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (String name : services.keySet()) {
                android.app.ActivityManager.RunningServiceInfo info = new android.app.ActivityManager.RunningServiceInfo();
                info.service = new android.content.ComponentName(app, name);
                running.add(info);
            }
            shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(running);
        }
    }

    /** The popup window showing over the front activity, if any. */
    android.widget.PopupWindow popup() {
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView() != null ? p : null;
    }

    /** Starts what the front activity asked for and closes what finished. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void follow() {
        Application app = RuntimeEnvironment.getApplication();
        followServices();
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            for (int i = stack.size() - 1; i >= 0 && next == null; i--) {
                next = shadowOf(stack.get(i).get()).getNextStartedActivity();
            }
            if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
                // another app's activity, or one the system would choose: say what the app handed over
                handedOver.add("[started] " + next.getAction() + (next.getData() != null ? " " + next.getData() : "")
                        + (next.getType() != null ? " " + next.getType() : "")
                        + (next.getComponent() != null ? " (" + next.getComponent().flattenToString() + ")" : ""));
                changed = true;
            } else if (next != null) {
                try {
                    Class cls = Class.forName(next.getComponent().getClassName());
                    ActivityController c = Robolectric.buildActivity(cls, next);
                    if (!stack.isEmpty() && !top().isFinishing()) {
                        stack.get(stack.size() - 1).pause().stop();
                    }
                    stack.add(c);
                    requests.add(next);
                    c.setup();
                    showSurfaces((Activity) c.get());
                    changed = true;
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                Activity a = c.get();
                if (a.isFinishing()) {
                    int code = shadowOf(a).getResultCode();
                    Intent data = shadowOf(a).getResultIntent();
                    Intent request = requests.get(i);
                    c.pause().stop().destroy();
                    stack.remove(i);
                    requests.remove(i);
                    if (i > 0 && i == stack.size()) {
                        Activity under = stack.get(i - 1).get();
                        if (!under.isFinishing()) {
                            if (request != null) {
                                shadowOf(under).receiveResult(request, code, data);
                            }
                            stack.get(i - 1).restart().resume();
                        }
                    }
                    changed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (!changed) {
                return;
            }
        }
    }

    /** Runs the main looper for ms milliseconds of real time while other threads work. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            // The main looper's clock moves with real time, so delayed messages and frames run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            follow();
        } while (System.currentTimeMillis() < end);
    }

    /** Lets the main looper run one frame's worth of time (layout, delayed messages). */
    void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        if (top() != null) {
            // a frame was drawn: draw listeners run, as on a box
            top().getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A key press on the remote, or a pad button (BUTTON_*) as pad 0 the way KeyEventThread makes it. */
    public void key(String name) {
        if (top() == null) {
            throw new IllegalStateException("no screen is showing: the program has closed");
        }
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        boolean pad = name.startsWith("BUTTON_");
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            KeyEvent e = pad
                    ? new KeyEvent(now, now, action, code, 0, 0, 0 - 12345, 0, 0, InputDevice.SOURCE_CLASS_JOYSTICK)
                    : new KeyEvent(now, now, action, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_KEYBOARD);
            Dialog d = frontDialog();
            android.widget.PopupWindow p = popup();
            View root = p != null ? p.getContentView().getRootView()
                    : d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
            // As the window does on a box: with nothing focused, the first focusable view takes focus.
            if (root.findFocus() == null) {
                root.restoreDefaultFocus();
                frame();
            }
            boolean handled = p != null ? root.dispatchKeyEvent(e) : d != null ? d.dispatchKeyEvent(e) : top().dispatchKeyEvent(e);
            // An arrow key nobody consumed moves the focus, as the window does.
            int dir = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                    : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            View focused = root.findFocus();
            if (!handled && dir != 0 && action == KeyEvent.ACTION_DOWN && focused != null) {
                View next = focused.focusSearch(dir);
                if (next != null) {
                    next.requestFocus(dir);
                }
            }
            frame();
        }
        follow();
    }

    /** Clicks the view with this id name (in the front dialog first); with a position, clicks that list item. */
    public void click(String idName) {
        click(idName, -1);
    }

    /** Clicks the item of the list with this id name whose row shows the text. */
    public void click(String idName, String rowText) {
        AdapterView<?> list = (AdapterView<?>) find(idName);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            if (texts.contains(rowText)) {
                click(idName, list.getFirstVisiblePosition() + i);
                return;
            }
        }
        throw new IllegalArgumentException("no row showing " + rowText + " in " + idName);
    }

    View find(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        // else a framework id (a preference screen's list, a dialog's button1)
        id = id != 0 ? id : a.getResources().getIdentifier(idName, "id", "android");
        Dialog d = frontDialog();
        View v = popup() != null ? popup().getContentView().findViewById(id) : null;
        v = v == null && d != null && d.getWindow() != null ? d.getWindow().getDecorView().findViewById(id) : v;
        if (v == null) {
            // where two views share the id (a preference screen's list after PreferenceActivity's own), the last
            List<View> shown = new ArrayList<>();
            collect(a.getWindow().getDecorView(), shown, View.class);
            for (View s : shown) {
                v = s.getId() == id ? s : v;
            }
        }
        v = v != null ? v : a.getWindow().getDecorView().findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    public void click(String idName, int position) {
        View v = find(idName);
        if (position >= 0 && v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            list.setSelection(position);
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                    list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        frame();
        follow();
    }

    /** Presses and releases on the centre of the view with this id name, as a finger would. */
    public void touch(String idName) {
        View v = find(idName);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
            frame();
        }
        follow();
    }

    /** Types into the focused field (of the front dialog or activity). */
    public void text(String s) {
        Dialog d = frontDialog();
        View f = d != null ? d.getCurrentFocus() : top().getCurrentFocus();
        if (!(f instanceof EditText)) {
            List<View> fields = new ArrayList<>();
            collect(d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView(), fields, EditText.class);
            f = fields.isEmpty() ? null : fields.get(0);
        }
        if (f == null) {
            throw new IllegalStateException("no text field");
        }
        ((EditText) f).setText(s);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Dialog frontDialog() {
        List<Dialog> shown = shownDialogs();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The dialogs showing over the front activity. */
    List<Dialog> shownDialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && d.getWindow() != null && c == top() && !out.contains(d)) {
                out.add(d);
            }
        }
        return out;
    }

    /** The texts a user sees: the front activity's, then any dialog's, then a new toast's. */
    public List<String> screenTexts() {
        List<String> out = new ArrayList<>();
        if (top() != null) {
            texts(top().getWindow().getDecorView(), out);
        }
        for (Dialog d : shownDialogs()) {
            out.add("[dialog]");
            texts(d.getWindow().getDecorView(), out);
        }
        if (popup() != null) {
            out.add("[popup]");
            texts(popup().getContentView(), out);
        }
        for (; handedOverShown < handedOver.size(); handedOverShown++) {
            out.add(handedOver.get(handedOverShown));
        }
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t != null && (lastToast == null || lastToast.toast != t)) {
            lastToast = new Toast(t);
            List<String> toast = new ArrayList<>();
            if (t.getView() != null) {
                texts(t.getView(), toast);
            } else {
                toast.add(ShadowToast.getTextOfLatestToast());
            }
            out.add("[toast] " + String.join(" ", toast));
        }
        return out;
    }

    public String screen() {
        Activity a = top();
        if (a == null) {
            return "(none)";
        }
        Dialog d = frontDialog();
        View f = (d != null ? d.getWindow() : a.getWindow()).getDecorView().findFocus();
        String focus = f == null ? "" : " {focus " + (f.getId() == View.NO_ID ? f.getClass().getSimpleName()
                : a.getResources().getResourceEntryName(f.getId())) + "}";
        return a.getClass().getSimpleName() + focus + ": " + String.join(" | ", screenTexts());
    }

    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.webkit.WebView && ((android.webkit.WebView) v).getUrl() != null) {
            // the host's WebView draws nothing: say what it loads
            out.add("[web] " + ((android.webkit.WebView) v).getUrl());
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    static void collect(View v, List<View> out, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, type);
            }
        }
    }

    /** Saves what the front activity shows as a PNG. */
    public void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1280, h = root.getHeight() > 0 ? root.getHeight() : 720;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Inflates the pad layout, attaches one shared PadButtonTouchListener to all fifteen button ids,
 * and wires both sticks to listeners that the GamePadKeyListener supplies for pad 0. Touches go
 * from PadButtonTouchListener.onTouch to press, which maps the view id to the matching callback.
 * Example: a finger down on pad_b_btn calls onBDown(0), and lifting it calls onBUp(0).
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.tellanor.dangbei12.R;

/**
 * The on-screen pad: buttons A, B, X, Y, Start, Back, LB, RB, LT, RT, a d-pad, a switch button
 * and two sticks. A button calls its listener's ...Down on touch and ...Up on release, always for
 * pad 0; the switch button calls onSwitch when released. The sticks report to the listeners the
 * key listener hands out.
 */
public class GamePadView extends FrameLayout {

    /**
     * Receives the on-screen pad's buttons (pad index as argument) and hands out the sticks'
     * listeners.
     */
    public interface GamePadKeyListener {
        /**
         * Called once in the constructor with PAD_INDEX; the returned listener is attached to the
         * left stick.
         */
        JoystickView.OnJoystickMoveListener LeftJoyStickListener(int index);

        /**
         * Called once in the constructor, like the left-stick method, for the right stick.
         */
        JoystickView.OnJoystickMoveListener RightJoyStickListener(int index);

        /**
         * Each Down below is followed by its Up when the finger lifts or the gesture is cancelled;
         * both come from press with PAD_INDEX.
         */
        void onADown(int index);

        void onAUp(int index);

        void onBDown(int index);

        void onBUp(int index);

        void onXDown(int index);

        void onXUp(int index);

        void onYDown(int index);

        void onYUp(int index);

        void onStartDown(int index);

        void onStartUp(int index);

        void onBackDown(int index);

        void onBackUp(int index);

        void onDpadUpDown(int index);

        void onDpadUpUp(int index);

        void onDpadDownDown(int index);

        void onDpadDownUp(int index);

        void onDpadLeftDown(int index);

        void onDpadLeftUp(int index);

        void onDpadRightDown(int index);

        void onDpadRightUp(int index);

        void onLbDown(int index);

        void onLbUp(int index);

        void onRbDown(int index);

        void onRbUp(int index);

        void onLtDown(int index);

        void onLtUp(int index);

        void onRtDown(int index);

        void onRtUp(int index);

        /**
         * Takes no index and has no Down partner, because press forwards only the switch button's
         * release.
         */
        void onSwitch();
    }

    /**
     * Every button and stick callback from this view uses this index, so the on-screen pad always
     * acts as pad 0.
     */
    private static final int PAD_INDEX = 0;

    /**
     * Must not be null: the constructor calls it for both stick listeners.
     */
    private final GamePadKeyListener keyListener;

    public GamePadView(Context context, GamePadKeyListener keyListener) {
        super(context);
        this.keyListener = keyListener;
        LayoutInflater.from(context).inflate(R.layout.view_game_pad, this, true);
        // Each id must exist in view_game_pad, because findViewById returning null would make
        // setOnTouchListener throw.
        int[] buttons = { R.id.pad_a_btn, R.id.pad_b_btn, R.id.pad_x_btn, R.id.pad_y_btn, R.id.pad_start_btn,
                R.id.pad_back_btn, R.id.pad_lb_btn, R.id.pad_rb_btn, R.id.pad_lt_btn, R.id.pad_rt_btn,
                R.id.pad_up_btn, R.id.pad_down_btn, R.id.pad_left_btn, R.id.pad_right_btn, R.id.pad_switch_btn };
        // A single listener instance serves all buttons and tells them apart by v.getId().
        OnTouchListener touchListener = new PadButtonTouchListener();
        for (int id : buttons) {
            findViewById(id).setOnTouchListener(touchListener);
        }
        ((JoystickView) findViewById(R.id.pad_left_stick))
                .setOnJoystickMoveListener(keyListener.LeftJoyStickListener(PAD_INDEX));
        ((JoystickView) findViewById(R.id.pad_right_stick))
                .setOnJoystickMoveListener(keyListener.RightJoyStickListener(PAD_INDEX));
    }

    /**
     * Calls the listener method of the button with this id.
     */
    void press(int id, boolean down) {
        // An id missing from the cases falls to default and does nothing.
        switch (id) {
        case R.id.pad_a_btn:
            if (down) keyListener.onADown(PAD_INDEX); else keyListener.onAUp(PAD_INDEX);
            break;
        case R.id.pad_b_btn:
            if (down) keyListener.onBDown(PAD_INDEX); else keyListener.onBUp(PAD_INDEX);
            break;
        case R.id.pad_x_btn:
            if (down) keyListener.onXDown(PAD_INDEX); else keyListener.onXUp(PAD_INDEX);
            break;
        case R.id.pad_y_btn:
            if (down) keyListener.onYDown(PAD_INDEX); else keyListener.onYUp(PAD_INDEX);
            break;
        case R.id.pad_start_btn:
            if (down) keyListener.onStartDown(PAD_INDEX); else keyListener.onStartUp(PAD_INDEX);
            break;
        case R.id.pad_back_btn:
            if (down) keyListener.onBackDown(PAD_INDEX); else keyListener.onBackUp(PAD_INDEX);
            break;
        case R.id.pad_lb_btn:
            if (down) keyListener.onLbDown(PAD_INDEX); else keyListener.onLbUp(PAD_INDEX);
            break;
        case R.id.pad_rb_btn:
            if (down) keyListener.onRbDown(PAD_INDEX); else keyListener.onRbUp(PAD_INDEX);
            break;
        case R.id.pad_lt_btn:
            if (down) keyListener.onLtDown(PAD_INDEX); else keyListener.onLtUp(PAD_INDEX);
            break;
        case R.id.pad_rt_btn:
            if (down) keyListener.onRtDown(PAD_INDEX); else keyListener.onRtUp(PAD_INDEX);
            break;
        case R.id.pad_up_btn:
            if (down) keyListener.onDpadUpDown(PAD_INDEX); else keyListener.onDpadUpUp(PAD_INDEX);
            break;
        case R.id.pad_down_btn:
            if (down) keyListener.onDpadDownDown(PAD_INDEX); else keyListener.onDpadDownUp(PAD_INDEX);
            break;
        case R.id.pad_left_btn:
            if (down) keyListener.onDpadLeftDown(PAD_INDEX); else keyListener.onDpadLeftUp(PAD_INDEX);
            break;
        case R.id.pad_right_btn:
            if (down) keyListener.onDpadRightDown(PAD_INDEX); else keyListener.onDpadRightUp(PAD_INDEX);
            break;
        // Because the down is ignored, onSwitch fires once per tap. It also fires on
        // ACTION_CANCEL, which onTouch passes here as a release.
        case R.id.pad_switch_btn:
            if (!down) keyListener.onSwitch();
            break;
        default:
            break;
        }
    }

    /**
     * Turns a button's touch down and release (or cancel) into press(id, true/false).
     */
    class PadButtonTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getActionMasked strips the pointer-index bits, so ACTION_DOWN is matched. Move and
            // extra-pointer events fall through and change nothing.
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This listener consumes every event, so the view's own touch handling never runs
                // and the pressed state must be set by hand.
                v.setPressed(true);
                press(v.getId(), true);
                break;
            case MotionEvent.ACTION_UP:
            // Treating cancel as a release means a Down is not left without its Up when a parent
            // takes over the gesture.
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                press(v.getId(), false);
                break;
            default:
                break;
            }
            // Returning true for every action, including the first ACTION_DOWN, keeps the rest of
            // the gesture coming to this button, so its release is seen.
            return true;
        }
    }
}

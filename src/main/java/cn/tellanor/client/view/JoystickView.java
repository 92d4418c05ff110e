package cn.tellanor.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on-screen stick: a circle with a knob that follows the finger. Each move reports the angle
 * in degrees (0 = up, 90 = right, -90 = left, ±180 = down), the power 0..100 (distance from the
 * centre) and a direction (0 = centre, 1 = up, 2 = up-right ... 8 = up-left, clockwise). Letting
 * go reports 0, 0, 0; a touch that never leaves the middle is a click: onBarClick(ACTION_DOWN) then (ACTION_UP).
 */
public class JoystickView extends View {

    /**
     * Receives the stick's moves and clicks.
     */
    public interface OnJoystickMoveListener {
        void onValueChanged(int angle, int power, int direction);

        void onBarClick(int action);
    }

    /** Largest power a touch may reach and still count as a click. */
    private static final int CLICK_POWER = 20;

    private OnJoystickMoveListener listener;
    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float radius;
    private float knobRadius;
    private float knobX;
    private float knobY;
    private int maxPower;

    public JoystickView(Context context) {
        this(context, null);
    }

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaint.setColor(0x44FFFFFF);
        basePaint.setStyle(Paint.Style.FILL);
        knobPaint.setColor(0xAAFFFFFF);
        knobPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * A null listener makes the stick draw only.
     */
    public void setOnJoystickMoveListener(OnJoystickMoveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        float half = Math.min(w, h) / 2f;
        knobRadius = half * 0.35f;
        radius = half - knobRadius / 2f;
        knobX = centerX;
        knobY = centerY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, basePaint);
        canvas.drawCircle(knobX, knobY, knobRadius, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            maxPower = 0;
            moveKnob(event.getX(), event.getY());
            return true;
        case MotionEvent.ACTION_MOVE:
            moveKnob(event.getX(), event.getY());
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            knobX = centerX;
            knobY = centerY;
            invalidate();
            if (listener != null) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP && maxPower <= CLICK_POWER) {
                    listener.onBarClick(KeyEvent.ACTION_DOWN);
                    listener.onBarClick(KeyEvent.ACTION_UP);
                }
                listener.onValueChanged(0, 0, 0);
            }
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    /**
     * Puts the knob under the finger (kept inside the circle) and reports the new value.
     */
    private void moveKnob(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > radius && distance > 0) {
            dx = (float) (dx * radius / distance);
            dy = (float) (dy * radius / distance);
            distance = radius;
        }
        knobX = centerX + dx;
        knobY = centerY + dy;
        invalidate();

        int power = radius > 0 ? (int) Math.min(100, Math.round(distance * 100 / radius)) : 0;
        int angle = (int) Math.round(Math.toDegrees(Math.atan2(dx, -dy)));
        int direction = 0;
        if (power > 0) {
            direction = 1 + (int) (((angle + 360 + 22.5) % 360) / 45);
        }
        if (power > maxPower) {
            maxPower = power;
        }
        if (listener != null) {
            listener.onValueChanged(angle, power, direction);
        }
    }
}

package cn.tellanor.client.activities;

import android.util.SparseIntArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.tellanor.client.entity.GamePadInfo;
import cn.tellanor.client.utils.ClientUtils;

import com.yunos.tv.exdeviceservice.client.EXDevice;

/**
 * The one key mapper of the app, and the four pad slots.
 * getKeyCode(event) unifies a key event's code (the code itself, except a game pad's BACK, which
 * is its SELECT button); keyMap turns a unified code into its XInput button mask (0 for a key
 * that is no pad button); pads[0..3] are the players' pads, bound to input devices by
 * getUserIndex.
 */
public class GamePadHolder {

	public static SparseIntArray keyMap = new SparseIntArray();

	public static GamePadInfo[] pads = new GamePadInfo[4];

	static {
		keyMap.put(KeyEvent.KEYCODE_DPAD_UP, 0x1);
		keyMap.put(KeyEvent.KEYCODE_DPAD_DOWN, 0x2);
		keyMap.put(KeyEvent.KEYCODE_DPAD_LEFT, 0x4);
		keyMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, 0x8);
		keyMap.put(KeyEvent.KEYCODE_BUTTON_START, 0x10);
		keyMap.put(KeyEvent.KEYCODE_BUTTON_SELECT, 0x20);
		keyMap.put(KeyEvent.KEYCODE_BUTTON_THUMBL, 0x40);
		keyMap.put(KeyEvent.KEYCODE_BUTTON_THUMBR, 0x80);
		keyMap.put(KeyEvent.KEYCODE_BUTTON_L1, 0x100);
		keyMap.put(KeyEvent.KEYCODE_BUTTON_R1, 0x200);
		keyMap.put(KeyEvent.KEYCODE_BUTTON_A, 0x1000);
		keyMap.put(KeyEvent.KEYCODE_BUTTON_B, 0x2000);
		keyMap.put(KeyEvent.KEYCODE_BUTTON_X, 0x4000);
		keyMap.put(KeyEvent.KEYCODE_BUTTON_Y, 0x8000);
		// Digital triggers, beyond XInput's 16 bits.
		keyMap.put(KeyEvent.KEYCODE_BUTTON_L2, 0x100000);
		keyMap.put(KeyEvent.KEYCODE_BUTTON_R2, 0x200000);

		for (int i = 0; i < pads.length; i++) {
			pads[i] = new GamePadInfo();
		}
	}

	/**
	 * The unified key code of an event: its own code, except that a game pad's BACK key becomes
	 * BUTTON_SELECT, so that it works as the pad's BACK button (menu and coin combinations).
	 */
	public static int getKeyCode(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
			return KeyEvent.KEYCODE_BUTTON_SELECT;
		}
		return keyCode;
	}

	/**
	 * The pad slot (0..3) of an input device, binding a game pad or joystick to the first free
	 * slot the first time it is seen. No device or a virtual one (synthetic keys, the on-screen
	 * pad) is pad 0. -1: the device is no pad, or all slots are taken.
	 */
	public static int getUserIndex(InputDevice device) {
		if (device == null || device.isVirtual()) {
			return 0;
		}
		int id = device.getId();
		for (int i = 0; i < pads.length; i++) {
			if (pads[i].isTheDeviceID(id)) {
				return i;
			}
		}
		int sources = device.getSources();
		if ((sources & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD
				&& (sources & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
			return -1;
		}
		for (int i = 0; i < pads.length; i++) {
			if (pads[i].isNull()) {
				GamePadInfo pad = pads[i];
				pad.clear();
				pad.deviceId = id;
				pad.deviceName = device.getName();
				boolean hasLTRT = hasAxis(device, MotionEvent.AXIS_LTRIGGER)
						&& hasAxis(device, MotionEvent.AXIS_RTRIGGER);
				pad.m_hasLTRT = hasLTRT;
				// Right stick on RX/RY with the triggers on Z/RZ.
				pad.m_hasRXRYRZ = !hasLTRT && hasAxis(device, MotionEvent.AXIS_RX)
						&& hasAxis(device, MotionEvent.AXIS_RY)
						&& hasAxis(device, MotionEvent.AXIS_Z)
						&& hasAxis(device, MotionEvent.AXIS_RZ);
				String name = pad.deviceName == null ? "" : pad.deviceName.toLowerCase();
				if (name.contains("wheel")) {
					pad.m_mode = 2;
					pad.m_brakeOnLeft = true;
					pad.m_dropGasBrake = !hasAxis(device, MotionEvent.AXIS_BRAKE);
				} else if (pad.m_hasLTRT || pad.m_hasRXRYRZ) {
					pad.m_mode = 1;
				}
				return i;
			}
		}
		return -1;
	}

	/**
	 * The pad slot (0..3) of a YunOS external device, binding a game pad to the first free slot
	 * the first time it is seen; -1 for no device, a device that is no pad, or all slots taken.
	 */
	public static int getUserIndex(EXDevice device) {
		if (device == null || device.b() != 1) {
			return -1;
		}
		int id = device.a();
		for (int i = 0; i < pads.length; i++) {
			if (pads[i].isTheDeviceID(id)) {
				return i;
			}
		}
		for (int i = 0; i < pads.length; i++) {
			if (pads[i].isNull()) {
				pads[i].clear();
				pads[i].deviceId = id;
				pads[i].deviceName = String.valueOf(device.d());
				return i;
			}
		}
		return -1;
	}

	public static int getCpuCoreCount() {
		return ClientUtils.getCpuCoreCount();
	}

	private static boolean hasAxis(InputDevice device, int axis) {
		return device.getMotionRange(axis) != null;
	}
}

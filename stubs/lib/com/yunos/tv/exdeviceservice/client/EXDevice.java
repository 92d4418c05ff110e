/* Stand-in for the YunOS external-device (TV input) SDK (not available): no device service; nothing fires unless a caller makes the event. */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;

/** An external input device: a() id, b() type (1 = game pad), d() name. */
public class EXDevice {
    public static final int TYPE_GAMEPAD = 1;

    private final int id;
    private final int type;
    private final String name;

    public EXDevice(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int a() {
        return id;
    }

    public int b() {
        return type;
    }

    /** Hands a key to the system as well; with no device service nothing is sent. */
    public boolean a(DKeyEvent event) {
        return false;
    }

    public String d() {
        return name;
    }

    @Override
    public String toString() {
        return "EXDevice{id=" + id + ", type=" + type + ", name=" + name + "}";
    }
}

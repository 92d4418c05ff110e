/* Stand-in for the Umeng push SDK (not available): the register callback interface. */
package com.umeng.message;

/** Told the device token once push registration ends. */
public interface a_2 {
    void a(String deviceToken);
}

/* Stand-in for the Umeng push SDK (not available): the exception an alias request may throw. */
package com.umeng.message.b;

/** Failure of a push alias request. */
public class g extends Exception {
    public g(String message) {
        super(message);
    }
}

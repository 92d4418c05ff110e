/* Stand-in for the Tellanor streaming core (native, not available): its analytics; nothing is sent. */
package com.tellanor.clientcore;

/** Analytics of the core: a no-op. */
public class GoogleAnalytics {
    public static void Init(String version, String trackingId, String clientId, String userId, String userAgent,
            String screen, String language, String appName, String appId, String appVersion, String channel) {
    }
}

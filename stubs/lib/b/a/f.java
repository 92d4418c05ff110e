/* Stand-in for an obfuscated copy of JmDNS's ServiceEvent: wraps the real javax.jmdns.ServiceEvent. */
package b.a;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;

/** A service event: b() type, c() name, d() info. */
public class f {
    private final ServiceEvent event;

    public f(ServiceEvent event) {
        this.event = event;
    }

    /** getType. */
    public String b() {
        return event.getType();
    }

    /** getName. */
    public String c() {
        return event.getName();
    }

    /** getInfo, or null when the event has none. */
    public g d() {
        ServiceInfo info = event.getInfo();
        return info == null ? null : new g(info);
    }

    @Override
    public String toString() {
        return event.toString();
    }
}

/* Stand-in for an obfuscated copy of JmDNS's ServiceInfo: wraps the real javax.jmdns.ServiceInfo. */
package b.a;

import javax.jmdns.ServiceInfo;

/** Service info: a(...) = ServiceInfo.create, c() = getName. */
public class g {
    final ServiceInfo info;

    g(ServiceInfo info) {
        this.info = info;
    }

    /** ServiceInfo.create(type, name, port, weight, priority, persistent, text). */
    public static g a(String type, String name, int port, int weight, int priority, boolean persistent, String text) {
        return new g(ServiceInfo.create(type, name, port, weight, priority, persistent, text));
    }

    /** getName. */
    public String c() {
        return info.getName();
    }

    @Override
    public String toString() {
        return info.toString();
    }
}

/* Stand-in for an obfuscated copy of JmDNS's ServiceInfo: wraps the real javax.jmdns.ServiceInfo. */
package b.a;

import java.net.Inet4Address;

import javax.jmdns.ServiceInfo;

/** Service info: a(...) = ServiceInfo.create, c() = getName; hostAddress() for the resolved address. */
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

    /** The first IPv4 address of a resolved service, or null. */
    public String hostAddress() {
        Inet4Address[] addresses = info.getInet4Addresses();
        return addresses.length > 0 ? addresses[0].getHostAddress() : null;
    }

    @Override
    public String toString() {
        return info.toString();
    }
}

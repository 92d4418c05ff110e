/* Stand-in for an obfuscated copy of JmDNS (javax.jmdns.JmDNS): hands on to the real jmdns 3.4.1. */
package b.a;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;
import javax.jmdns.ServiceTypeListener;
import javax.jmdns.impl.DNSEntry;
import javax.jmdns.impl.DNSRecord;
import javax.jmdns.impl.JmDNSImpl;
import javax.jmdns.impl.ServiceEventImpl;
import javax.jmdns.impl.constants.DNSRecordType;

/** A JmDNS instance: register a service, listen for service types and for services of a type. */
public class a_2 {
    private final JmDNS jmdns;

    private a_2(JmDNS jmdns) {
        this.jmdns = jmdns;
    }

    /**
     * JmDNS.create(address, name). jmdns makes the host name from name with its dots as '-'; DNS carries a label
     * of letters, digits and '-' of 63 bytes at most, so the name is made one (with room for the number jmdns
     * adds on a conflict).
     */
    public static a_2 a(InetAddress address, String name) throws IOException {
        String label = name.replaceFirst("\\.local\\.$", "").replaceAll("[^A-Za-z0-9]+", "-");
        return new a_2(JmDNS.create(address, label.substring(0, Math.min(label.length(), 60))));
    }

    /** registerService. */
    public void a(g info) throws IOException {
        jmdns.registerService(info.info);
    }

    /** close: unregisters the services and leaves the network (takes seconds). */
    public void close() throws IOException {
        jmdns.close();
    }

    /** addServiceTypeListener: serviceTypeAdded -> a(f), subTypeForServiceTypeAdded -> b(f). */
    public void a(final i listener) throws IOException {
        jmdns.addServiceTypeListener(new ServiceTypeListener() {
            @Override
            public void serviceTypeAdded(ServiceEvent event) {
                listener.a(new f(event));
            }

            @Override
            public void subTypeForServiceTypeAdded(ServiceEvent event) {
                listener.b(new f(event));
            }
        });
    }

    /**
     * addServiceListener: serviceAdded -> e(f), serviceRemoved -> f(f); each service of the type is then
     * resolved and reported once as c(f) (serviceResolved).
     */
    public void a(String type, final j listener) {
        final Set<String> reported = Collections.synchronizedSet(new HashSet<String>());
        jmdns.addServiceListener(type, new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {
                listener.e(new f(event));
                resolve(event.getType(), event.getName(), listener, reported);
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                listener.f(new f(event));
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
                // reported by resolve()
            }
        });
        // jmdns 3.4.1 tells a new listener only of services whose SRV record it holds: one whose PTR record
        // came first (a peer's query carries it as a known answer) is never added. Resolve those too.
        JmDNSImpl impl = (JmDNSImpl) jmdns;
        for (DNSEntry entry : impl.getCache().getDNSEntryList(type.toLowerCase())) {
            if (entry.getRecordType() == DNSRecordType.TYPE_PTR) {
                ServiceEvent event = ((DNSRecord) entry).getServiceEvent(impl);
                resolve(event.getType(), event.getName(), listener, reported);
            }
        }
    }

    /**
     * Resolves a service on a thread of its own and reports it once. jmdns 3.4.1 sends serviceResolved only
     * for records that come after the request, so a service whose records were cached is never reported.
     */
    private void resolve(final String type, final String name, final j listener, Set<String> reported) {
        if (!reported.add(name)) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                ServiceInfo info = jmdns.getServiceInfo(type, name, true);
                if (info != null) {
                    listener.c(new f(new ServiceEventImpl((JmDNSImpl) jmdns, type, name, info)));
                }
            }
        }.start();
    }
}

/* Stand-in for an obfuscated copy of JmDNS (javax.jmdns.JmDNS): hands on to the real jmdns 3.4.1. */
package b.a;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;
import javax.jmdns.ServiceTypeListener;

/** A JmDNS instance: register a service, listen for service types and for services of a type. */
public class a_2 {
    private final JmDNS jmdns;

    private a_2(JmDNS jmdns) {
        this.jmdns = jmdns;
    }

    /** JmDNS.create(address, name). */
    public static a_2 a(InetAddress address, String name) throws IOException {
        return new a_2(JmDNS.create(address, name));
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

    /** addServiceListener: serviceResolved -> c(f), serviceAdded -> e(f), serviceRemoved -> f(f). */
    public void a(String type, final j listener) {
        jmdns.addServiceListener(type, new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {
                // jmdns 3.4.1 resolves a service only when asked: ask, so serviceResolved follows.
                jmdns.requestServiceInfo(event.getType(), event.getName(), 1);
                listener.e(new f(event));
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                listener.f(new f(event));
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
                listener.c(new f(event));
            }
        });
    }
}

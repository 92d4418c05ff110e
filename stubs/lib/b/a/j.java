/* Stand-in for an obfuscated copy of JmDNS's ServiceListener (see b.a.a_2, which adapts it). */
package b.a;

/** c = serviceResolved, e = serviceAdded, f = serviceRemoved. */
public interface j {
    void c(f event);

    void e(f event);

    void f(f event);
}

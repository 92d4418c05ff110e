/* Stand-in for an obfuscated copy of JmDNS's ServiceTypeListener (see b.a.a_2, which adapts it). */
package b.a;

/** a = serviceTypeAdded, b = subTypeForServiceTypeAdded. */
public interface i {
    void a(f event);

    void b(f event);
}

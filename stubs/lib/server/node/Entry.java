/* Stand-in for an unknown outside class (not available): only the element type of GlobalState.entries. */
package server.node;

/** A server node entry; nothing in the app reads or writes one. */
public class Entry {
}

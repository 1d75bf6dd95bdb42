/*
 * Receives each GraphEvent that a Graph fires to its listeners.
 */
package app.base;

public interface GraphEventListener {

    void onGraphEvent(GraphEvent evt);
}

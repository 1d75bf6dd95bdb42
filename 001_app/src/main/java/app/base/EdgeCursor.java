package app.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Walks a snapshot of nodes or edges, so the graph may change during the walk.
 */
public class EdgeCursor {
    private final List items;
    private int index;

    public EdgeCursor(Collection items) {
        this.items = new ArrayList(items);
    }

    public boolean hasNext() {
        return index < items.size();
    }

    public Object current() {
        return items.get(index);
    }

    public void advance() {
        index++;
    }
}

package r.graph;

import java.util.ArrayList;

public class ItemList extends ArrayList<Object> {

    public ItemCursor cursor() {
        return new ItemCursor(this);
    }
}

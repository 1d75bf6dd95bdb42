package app.view;

import java.util.List;

/**
 * The items copied to a clipboard.
 */
public class ClipboardContent {
    private final List items;

    public ClipboardContent(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}

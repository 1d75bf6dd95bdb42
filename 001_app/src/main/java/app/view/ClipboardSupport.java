package app.view;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;

/**
 * Puts ClipboardContent on a clipboard.
 */
public final class ClipboardSupport {
    private static final DataFlavor FLAVOR = new DataFlavor(ClipboardContent.class, "ClipboardContent");

    private ClipboardSupport() {
    }

    public static DataFlavor getDataFlavor() {
        return FLAVOR;
    }

    public static void copy(Clipboard clipboard, ClipboardContent content) {
        clipboard.setContents(new SingleFlavorTransferable(content), null);
    }
}

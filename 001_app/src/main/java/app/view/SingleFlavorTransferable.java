package app.view;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Wrapper object used when transferring objects.
 */
final class SingleFlavorTransferable implements Transferable {

    /**
     * The payload of this transferable object.
     */
    private ClipboardContent payload;

    /**
     * Creates a transferable wrapper for the given elements.
     *
     * @param payload the payload to transfer
     */
    SingleFlavorTransferable(ClipboardContent payload) {
        // The payload is kept as given, so later changes to it are visible to whoever receives the
        // transfer.
        this.payload = payload;
    }

    /**
     * Implementation as defined in <code>java.awt.datatransfer.Transferable</code>.
     *
     * @return an <code>DataFlavor</code> array containing one element
     */
    public DataFlavor[] getTransferDataFlavors() {
        // A new array is built on each call, so a caller that modifies it does not affect later
        // calls.
        return new DataFlavor[]{ClipboardSupport.getDataFlavor()};
    }

    /**
     * Implementation as defined in <code>java.awt.datatransfer.Transferable</code>.
     *
     * @return <code>ClipboardSupport.getDataFlavor().equals(flavor)</code>
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return ClipboardSupport.getDataFlavor().equals(flavor);
    }

    /**
     * Implementation as defined in <code>java.awt.datatransfer.Transferable</code>.
     *
     * @return the contents of this <code>SingleFlavorTransferable</code>
     * if <code>flavor</code> equals the flavor returned by
     * <code>ClipboardSupport.getDataFlavor()</code>
     * @throws UnsupportedFlavorException for any other flavor
     */
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {
        if (ClipboardSupport.getDataFlavor().equals(flavor)) {
            return payload;
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }
}

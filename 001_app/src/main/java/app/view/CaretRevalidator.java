/*
 * Listens for caret movement and revalidates the wrapped text area on each update, so its layout
 * is recomputed whenever the caret changes position.
 */
package app.view;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretRevalidator implements CaretListener {
    private final JTextArea editor;
    private final InlineTextEditor owner;

    CaretRevalidator(InlineTextEditor owner, JTextArea editor) {
        this.owner = owner;
        this.editor = editor;
    }

    public void caretUpdate(CaretEvent e) {
        this.editor.revalidate();
    }
}

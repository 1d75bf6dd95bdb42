package app.view;

import javax.swing.JTextArea;

/**
 * Edits a text in place, in a text area that lays itself out again as the caret moves.
 */
public class InlineTextEditor {
    private final JTextArea textArea = new JTextArea();

    public InlineTextEditor() {
        textArea.addCaretListener(new CaretRevalidator(this, textArea));
    }

    public JTextArea getTextArea() {
        return textArea;
    }
}

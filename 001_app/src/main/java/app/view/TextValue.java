/*
 * Holds an immutable string and returns it unchanged from toString.
 */
package app.view;

final class TextValue {

    private final String text;

    TextValue(String text) {
        this.text = text;
    }

    public String toString() {
        return this.text;
    }
}

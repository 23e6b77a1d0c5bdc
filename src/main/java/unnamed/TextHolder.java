/*
 * Holds one String, set at construction and returned unchanged by getText.
 */
package unnamed;

public class TextHolder {
    private String text;

    public TextHolder(String text) { this.text = text; }

    public String getText() {
        return this.text;
    }
}

/*
 * An abstract holder whose two texts are set once by a package-private constructor, so only this
 * package's subclasses create headers.
 */
package unnamed;

/** The head of a CommonDialogBuilder dialog: a title and, optionally, a line under it. */
public abstract class DialogHeader {
    final String title;
    final String subtitle;

    DialogHeader(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}

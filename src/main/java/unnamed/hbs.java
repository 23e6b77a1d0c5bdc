package unnamed;

/** Kotlin's Unit under the name some callbacks use as their return type; they return null. */
public final class hbs {
    private hbs() {
    }
}

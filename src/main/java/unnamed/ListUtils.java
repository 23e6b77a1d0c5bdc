/*
 * Static list helper that cannot be instantiated; its one method copies a whole list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    /** A new list holding the same elements, so later changes to the source do not reach it. */
    public static <T> ArrayList<T> copyOf(List<T> list) {
        return new ArrayList<>(list);
    }
}

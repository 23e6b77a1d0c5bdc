/*
 * Immutable: each field is set once by a constructor and only read through getters. The
 * two-argument constructor leaves name null, for events that carry no new name.
 */
package unnamed;

/** A home/room change posted on the SDK event bus: the id, the new name (renames) and the kind (0 added, 1 removed, 2 renamed). */
public class RoomEvent {
    private final long id;
    private final String name;
    private final int type;

    public RoomEvent(long id, int type) {
        this(id, null, type);
    }

    public RoomEvent(long id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}

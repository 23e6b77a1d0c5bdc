/*
 * Each constant carries a fixed number read through getType: 1, 2 and 3 in declaration order.
 */
package unnamed;

/** The kinds of object a device/group/room relation joins, with the type number the cloud uses. */
public enum RelationObjectType {
    DEVICE(1), GROUP(2), ROOM(3);

    private final int type;

    RelationObjectType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

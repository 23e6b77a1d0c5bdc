// Stand-in for the UI kit's swipe list: the tapped menu item (side -1 right / 1 left, row, index) and its menu's closing.
package unnamed;

public class SwipeMenuBridge {
    private final int direction;
    private final int position;
    private final int menuIndex;
    private final Runnable closer;

    public SwipeMenuBridge(int direction, int position, int menuIndex, Runnable closer) {
        this.direction = direction;
        this.position = position;
        this.menuIndex = menuIndex;
        this.closer = closer;
    }

    public void closeMenu() {
        closer.run();
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public int getMenuIndex() {
        return menuIndex;
    }
}

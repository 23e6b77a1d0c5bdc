// Stand-in for MPAndroidChart's Legend; the app only switches it off, and no legend is drawn here.
package unnamed;

public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}

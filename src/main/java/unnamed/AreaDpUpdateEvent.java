/*
 * Event object that carries an area's changed dp values as a string; the sender fills it through
 * the setters and subscribers read it through the getters.
 */
package unnamed;

/** An area's dp values changed (from MQTT or a local publish); groupId is 0 for a whole-area update. */
public class AreaDpUpdateEvent {
    private long areaId;
    private long groupId;
    private boolean fromMqtt;
    /**
     * The changed dp values exactly as the sender gave them; nothing here parses them.
     */
    private String dps;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setFromMqtt(boolean fromMqtt) {
        this.fromMqtt = fromMqtt;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }
}

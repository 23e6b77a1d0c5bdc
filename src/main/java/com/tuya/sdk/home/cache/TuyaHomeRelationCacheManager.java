/*
 * A singleton keeps membership sets in ConcurrentHashMaps keyed by home, area, mesh or room id. It
 * reads and writes them through members, which creates an empty concurrent set on first use. Add
 * methods insert into one set, lookups scan a map for the first set that holds an id, and remove
 * methods strip an id from every set of a map. Home and room beans are not stored here: homes go
 * to TuyaHomeCache, rooms to RoomCache, and group beans are read from the group plugin.
 */
package com.tuya.sdk.home.cache;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.RoomCache;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Who holds what: the devices, groups, areas, meshes and rooms of each home, the groups of each
 * area and mesh, and the devices and groups of each room. Homes are kept in TuyaHomeCache and
 * rooms in RoomCache, so every reader sees one store of each.
 */
public class TuyaHomeRelationCacheManager implements IHomeCacheManager {

    /**
     * The kinds of members a room or home holds, as the relation replies carry them.
     */
    public enum HomeDataType {
        /**
         * These codes are what replaceDevGroupToRoom compares each entry's type against.
         */
        DEVICE(1), GROUP(2);

        private final int type;

        HomeDataType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private static final TuyaHomeRelationCacheManager INSTANCE = new TuyaHomeRelationCacheManager();

    private final Map<Long, Set<String>> homeDevs = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> homeGroups = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> homeAreas = new ConcurrentHashMap<>();
    private final Map<Long, Set<String>> homeMeshes = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> homeRooms = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> areaAreas = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> areaGroups = new ConcurrentHashMap<>();
    private final Map<Long, Set<String>> areaDevs = new ConcurrentHashMap<>();
    private final Map<String, Set<Long>> meshGroups = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> meshDevs = new ConcurrentHashMap<>();
    /**
     * Area id to its bean. It is filled only when an AreaBean is added under a parent area.
     */
    private final Map<Long, AreaBean> areaBeans = new ConcurrentHashMap<>();
    /**
     * Room id to device ids; addDevToRoom keeps each device in at most one of these sets.
     */
    private final Map<Long, Set<String>> roomDevs = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> roomGroups = new ConcurrentHashMap<>();

    public static TuyaHomeRelationCacheManager getInstance() {
        return INSTANCE;
    }

    private static <K, V> Set<V> members(Map<K, Set<V>> map, K key) {
        // computeIfAbsent on a ConcurrentHashMap creates the set at most once per key, even under
        // concurrent calls. The set is itself backed by a ConcurrentHashMap, so adds and removes
        // from several threads need no lock. Null elements throw NullPointerException.
        return map.computeIfAbsent(key, k -> Collections.newSetFromMap(new ConcurrentHashMap<V, Boolean>()));
    }

    @Override
    public HomeBean getHomeBean(long homeId) {
        return TuyaHomeCache.getInstance().getHome(homeId);
    }

    @Override
    public void putHomeBean(HomeBean homeBean) {
        // The home id is read from the bean itself, so the bean must not be null.
        TuyaHomeCache.getInstance().putHome(homeBean.getHomeId(), homeBean);
    }

    @Override
    public void addDevToHome(long homeId, String devId) {
        members(homeDevs, homeId).add(devId);
    }

    @Override
    public void addDevToArea(String devId, long areaId) {
        members(areaDevs, areaId).add(devId);
    }

    @Override
    public void removeDevFromArea(String devId) {
        // Every area set is scanned, because the device's area is not recorded anywhere else.
        for (Set<String> devs : areaDevs.values()) {
            devs.remove(devId);
        }
    }

    @Override
    public void addDevToMesh(String meshId, String devId) {
        // A null mesh id is skipped because ConcurrentHashMap keys cannot be null.
        if (meshId != null) {
            members(meshDevs, meshId).add(devId);
        }
    }

    @Override
    public void addGroupToHome(long homeId, long groupId) {
        members(homeGroups, homeId).add(groupId);
    }

    public void addGroupToArea(long areaId, long groupId) {
        members(areaGroups, areaId).add(groupId);
    }

    @Override
    public void addGroupToMesh(String meshId, long groupId) {
        if (meshId != null) {
            members(meshGroups, meshId).add(groupId);
        }
    }

    @Override
    public void addMeshToHome(long homeId, String meshId) {
        members(homeMeshes, homeId).add(meshId);
    }

    @Override
    public void addAreaBeanToHome(long homeId, long areaId) {
        members(homeAreas, homeId).add(areaId);
    }

    public void addAreaBeanToArea(long parentAreaId, long areaId) {
        members(areaAreas, parentAreaId).add(areaId);
    }

    @Override
    public void addAreaBeanToArea(long parentAreaId, AreaBean areaBean) {
        // The bean is stored under its own area id first, and then that id is linked to the
        // parent. A second bean with the same id replaces the first.
        areaBeans.put(areaBean.getAreaId(), areaBean);
        addAreaBeanToArea(parentAreaId, areaBean.getAreaId());
    }

    @Override
    public AreaBean getAreaBeanByAreaId(long areaId) {
        return areaBeans.get(areaId);
    }

    /**
     * The group's bean from the group cache, or null.
     */
    @Override
    public GroupBean getGroupBean(long groupId) {
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        // A missing group plugin gives null instead of an exception.
        return groupPlugin == null ? null : groupPlugin.getGroupCacheInstance().getGroupBean(groupId);
    }

    /**
     * The home id holding the device, or 0 when no loaded home holds it.
     */
    public long getHomeIdByDevId(String devId) {
        // Linear scan over homes. If several homes held the id, the first one in the map's
        // iteration order wins, and that order is not fixed.
        for (Map.Entry<Long, Set<String>> entry : homeDevs.entrySet()) {
            if (entry.getValue().contains(devId)) {
                return entry.getKey();
            }
        }
        return 0;
    }

    public void addRoomToHome(long homeId, RoomBean roomBean) {
        if (roomBean == null) {
            return;
        }
        // The room is stored in RoomCache first, and then its id is linked to the home.
        RoomCache.getInstance().saveRoom(roomBean.getRoomId(), roomBean);
        members(homeRooms, homeId).add(roomBean.getRoomId());
    }

    public void removeRoom(long roomId) {
        RoomCache.getInstance().removeRoom(roomId);
        // The room id is removed from every home's set, and its device and group sets are dropped
        // entirely. Its members end up in no room rather than moving elsewhere.
        for (Set<Long> rooms : homeRooms.values()) {
            rooms.remove(roomId);
        }
        roomDevs.remove(roomId);
        roomGroups.remove(roomId);
    }

    /**
     * Takes the room's display order onto the cached room, or caches the room when it is new.
     */
    public void updateRoomOrder(RoomBean roomBean) {
        RoomBean cached = RoomCache.getInstance().getRoom(roomBean.getRoomId());
        if (cached == null) {
            RoomCache.getInstance().saveRoom(roomBean.getRoomId(), roomBean);
        } else {
            // Only displayOrder is copied; the cached room's name and other fields stay as they
            // were.
            cached.setDisplayOrder(roomBean.getDisplayOrder());
        }
    }

    public RoomBean getRoomBeanByDeviceId(String devId) {
        for (Map.Entry<Long, Set<String>> entry : roomDevs.entrySet()) {
            if (entry.getValue().contains(devId)) {
                // Can still return null when RoomCache no longer holds the room that the set
                // points to.
                return RoomCache.getInstance().getRoom(entry.getKey());
            }
        }
        return null;
    }

    public RoomBean getRoomBeanByGroup(Long groupId) {
        for (Map.Entry<Long, Set<Long>> entry : roomGroups.entrySet()) {
            if (entry.getValue().contains(groupId)) {
                return RoomCache.getInstance().getRoom(entry.getKey());
            }
        }
        return null;
    }

    /**
     * The room of the home that holds the group.
     */
    public RoomBean getRoomBeanByGroup(long homeId, long groupId) {
        // members creates empty sets for an unknown home or room, so this lookup can leave empty
        // entries behind.
        for (Long roomId : members(homeRooms, homeId)) {
            if (members(roomGroups, roomId).contains(groupId)) {
                return RoomCache.getInstance().getRoom(roomId);
            }
        }
        return null;
    }

    public void removeDevFromRoom(long roomId, String devId) {
        members(roomDevs, roomId).remove(devId);
    }

    /**
     * A device sits in one room at a time: it leaves any other room.
     */
    public void addDevToRoom(long roomId, String devId) {
        // Example: with "d1" in room 5, addDevToRoom(7, "d1") removes it from room 5's set, which
        // stays as an empty entry, and adds it to room 7.
        for (Set<String> devs : roomDevs.values()) {
            devs.remove(devId);
        }
        members(roomDevs, roomId).add(devId);
    }

    public void addDevListToRoom(long roomId, List<String> devIds) {
        // Each id moves singly, so n ids cost n scans over all rooms.
        for (String devId : devIds) {
            addDevToRoom(roomId, devId);
        }
    }

    /**
     * A group sits in one room at a time: it leaves any other room.
     */
    public void addGroupToRoom(long roomId, GroupBean groupBean) {
        if (groupBean != null) {
            addGroupIdToRoom(roomId, groupBean.getId());
        }
    }

    public void addGroupListToRoom(long roomId, List<Long> groupIds) {
        for (Long groupId : groupIds) {
            addGroupIdToRoom(roomId, groupId);
        }
    }

    private void addGroupIdToRoom(long roomId, long groupId) {
        for (Set<Long> groups : roomGroups.values()) {
            groups.remove(groupId);
        }
        members(roomGroups, roomId).add(groupId);
    }

    /**
     * Drops the group from every room, home, area and mesh; returns its cached bean, or null.
     */
    public GroupBean removeGroup(Long groupId) {
        // One pass over the four group-holding maps. The group cache is only read here, not
        // changed.
        for (Map<?, Set<Long>> map : Arrays.<Map<?, Set<Long>>>asList(roomGroups, homeGroups, areaGroups, meshGroups)) {
            for (Set<Long> groups : map.values()) {
                groups.remove(groupId);
            }
        }
        return getGroupBean(groupId);
    }

    /**
     * The room now holds exactly the listed devices and groups.
     */
    public void replaceDevGroupToRoom(List<DeviceAndGroupInRoomBean> list, long roomId) {
        // Both sets are dropped before refilling, so entries no longer listed leave the room. Each
        // add then also pulls the item out of any other room.
        roomDevs.remove(roomId);
        roomGroups.remove(roomId);
        for (DeviceAndGroupInRoomBean bean : list) {
            if (bean.getType() == HomeDataType.DEVICE.getType()) {
                addDevToRoom(roomId, bean.getId());
            } else if (bean.getType() == HomeDataType.GROUP.getType()) {
                // Group ids arrive as text and are parsed here. A non-numeric id throws
                // NumberFormatException and leaves the room partly filled. Entries of any other
                // type are skipped.
                addGroupIdToRoom(roomId, Long.parseLong(bean.getId()));
            }
        }
    }
}

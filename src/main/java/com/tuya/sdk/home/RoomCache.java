/*
 * Process-wide cache of rooms keyed by room id, held in a lazily created singleton. Writers
 * replace, add or remove entries; readers get single rooms or a copied list of all rooms.
 */
package com.tuya.sdk.home;

import com.tuya.sdk.home.bean.RoomResponseBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomCache {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * cache.
     */
    public static volatile RoomCache instance;
    public ConcurrentHashMap<Long, RoomBean> rooms = new ConcurrentHashMap<>();

    public RoomCache() {
    }

    public static RoomCache getInstance() {
        if (instance == null) {
            synchronized (RoomCache.class) {
                if (instance == null) {
                    instance = new RoomCache();
                }
            }
        }
        return instance;
    }

    public void saveRoom(Long id, RoomBean roomBean) {
        rooms.put(id, roomBean);
    }

    public List<RoomBean> getAllRooms() {
        // Returns a new list on each call, so changing the list leaves the map untouched; the room
        // objects themselves are shared.
        return new CopyOnWriteArrayList<>(rooms.values());
    }

    public RoomBean getRoom(Long id) {
        return rooms.get(id);
    }

    public void removeRoom(long roomId) {
        rooms.remove(roomId);
    }

    public void clear() {
        rooms.clear();
    }


    /**
     * A null list is ignored and leaves the cache as it was. Otherwise the map is emptied and then
     * filled, keyed by getRoomId, so a later bean with a repeated id replaces an earlier one.
     */
    public void replaceAll(List<RoomBean> data) {
        if (data == null) {
            return;
        }
        clear();
        for (RoomBean roomBean : data) {
            rooms.put(roomBean.getRoomId(), roomBean);
        }
    }

    /**
     * Updates only rooms already in the singleton cache; ids that are not found are skipped.
     */
    public void updateDisplayOrder(ArrayList<RoomResponseBean> roomResps) {
        for (RoomResponseBean roomResp : roomResps) {
            RoomBean bean = RoomCache.getInstance().getRoom(roomResp.getId());
            if (bean == null) {
                continue;
            }
            bean.setDisplayOrder(roomResp.getDisplayOrder());
        }
    }
}

/*
 * Caches areas per home as a flat map from area id to area, and rebuilds the area tree from parent
 * ids when asked. The list form of put flattens a nested area tree depth-first into a new map for
 * the home, setting each area's parent id from its place in the tree. The single-area put adds one
 * subtree into a home map that already exists. Readers walk parent ids upward for the parent and
 * top area, or scan the whole home map for children going downward, and write the rebuilt child
 * lists back into the cached beans. One shared instance holds all homes.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AreaRelationManager implements IAreaReleationManager {
    public static final String TAG = "TuyaAreaRelationManager";
    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile AreaRelationManager instance;
    /**
     * Maps home id to (area id to area). Insertion order is kept, so rebuilt child lists follow
     * the order in which the areas were put, which is depth-first input order for the list form of
     * put.
     */
    public final HashMap<Long, LinkedHashMap<Long, SimpleAreaBean>> homeAreas = new HashMap<>();

    public static AreaRelationManager getInstance() {
        if (instance == null) {
            synchronized (AreaRelationManager.class) {
                if (instance == null) {
                    instance = new AreaRelationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached area with its child list rebuilt from the whole home map, or null if
     * either the home or the area is not cached. The bean's stored child list is replaced on every
     * call.
     */
    public SimpleAreaBean get(long j, long j2) {
        LinkedHashMap linkedHashMap = this.homeAreas.get(Long.valueOf(j));
        if (linkedHashMap == null) {
            return null;
        }
        SimpleAreaBean simpleAreaBean = (SimpleAreaBean) linkedHashMap.get(Long.valueOf(j2));
        if (simpleAreaBean == null) {
            return null;
        }
        simpleAreaBean.setAreas((ArrayList) getUnderLevelAreaList(j, j2));
        return simpleAreaBean;
    }

    public SimpleAreaBean getParentArea(long j, long j2) {
        HashMap hashMap = this.homeAreas.get(Long.valueOf(j));
        if (hashMap == null) {
            return null;
        }
        SimpleAreaBean simpleAreaBean = (SimpleAreaBean) hashMap.get(Long.valueOf(j2));
        if (simpleAreaBean == null) {
            return null;
        }
        // Looks the parent id up in the same home map, so a root area whose parent id is not a
        // cached area id yields null.
        return (SimpleAreaBean) hashMap.get(Long.valueOf(simpleAreaBean.getParentAreaId()));
    }

    public SimpleAreaBean getTopArea(long j, long j2) {
        HashMap hashMap = this.homeAreas.get(Long.valueOf(j));
        if (hashMap == null) {
            return null;
        }
        return findTopArea(hashMap, j2);
    }

    /**
     * Scans every area of the home for parent id j2 and recurses into each match, so the whole
     * subtree below j2 is rebuilt and written into the beans. Returns null for an unknown home but
     * an empty list when j2 has no children.
     */
    public List<SimpleAreaBean> getUnderLevelAreaList(long j, long j2) {
        LinkedHashMap linkedHashMap = this.homeAreas.get(Long.valueOf(j));
        if (linkedHashMap == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Iterable<Map.Entry>) linkedHashMap.entrySet()) {
            if (((SimpleAreaBean) entry.getValue()).getParentAreaId() == j2) {
                ((SimpleAreaBean) entry.getValue()).setAreas((ArrayList) getUnderLevelAreaList(j, ((SimpleAreaBean) entry.getValue()).getAreaId()));
                arrayList.add(entry.getValue());
            }
        }
        return arrayList;
    }

    // Follows parent ids up until an area without a parent (parent id 0) is reached.
    private SimpleAreaBean findTopArea(HashMap<Long, SimpleAreaBean> hashMap, long j) {
        SimpleAreaBean simpleAreaBean = (SimpleAreaBean) hashMap.get(Long.valueOf(j));
        if (simpleAreaBean == null) {
            return null;
        }
        return simpleAreaBean.getParentAreaId() != 0 ? findTopArea(hashMap, simpleAreaBean.getParentAreaId()) : simpleAreaBean;
    }

    public void put(long j, long j2, List<SimpleAreaBean> list) {
        // Any existing map for the home is dropped, so this replaces the home's areas rather than
        // merging them. For example, putting [A with child B] after [C] leaves only A and B.
        if (this.homeAreas.get(Long.valueOf(j)) != null) {
            this.homeAreas.remove(Long.valueOf(j));
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        putAreaList(linkedHashMap, j2, list);
        this.homeAreas.put(Long.valueOf(j), linkedHashMap);
    }

    private void putAreaList(LinkedHashMap<Long, SimpleAreaBean> linkedHashMap, long j, List<SimpleAreaBean> list) {
        if (list != null && list.size() > 0) {
            for (SimpleAreaBean simpleAreaBean : list) {
                if (simpleAreaBean != null) {
                    // The parent id is overwritten from the tree position, so parent ids already
                    // set in the input beans are ignored.
                    simpleAreaBean.setParentAreaId(j);
                    linkedHashMap.put(Long.valueOf(simpleAreaBean.getAreaId()), simpleAreaBean);
                    if (simpleAreaBean.getAreas() != null && simpleAreaBean.getAreas().size() > 0) {
                        putAreaList(linkedHashMap, simpleAreaBean.getAreaId(), simpleAreaBean.getAreas());
                    }
                }
            }
        }
    }

    public boolean remove(long j, long j2) {
        LinkedHashMap linkedHashMap = this.homeAreas.get(Long.valueOf(j));
        if (linkedHashMap == null) {
            return false;
        }
        // Removes the area itself and then every entry whose parent id is j2, its direct children.
        // Returns true whenever the home is cached, even if j2 was not present.
        linkedHashMap.remove(Long.valueOf(j2));
        Iterator it = linkedHashMap.entrySet().iterator();
        while (it.hasNext()) {
            if (((SimpleAreaBean) ((Map.Entry) it.next()).getValue()).getParentAreaId() == j2) {
                it.remove();
            }
        }
        return true;
    }

    public void put(long j, long j2, SimpleAreaBean simpleAreaBean) {
        LinkedHashMap linkedHashMap = this.homeAreas.get(Long.valueOf(j));
        if (linkedHashMap == null) {
            L.e(TAG, "homeId not exist in cache");
        } else if (simpleAreaBean == null) {
            L.e(TAG, "SimpleAreaBean is null");
        } else {
            // Unlike the list form, this keeps the home's other areas and replaces only entries
            // with matching ids. The bean's parent id becomes j2, and its nested areas are
            // flattened in under it.
            linkedHashMap.put(Long.valueOf(simpleAreaBean.getAreaId()), simpleAreaBean);
            simpleAreaBean.setParentAreaId(j2);
            if (simpleAreaBean.getAreas() != null && simpleAreaBean.getAreas().size() > 0) {
                putAreaList(linkedHashMap, simpleAreaBean.getAreaId(), simpleAreaBean.getAreas());
            }
        }
    }
}

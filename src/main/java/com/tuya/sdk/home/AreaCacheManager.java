/*
 * Keeps an in-memory cache of each project's area hierarchy in two shapes: the tree inside each
 * AreaListInProjectResponse, and flat maps keyed by area ID (areaInfos for SimpleAreaBean,
 * areaBeans and subAreaBeans for AreaBean). setProjectAreasCache and setSubAreaBean fill the flat
 * maps by walking the trees recursively and stamping each node with its parent's ID. Later create,
 * delete and rename calls patch both the tree and the flat map so lookups agree with the tree.
 * Mutators hold the write lock of one ReentrantReadWriteLock, while lookups such as
 * getCurrentAreaInfo hold its read lock. getCurrentSubAreas returns a fresh list; the other
 * getters hand back the objects the maps hold.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class AreaCacheManager implements ITuyaLightingAreaCacheDisposeManager {

    public static final String TAG = AreaCacheManager.class.getSimpleName();

    /**
     * One lock guards all four maps together, so a writer updates the tree and the flat maps as a
     * single step.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Keyed by project ID; getList() on each response is the root level of that project's area
     * tree, and edits change that tree in place.
     */
    public final HashMap<Long, AreaListInProjectResponse> projectResponses = new HashMap<>();
    /**
     * Every cached SimpleAreaBean by area ID; each entry's parentAreaId is the link that
     * getParentAreaInfo follows, and roots loaded by setProjectAreasCache get parent 0.
     */
    public final HashMap<Long, SimpleAreaBean> areaInfos = new HashMap<>();

    /**
     * Filled by cacheAreaBeans, with each bean's parentAreaId set to the ID of the list it came
     * under.
     */
    public final HashMap<Long, AreaBean> areaBeans = new HashMap<>();
    /**
     * Child lists exactly as passed to setSubAreaBean, keyed by that call's parentId; key 0L is
     * the list getUnSubAreaBean scans.
     */
    public final HashMap<Long, List<AreaBean>> subAreaBeans = new HashMap<>();


    public AreaCacheManager() {

    }

    /**
     * The holder class is initialised on first use, so INSTANCE is built lazily and once; calling
     * the public constructor directly gives a separate, empty cache.
     */
    public static class SingletonHolder {
        public static final AreaCacheManager INSTANCE = new AreaCacheManager();

        public static AreaCacheManager getInstance() {
            return INSTANCE;
        }
    }

    public static AreaCacheManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 将某个区域的子区域添加拟一个
     */
    private void attachChildArea(List<SimpleAreaBean> list, long parentId, SimpleAreaBean newArea) {
        if (list != null && !list.isEmpty()) {
            for (SimpleAreaBean simpleAreaBean : list) {
                // Here parentId names the area that becomes the child: on a match, newArea is
                // spliced into that node's slot.
                if (simpleAreaBean.getAreaId() == parentId) {
                    // The new area takes the matched node's place and holds it as its child.
                    list.set(list.indexOf(simpleAreaBean), newArea);
                    if (newArea.getAreas() == null) {
                        newArea.setAreas(new ArrayList<SimpleAreaBean>());
                    }
                    newArea.getAreas().add(simpleAreaBean);
                    // newArea inherits the old node's parent and the old node points up at
                    // newArea, e.g. area 5 under 1 with newArea 9 becomes 1 → 9 → 5.
                    newArea.setParentAreaId(simpleAreaBean.getParentAreaId());
                    simpleAreaBean.setParentAreaId(newArea.getAreaId());
                    // set keeps the list size, and returning right away stops the for-each before
                    // it reads another element.
                    return;
                } else {
                    if (simpleAreaBean.getAreas() != null) {
                        // The recursive call does not report a match, so this loop keeps visiting
                        // the later siblings after a deeper splice.
                        attachChildArea(simpleAreaBean.getAreas(), parentId, newArea);
                    }
                }
            }
        }
    }

    /**
     * Adds newArea to the children of the area parentId in the tree; parentAreaId is left alone.
     * It writes the list back through a cast, which throws ClassCastException if getAreas() is not an ArrayList.
     */
    private void attachChildAreaCast(List<SimpleAreaBean> list, long parentId, SimpleAreaBean newArea) {
        if (list != null && !list.isEmpty()) {
            for (SimpleAreaBean simpleAreaBean : list) {
                if (simpleAreaBean.getAreaId() == parentId) {
                    if (simpleAreaBean != null) {
                        if (simpleAreaBean.getAreas() == null) {
                            simpleAreaBean.setAreas(new ArrayList<SimpleAreaBean>());
                        }
                        List<SimpleAreaBean> simpleAreas = simpleAreaBean.getAreas();
                        simpleAreas.add(newArea);
                        // The list was just fetched from the same bean, so this writes back the
                        // same list object.
                        simpleAreaBean.setAreas((ArrayList<SimpleAreaBean>) simpleAreas);
                    }
                    return;
                } else {
                    if (simpleAreaBean != null && simpleAreaBean.getAreas() != null) {
                        attachChildAreaCast(simpleAreaBean.getAreas(), parentId, newArea);
                    }
                }
            }
        }
    }

    /**
     * 从树形结构中将某个区域删除
     */
    private void removeAreaFromTree(List<SimpleAreaBean> list, long areaId) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<SimpleAreaBean> iterator = list.iterator();
        SimpleAreaBean simpleAreaBean;
        while (iterator.hasNext()) {
            simpleAreaBean = iterator.next();
            if (simpleAreaBean.getAreaId() == areaId) {
                // Removing through the iterator avoids a ConcurrentModificationException, and the
                // node's whole subtree leaves with it.
                iterator.remove();
                return;
            } else {
                // A null child list is handled by the guard at the top of the recursive call.
                removeAreaFromTree(simpleAreaBean.getAreas(), areaId);
            }
        }
    }

    /**
     * 修改树形结构中的某个区域名
     */
    private void renameAreaInTree(List<SimpleAreaBean> list, long areaId, String newAreaName) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (SimpleAreaBean simpleAreaBean : list) {
            if (simpleAreaBean.getAreaId() == areaId) {
                // Only the first match at each level is renamed; outer levels still scan their
                // remaining siblings.
                simpleAreaBean.setName(newAreaName);
                return;
            } else {
                renameAreaInTree(simpleAreaBean.getAreas(), areaId, newAreaName);
            }
        }
    }

    /**
     * Walks a tree depth-first, indexing each node in areaInfos with parentAreaId set to parentId,
     * then recursing with the node's own ID as parent. Roots [1 with child 2] and parentId 0 give
     * 1 → parent 0, 2 → parent 1.
     */
    private void refreshAreaCache(List<SimpleAreaBean> list, long parentId) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (SimpleAreaBean bean : list) {
            SimpleAreaBean cacheBean = areaInfos.get(bean.getAreaId());
            // An existing bean is updated field by field rather than replaced, so other holders of
            // that object see the new values; its own child list is left as it was.
            if (cacheBean != null) {
                cacheBean.setName(bean.getName());
                cacheBean.setAreaId(bean.getAreaId());
                cacheBean.setParentAreaId(parentId);
                cacheBean.setRoomLevel(bean.getRoomLevel());
                cacheBean.setRoomSource(bean.getRoomSource());
                cacheBean.setReadOnly(bean.isReadOnly());
                areaInfos.put(bean.getAreaId(), cacheBean);
            } else {
                // A new node is stored as the tree's own object, so from then on the tree and the
                // flat map share that instance.
                bean.setParentAreaId(parentId);
                areaInfos.put(bean.getAreaId(), bean);
            }
            refreshAreaCache(bean.getAreas(), bean.getAreaId());
        }
    }

    @Override
    public AreaListInProjectResponse getAreaListInProjectResponse(long projectId) {
        try {
            lock.readLock().lock();
            if (projectResponses.get(projectId) == null) return null;
            return projectResponses.get(projectId);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public List<SimpleAreaBean> getProjectAllAreas(long projectId) {
        try {
            lock.readLock().lock();
            // Checking for null first avoids calling getList on a project that was never cached.
            if (projectResponses.get(projectId) == null) return null;
            return projectResponses.get(projectId).getList();
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public SimpleAreaBean getCurrentAreaInfo(long currentAreaId) {
        try {
            lock.readLock().lock();
            return areaInfos.get(currentAreaId);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 获取指定 区域 ID 下的所有 子区域ID
     *
     * @param areaId    指定区域 ID
     * @param isAddRoom 是否需要房间
     * @return 当前区域ID 下的所有 子区域ID
     */
    @Override
    public List<SimpleAreaBean> getCurrentSubAreas(long areaId, boolean isAddRoom) {
        // On the first query for an area, an empty list makes the iterator loop do nothing. A null
        // child list gives an empty list.
        try {
            lock.readLock().lock();
            SimpleAreaBean areaInfoBean = areaInfos.get(areaId);
            // An unknown area gives null, unlike a known area with no children, which gives an
            // empty list.
            if (areaInfoBean == null) return null;
            List<SimpleAreaBean> areas = areaInfoBean.getAreas() == null
                    ? new ArrayList<SimpleAreaBean>() : new ArrayList<>(areaInfoBean.getAreas());
            Iterator<SimpleAreaBean> iterator = areas.iterator();
            while (iterator.hasNext()) {
                // Type 1 entries are removed from a copy, so the cached list keeps them.
                if (iterator.next().getType() == 1 && !isAddRoom) {
                    iterator.remove();
                }
            }
            return areas;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 获取指定 区域ID 的子区域 ID
     *
     * @param areaId 指定区域 ID
     * @return 指定区域 ID 的 子区域 ID
     */
    @Override
    public List<SimpleAreaBean> getCurrentSubAreas(long areaId) {
        // Keeps type-1 entries.
        return getCurrentSubAreas(areaId, true);
    }


    /**
     * 获取指定区域的父区域 ID
     *
     * @param areaId 指定区域 ID
     */
    @Override
    public SimpleAreaBean getParentAreaInfo(long areaId) {
        try {
            lock.readLock().lock();
            //获取当前区域对象
            SimpleAreaBean bean = areaInfos.get(areaId);
            if (bean == null) {
                return null;
            }
            //查询父区域对象
            return areaInfos.get(bean.getParentAreaId());
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public AreaBean getCurrentAreaBean(long areaId) {
        try {
            lock.readLock().lock();
            return areaBeans.get(areaId);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public List<AreaBean> getSubAreaBeans(long parentId) {
        try {
            lock.readLock().lock();
            return subAreaBeans.get(parentId);
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public AreaBean getParentAreaBean(long parentId) {
        try {
            lock.readLock().lock();
            // Despite the parameter name, this is the child's own ID; the result is the bean
            // stored under that child's parentAreaId.
            AreaBean areaBean = areaBeans.get(parentId);
            if (areaBean == null)
                return null;
            return areaBeans.get(areaBean.getParentAreaId());
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public AreaBean getUnSubAreaBean() {
        // Returns the first entry with roomSource 2 in the list stored by setSubAreaBean(0L, ...),
        // or null if none matches.
        List<AreaBean> areaBeans = subAreaBeans.get(0L);
        if (areaBeans == null || areaBeans.isEmpty()) {
            return null;
        }
        for (AreaBean areaBean : areaBeans) {
            if (areaBean.getRoomSource() == 2) {
                return areaBean;
            }
        }
        return null;
    }

    @Override
    public void createChildArea(long projectId, long parentId, SimpleAreaBean newArea) {
        try {
            lock.writeLock().lock();
            L.d(TAG, "createNewArea:" + "projectId" + projectId + "areaId:" + parentId);
            AreaListInProjectResponse response = projectResponses.get(projectId);
            if (response != null) {
                // Tree side: newArea is appended to the children of parentId in the project tree,
                // but its parentAreaId is left unchanged.
                attachChildAreaCast(response.getList(), parentId, newArea);
            }
            SimpleAreaBean bean = areaInfos.get(parentId);
            if (bean != null) {
                if (bean.getAreas() == null) {
                    bean.setAreas(new ArrayList<SimpleAreaBean>());
                }
                // The cached parent can be the same object as the tree node, so newArea may
                // already have been added above; contains keeps it from being added twice.
                if (!bean.getAreas().contains(newArea)) {
                    bean.getAreas().add(newArea);
                }
            }
            // Set here because attachChildAreaCast does not set it; newArea is indexed even if
            // parentId is not cached.
            newArea.setParentAreaId(parentId);
            areaInfos.put(newArea.getAreaId(), newArea);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void setSubAreaBean(long parentId, List<AreaBean> beans) {
        try {
            lock.writeLock().lock();
            // A null list is ignored; finally still releases the lock.
            if (beans == null) return;
            subAreaBeans.put(parentId, beans);
            // The caller's list is stored as is, and the recursion below also changes each bean's
            // parentAreaId.
            cacheAreaBeans(beans, parentId);
        } finally {
            lock.writeLock().unlock();
        }

    }

    /**
     * Mirrors an AreaBean tree into areaBeans and into areaInfos, creating or updating a
     * SimpleAreaBean per node and recursing with each node's ID as the next parent.
     */
    private void cacheAreaBeans(List<AreaBean> areas, long parentId) {
        if (areas == null || areas.isEmpty()) return;
        for (AreaBean bean : areas) {
            SimpleAreaBean simpleAreaBean = areaInfos.get(bean.getAreaId());
            if (simpleAreaBean == null) {
                // Reusing an existing SimpleAreaBean lets tree nodes and parents' child lists that
                // share that object see the new fields.
                simpleAreaBean = new SimpleAreaBean();
            }
            simpleAreaBean.setName(bean.getName());
            simpleAreaBean.setRoomLevel(bean.getRoomLevel());
            simpleAreaBean.setRoomSource(bean.getRoomSource());
            simpleAreaBean.setAreaId(bean.getAreaId());
            simpleAreaBean.setParentAreaId(parentId);
            simpleAreaBean.setClientCount(bean.getClientCount());
            simpleAreaBean.setQuickSwitchStatus(bean.getQuickSwitchStatus());
            simpleAreaBean.setCollectionStatus(bean.getCollectionStatus());
            // The AreaBean itself is changed too, so the caller's list and subAreaBeans show the
            // new parent IDs.
            bean.setParentAreaId(parentId);
            areaBeans.put(bean.getAreaId(), bean);
            areaInfos.put(bean.getAreaId(), simpleAreaBean);
            cacheAreaBeans(bean.getAreas(), bean.getAreaId());
        }
    }

    @Override
    public void setProjectAreasCache(long projectId, AreaListInProjectResponse areaListInProjectResponse) {
        try {
            lock.writeLock().lock();
            L.d(TAG, "setProjectAreasCache:" + areaListInProjectResponse);
            this.projectResponses.put(projectId, areaListInProjectResponse);
            // Clearing drops every indexed area from every project, including those added by
            // setSubAreaBean or createChildArea; areaBeans and subAreaBeans are kept.
            areaInfos.clear();
            refreshAreaCache(areaListInProjectResponse.getList(), 0);
        } finally {
            lock.writeLock().unlock();
        }
    }


    @Override
    public void setAreaSingleList(long parentId, SimpleAreaBean singleArea) {
        try {
            lock.writeLock().lock();
            L.d(TAG, "setAreaSingleList:" + singleArea);

            // The entry under key parentId takes singleArea's fields, including its area ID, while
            // keeping its own parentAreaId and child list.
            SimpleAreaBean cacheBean = areaInfos.get(parentId);
            if (cacheBean != null) {
                cacheBean.setName(singleArea.getName());
                cacheBean.setAreaId(singleArea.getAreaId());
                cacheBean.setRoomLevel(singleArea.getRoomLevel());
                cacheBean.setRoomSource(singleArea.getRoomSource());
                cacheBean.setReadOnly(singleArea.isReadOnly());
            } else {
                // With nothing under parentId, singleArea itself is stored under that key.
                areaInfos.put(parentId, singleArea);
            }
            // Children are indexed with singleArea's own ID as their parent, not with parentId.
            refreshAreaCache(singleArea.getAreas(), singleArea.getAreaId());
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void deleteArea(long projectId, long areaId) {
        try {
            lock.writeLock().lock();
            L.d(TAG, "deleteArea:" + "projectId" + projectId + "areaId:" + areaId);
            AreaListInProjectResponse response = projectResponses.get(projectId);
            if (response != null) {
                // Drops the node and its subtree from the project tree; the lookups below still
                // run when the project is not cached.
                removeAreaFromTree(response.getList(), areaId);
            }
            //获取当前区域对象
            if (areaInfos.containsKey(areaId)) {
                SimpleAreaBean cacheBean = areaInfos.get(areaId);
                //查询父区域对象
                SimpleAreaBean parentArena = areaInfos.get(cacheBean.getParentAreaId());
                if (parentArena != null) {
                    List<SimpleAreaBean> subAreas = parentArena.getAreas();
                    if (subAreas != null && !subAreas.isEmpty()) {
                        Iterator<SimpleAreaBean> iterator = subAreas.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getAreaId() == areaId) {
                                // No early exit, so every child entry with this ID is unlinked
                                // from the parent's list.
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            // Only this ID leaves the flat map; descendants keep their own entries.
            areaInfos.remove(areaId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void createParentArea(long projectId, long sonAreaId, SimpleAreaBean fatherBean) {
        try {
            lock.writeLock().lock();
            L.d(TAG, "createFatherArea:" + "projectId" + projectId + "sonAreaId:" + sonAreaId);
            AreaListInProjectResponse response = projectResponses.get(projectId);
            if (response != null) {
                // Here sonAreaId is the existing area that becomes fatherBean's child.
                attachChildArea(response.getList(), sonAreaId, fatherBean);
            }
            SimpleAreaBean areaInfoBean = areaInfos.get(sonAreaId);
            // When the tree and the map share the son object, attachChildArea has already rewired
            // both parent IDs, so this test fails and nothing is applied twice.
            if (areaInfoBean != null && areaInfoBean.getParentAreaId() != fatherBean.getAreaId()) {
                fatherBean.setParentAreaId(areaInfoBean.getParentAreaId());
                areaInfoBean.setParentAreaId(fatherBean.getAreaId());
            }
            // fatherBean is indexed even when the son is not cached.
            areaInfos.put(fatherBean.getAreaId(), fatherBean);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void modifyArea(long projectId, long areaId, String newAreaName) {
        try {
            lock.writeLock().lock();
            L.d(TAG, "modifyArea:" + "projectId" + projectId + "areaId:" + areaId);
            AreaListInProjectResponse response = projectResponses.get(projectId);
            if (response != null) {
                // Renames the node in the project tree first.
                renameAreaInTree(response.getList(), areaId, newAreaName);
            }
            //获取当前区域对象
            SimpleAreaBean areaInfoBean = areaInfos.get(areaId);
            if (areaInfoBean != null) {
                //查询父区域对象
                SimpleAreaBean parentArena = areaInfos.get(areaInfoBean.getParentAreaId());
                if (parentArena != null && parentArena.getAreas() != null) {
                    for (SimpleAreaBean subArea : parentArena.getAreas()) {
                        if (subArea.getAreaId() == areaId) {
                            subArea.setName(newAreaName);
                        }
                    }
                }
            }
            if (areaInfoBean != null) {
                // The indexed bean is renamed last; an uncached area leaves the flat map
                // untouched.
                areaInfoBean.setName(newAreaName);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }
}

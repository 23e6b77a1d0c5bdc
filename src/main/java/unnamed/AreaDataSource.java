/*
 * Fetches a project's sub-areas and its scene executor entities from the lighting SDK and passes
 * them to the caller's listener. Every query reads the project id at call time, so a project
 * switch takes effect on the next call. Both entity queries go through one fetch of the whole
 * project's entities, which are then filtered by area here, not by the SDK. Once onDestroy has
 * run, every answer that arrives later is dropped, so owners must call it when their screen goes
 * away.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Areas and scene entities of the current project for SceneAreaSelectPresenter. The SDK's entity list is not paged,
 * so every answer is one whole page.
 */
public class AreaDataSource {
    /**
     * Set once by onDestroy and never cleared; each SDK callback checks it before forwarding
     * anything.
     */
    private boolean destroyed;

    public AreaDataSource(Context context, Handler handler) {
    }

    private long projectId() {
        return LightingProjectManager.getInstance().getHomeId();
    }

    public void queryChildAreas(long areaId, final IAreaRequestListener listener) {
        TuyaCommercialLightingArea.newAreaInstance(projectId(), areaId).querySubAreaBeanList(false, new ITuyaResultCallback<List<AreaBean>>() {
            @Override
            public void onSuccess(List<AreaBean> result) {
                if (!destroyed) listener.onSuccess(result);
            }

            @Override
            public void onError(String code, String error) {
                if (!destroyed) listener.onError(code, error);
            }
        });
    }

    public void queryEntities(String areaIds, int type, String offsetKey, int source, ITuyaResultCallback callback) {
        query(areaIds, type, source, callback);
    }

    public void queryConditionEntities(String areaIds, int type, int source, String offsetKey, ITuyaResultCallback callback) {
        query(areaIds, type, source, callback);
    }

    /** The entities (groups for type 3, else devices) of the areas areaIds ("12,34"; "0" is the whole project). */
    private void query(final String areaIds, final int type, int source, final ITuyaResultCallback callback) {
        TuyaLightingKitSDK.getInstance().getSceneManager().getExecutorList(projectId(), type, String.valueOf(source), 0, new ITuyaResultCallback<SceneEntityBean>() {
            @Override
            public void onSuccess(SceneEntityBean result) {
                if (destroyed) return;
                // Marked as the last page because every matching entity comes back in this one
                // answer, so a paging caller stops asking for more.
                result.setEnd(true);
                // The ids stay strings so they compare directly with String.valueOf of each
                // entity's area; "12,34" keeps entities in area 12 or 34, and ids with spaces
                // around them match nothing.
                List<String> areas = Arrays.asList(areaIds.split(","));
                List<EntityBean> kept = new ArrayList<>();
                // A null list from the SDK counts as empty, so the callback still receives a
                // result, with an empty list.
                for (EntityBean entity : result.getList() == null ? new ArrayList<EntityBean>() : result.getList()) {
                    // With "0" among the ids every entity is kept; an entity whose group or device
                    // is not found gets area 0 and is kept only when "0" was asked for.
                    if (areas.contains("0") || areas.contains(String.valueOf(areaOf(entity, type)))) {
                        kept.add(entity);
                    }
                }
                result.setList(kept);
                callback.onSuccess(result);
            }

            @Override
            public void onError(String code, String error) {
                if (!destroyed) callback.onError(code, error);
            }
        });
    }

    /**
     * For type 3 the entity id is parsed as a numeric group id, and a non-numeric id throws
     * NumberFormatException; for other types it is used as a device id as it stands. Returns 0
     * when the SDK's data instance has no such group or device.
     */
    private static long areaOf(EntityBean entity, int type) {
        if (type == 3) {
            GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(entity.getEntityId()));
            return group == null ? 0 : group.getAreaId();
        }
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(entity.getEntityId());
        return device == null ? 0 : device.getAreaId();
    }

    public SimpleAreaBean getSimpleArea(long areaId) {
        return TuyaLightingKitSDK.getInstance().newAreaInstance(projectId(), areaId).getCurrentAreaCache();
    }

    public void onDestroy() {
        destroyed = true;
    }
}

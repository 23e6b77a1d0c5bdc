package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

/**
 * Areas and scene entities of the current project for SceneAreaSelectPresenter. The SDK's entity list is not paged,
 * so every answer is one whole page.
 */
public class AreaDataSource {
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
        query(type, source, callback);
    }

    public void queryConditionEntities(String areaIds, int type, int source, String offsetKey, ITuyaResultCallback callback) {
        query(type, source, callback);
    }

    private void query(int type, int source, final ITuyaResultCallback callback) {
        TuyaLightingKitSDK.getInstance().getSceneManager().getExecutorList(projectId(), type, String.valueOf(source), 0, new ITuyaResultCallback<SceneEntityBean>() {
            @Override
            public void onSuccess(SceneEntityBean result) {
                if (destroyed) return;
                result.setEnd(true);
                callback.onSuccess(result);
            }

            @Override
            public void onError(String code, String error) {
                if (!destroyed) callback.onError(code, error);
            }
        });
    }

    public SimpleAreaBean getSimpleArea(long areaId) {
        return TuyaLightingKitSDK.getInstance().newAreaInstance(projectId(), areaId).getCurrentAreaCache();
    }

    public void onDestroy() {
        destroyed = true;
    }
}

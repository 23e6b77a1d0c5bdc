/*
 * Loads the scenes of one area for picking, turns the picked scenes into scene tasks and saves
 * them against the target id. loadScenes stores the area id, fetches the area's scene list and
 * converts each scene except local sig mesh ones into SmartSceneBeans for the view.
 * submitSceneTasks builds one task per picked scene that enables, disables or triggers it, tagging
 * each with the stored area id, then saves the tasks, posts refresh events and closes the screen.
 * queryScenes forwards to SceneManager for paged lists of type 1 or 2.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.scene.action.view.IChooseSmartView;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class SmartSceneChoosePresenter extends BasePresenter {
   private IChooseSmartView view;
   private String targetId;
   private Context context;
   private long areaId;

   public SmartSceneChoosePresenter(Context context, IChooseSmartView view) {
      this.context = context;
      this.view = view;
   }

   public void setTargetId(String targetId) {
      this.targetId = targetId;
   }

   public String getTargetId() {
      return this.targetId;
   }

   public List<SmartSceneBean> getSmartScenes() {
      return SceneManager.getInstance().getSmartScenes();
   }

   public void queryScenes(int type, int spaceTreeId, String name, String order, int pageSize, boolean fromNet, boolean reload, Function2<List<SmartSceneBean>, Boolean, Unit> callBack) {
      // Type 1 queries smart scenes and type 2 queries scenes for an area; any other type sends no
      // query and the callback is never called.
      if (1 == type) {
         SceneManager.getInstance().querySmartScenes(spaceTreeId, name, order, pageSize, fromNet, reload, callBack);
      } else if (2 == type) {
         SceneManager.getInstance().queryScenesForArea(spaceTreeId, name, order, pageSize, fromNet, reload, callBack);
      }

   }

   public void loadScenes(long areaId) {
      // Non-positive ids are ignored, leaving the stored areaId and the view unchanged.
      if (areaId <= 0L) {
      } else {
         // Stored before the request so submitSceneTasks can tag each task with this area; if
         // loadScenes never ran, tasks carry "0".
         this.areaId = areaId;
         LoadingUtils.show(this.context);
         long homeId = LightingProjectManager.getInstance().getHomeId();
         TuyaLightingKitSDK.getInstance().newAreaInstance(homeId, areaId).getSceneList(new ITuyaResultCallback<List<SceneBean>>() {
            public void onSuccess(List<SceneBean> sceneBeans) {
               this.handleScenes(sceneBeans);
            }

            public void handleScenes(List<SceneBean> sceneBeans) {
               LoadingUtils.dismiss();
               SmartSceneChoosePresenter.this.convertScenes(sceneBeans);
            }

            public void onError(String code, String error) {
               LoadingUtils.dismiss();
               ToastUtils.showErrorToast(SmartSceneChoosePresenter.this.context, error);
            }
         });
      }
   }

   private void convertScenes(List<SceneBean> sceneBeans) {
      List<SmartSceneBean> smartScenes = new ArrayList();
      if (sceneBeans != null && !sceneBeans.isEmpty()) {
         Iterator iterator = sceneBeans.iterator();

         while(true) {
            SceneBean scene;
            // local sig mesh scenes are skipped
            do {
               if (!iterator.hasNext()) {
                  // The view receives the list once, after the last scene, and an empty list when
                  // every scene was skipped.
                  this.view.a(smartScenes);
                  return;
               }

               scene = (SceneBean)iterator.next();
            } while(scene.getExtraInfo() != null && scene.getExtraInfo().containsKey("localSigMesh"));

            SmartSceneBean bean = new SmartSceneBean();
            bean.setEnabled(scene.isEnabled());
            bean.setActions(scene.getActions());
            if (TextUtils.isEmpty(scene.getBackground())) {
               // Scenes without a background get the app's "first_bg_url" string, which also
               // becomes the task icon when submitted.
               bean.setBackground(AppStrings.getString("first_bg_url"));
            } else {
               bean.setBackground(scene.getBackground());
            }

            bean.setHighlight(scene.isHighlight());
            bean.setCode(scene.getCode());
            bean.setId(scene.getId());
            bean.setRuleId(scene.getRuleId());
            bean.setName(scene.getName());
            bean.setConditions(scene.getConditions());
            bean.setTop(scene.isStickyOnTop());
            bean.setMatchType(scene.getMatchType());
            bean.setBoundForPanel(scene.isBoundForPanel());
            bean.setPreConditions(scene.getPreConditions());
            bean.setLocalLinkage(scene.isLocalLinkage());
            bean.setRuleGenre(scene.getRuleGenre());
            bean.setNewLocalScene(scene.isNewLocalScene());
            bean.setType(scene.getType());
            smartScenes.add(bean);
         }
      } else {
         this.view.a(smartScenes);
      }
   }

   public boolean handleMessage(Message msg) {
      return super.handleMessage(msg);
   }

   public void submitSceneTasks(List<SmartSceneBean> bean, boolean isEnable, int type, int actionType, int ruleType, List<SceneTask> todoTasks) {
      List<SceneTask> tasks = new ArrayList();

      SceneTask sceneTask;
      for(Iterator iterator = bean.iterator(); iterator.hasNext(); tasks.add(sceneTask)) {
         SmartSceneBean smartSceneBean = (SmartSceneBean)iterator.next();
         Map<String, Object> dpValue = new HashMap();
         // Each task is created as a dp task keyed by the scene id with a dp map of "-1" to "-1".
         dpValue.put("-1", "-1");
         sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpTask(smartSceneBean.getId(), dpValue);
         Map<String, Object> extraProperty = new HashMap();
         extraProperty.put("ruleType", ruleType);
         sceneTask.setExtraProperty(extraProperty);
         // The area id comes from the last loadScenes call.
         sceneTask.setAreaId(String.valueOf(this.areaId));
         sceneTask.setIconUrl(smartSceneBean.getBackground());
         sceneTask.setEntityId(smartSceneBean.getRuleId());
         sceneTask.setEntityName(smartSceneBean.getName());
         // Rule type 2 always triggers the scene (executor 4); any other rule type enables or
         // disables it to match the scene's current enabled state (executor 6 or 7).
         if (ruleType != 2) {
            if (smartSceneBean.isEnabled()) {
               sceneTask.setActionExecutor("ruleEnable");
               sceneTask.setExecutorType(6);
            } else {
               sceneTask.setActionExecutor("ruleDisable");
               sceneTask.setExecutorType(7);
            }
         } else {
            sceneTask.setActionExecutor("ruleTrigger");
            sceneTask.setExecutorType(4);
         }
      }

      // map the executor type of the action to the save type
      int saveType;
      // Example: action type 6 saves as 3, 7 as 4, 4 as 2, and any other type such as 1 as 0.
      switch(actionType) {
      case 4:
         saveType = 2;
         break;
      default:
         saveType = 0;
         break;
      case 6:
         saveType = 3;
         break;
      case 7:
         saveType = 4;
      }

      // The save call is made and the events posted before the screen closes, with no callback
      // awaited.
      SceneManager.getInstance().saveSceneTasks(this.targetId, tasks, saveType, todoTasks);
      SceneEventPoster.postEvent(-1);
      SceneEventPoster.postRefresh();
      this.view.finishActivity();
   }

   public void onDestroy() {
      super.onDestroy();
   }
}

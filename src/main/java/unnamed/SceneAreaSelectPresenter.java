/*
 * Drives a scene area picker: the user drills down through child areas and, once an area has no
 * children, picks entities (devices or categories) for a scene action or condition. The
 * constructor parses the area id string, then refresh sets the title and loads either child areas
 * or a paged entity list through the data source. Paging state (offsetKey, endReached, loading,
 * loadingMore, fallbackRequested) is shared between the load methods and pageCallback, which
 * writes each page's end flag and next key. The view reports the picked rows through
 * setSelectedItems, and confirmSelection or openEntityWithType then route to the next screen based
 * on source and categoryMode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingDevice;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.activity.AreaSelectActivity;
import com.tuya.smart.scene.action.view.IAreaSelectView;
import com.tuya.smart.scene.condition.activity.DevConditionCreateListActivity;
import com.tuya.smart.scene.main.activity.LocalSigMeshBoundDevicesActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SceneAreaSelectPresenter extends BasePresenter {
   /**
    * Matches strings made only of ASCII digits, so a comma-joined list such as "12,34" is not
    * numeric.
    */
   public static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]*");
   private IAreaSelectView view;
   private Activity activity;
   private String areaIds;
   /**
    * First element of the latest non-empty selection; its type (0 for area rows) decides how
    * confirmSelection proceeds.
    */
   private HierarchyDataBean selectedItem = null;
   private List<HierarchyDataBean> selectedItems;
   private boolean categoryMode;
   private long areaId;
   private long homeId;
   private int source;
   /**
    * Entity query type for the current list; value 1 enables offline markers and value 3 shows
    * entity counts in toEntityItems.
    */
   private int displayMode;
   private final AreaDataSource dataSource;
   private String sceneId;
   protected boolean sceneFlag;
   protected boolean sigMeshEnabled;
   protected String sigMeshLocalId;
   protected String sigMeshDeviceId;
   private String offsetKey;
   /**
    * Set from each page's end flag; once true, loadMore sends no further requests until loadByType
    * resets it.
    */
   private boolean endReached;
   private boolean loading;
   /**
    * Marks a page requested by loadMore, so an empty page does not show the empty view over rows
    * already listed.
    */
   private boolean loadingMore;
   /**
    * Set only when a source 0 area had no children and the condition-entity list was loaded
    * instead; loadMore(1) pages only while this is true.
    */
   private boolean fallbackRequested;
   private ITuyaResultCallback pageCallback;
   private ITuyaResultCallback entityListCallback;

   public SceneAreaSelectPresenter(Activity activity, IAreaSelectView view, String areaIds) {
      this.pageCallback = new ITuyaResultCallback() {
         public void onSuccess(Object result) {
            // Clears loading first, then stores the end flag and the next offset key before
            // rendering, so the next loadMore continues from this page.
            this.handlePage((SceneEntityBean)result);
         }

         public void handlePage(SceneEntityBean bean) {
            SceneAreaSelectPresenter.this.loading = false;
            SceneAreaSelectPresenter.this.endReached = bean.isEnd();
            SceneAreaSelectPresenter.this.offsetKey = bean.getOffsetKey();
            // Offline markers are only allowed for non-condition sources (source other than 0).
            SceneAreaSelectPresenter.this.applyEntities(bean.getList(), SceneAreaSelectPresenter.this.source != 0);
            // Cleared after applyEntities so an empty trailing page is still treated as a
            // load-more page there.
            SceneAreaSelectPresenter.this.loadingMore = false;
         }

         public void onError(String code, String error) {
            SceneAreaSelectPresenter.this.loading = false;
            SceneAreaSelectPresenter.this.loadingMore = false;
            ToastUtils.showToast(SceneAreaSelectPresenter.this.activity, error);
         }
      };
      this.entityListCallback = new ITuyaResultCallback() {
         public void onSuccess(Object result) {
            this.handleEntities((List)result);
         }

         public void handleEntities(List<EntityBean> list) {
            // Entities arriving through this callback are always shown without offline markers.
            SceneAreaSelectPresenter.this.applyEntities(list, false);
         }

         public void onError(String code, String error) {
            ToastUtils.showToast(SceneAreaSelectPresenter.this.activity, error);
         }
      };
      this.selectedItems = new ArrayList();
      this.displayMode = 1;
      // Paging starts at key "1"; loadByType resets it to the same value.
      this.offsetKey = "1";
      this.loading = false;
      this.loadingMore = false;
      this.sigMeshEnabled = false;
      this.activity = activity;
      this.view = view;
      this.areaIds = areaIds;
      // A single numeric id is parsed; a comma-joined list such as "12,34" leaves areaId at 0 and
      // is only used through areaIds.
      this.areaId = isNumeric(areaIds) ? Long.parseLong(areaIds) : 0L;
      this.homeId = LightingProjectManager.getInstance().getHomeId();
      // The data source gets the presenter's handler and is released in onDestroy.
      this.dataSource = new AreaDataSource(activity, this.mHandler);
   }

   private void applyEntities(List<EntityBean> list, boolean showOffline) {
      // A non-empty list is rendered as entity rows; an empty page shows the empty view only for a
      // first load, and a null list always shows it.
      if (list != null) {
         if (list.size() != 0) {
            List<HierarchyDataBean> items = this.toEntityItems(list, showOffline);
            this.view.updateData(items, false);
         } else if (!this.loadingMore) {
            this.view.setEmptyViewVisible(true);
         }
      } else {
         this.view.setEmptyViewVisible(true);
      }

   }

   private boolean isNumeric(String str) {
      Matcher isNum = DIGITS_PATTERN.matcher(str);
      if (!isNum.matches()) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Sets how entities are queried and where a selection leads: categoryMode requests entity type
    * 2 and produces category rows, and source 0 uses condition queries while source 1 opens the
    * action editor.
    */
   public void setSceneConfig(boolean singleChoice, int source, String sceneId) {
      this.categoryMode = singleChoice;
      this.source = source;
      this.sceneId = sceneId;
   }

   public void setSigMeshParams(boolean sigMesh, String localId, String deviceId) {
      this.sigMeshEnabled = sigMesh;
      this.sigMeshLocalId = localId;
      this.sigMeshDeviceId = deviceId;
   }

   public void refresh() {
      this.updateTitle();
      // Title comes first because it only reads areaIds and categoryMode, independent of the
      // asynchronous load.
      this.loadItems();
   }

   /**
    * Paging restarts at "1" for the new type.
    */
   public void loadByType(int type) {
      this.displayMode = type;
      this.offsetKey = "1";
      this.endReached = false;
      // The query goes straight out without setting the loading flag, and the result arrives
      // through pageCallback like any other page.
      this.dataSource.queryEntities(this.areaIds, type, this.offsetKey, this.source, this.pageCallback);
   }

   private void loadItems() {
      this.loadingMore = false;
      // Reset so a fresh load does not keep paging an earlier condition fallback.
      this.fallbackRequested = false;
      // Category mode skips the area tree and loads entity type 2 directly, as conditions when
      // source is 0 and as actions otherwise.
      if (this.categoryMode) {
         if (this.source == 0) {
            this.dataSource.queryConditionEntities(this.areaIds, 2, this.source, this.offsetKey, this.pageCallback);
         } else {
            this.dataSource.queryEntities(this.areaIds, 2, this.offsetKey, this.source, this.pageCallback);
         }

      } else {
         LoadingUtils.show(this.activity);
         this.dataSource.queryChildAreas(this.areaId, new IAreaRequestListener() {
            public void onSuccess(List<AreaBean> list) {
               LoadingUtils.dismiss();
               if (list != null && list.size() > 0) {
                  Iterator iterator = list.iterator();

                  // drop the first child area of type 2
                  while (iterator.hasNext()) {
                     AreaBean areaBean = (AreaBean)iterator.next();
                     if (areaBean != null && areaBean.getType() == 2) {
                        list.remove(areaBean);
                        // Stopping right after remove means the iterator is never advanced over
                        // the modified list.
                        break;
                     }
                  }

                  // Child areas are shown as area rows; the true flag is passed for area lists and
                  // false for entity lists.
                  SceneAreaSelectPresenter.this.view.updateData(SceneAreaSelectPresenter.this.toAreaItems(list), true);
               } else if (SceneAreaSelectPresenter.this.source == 0) {
                  // A leaf area under source 0 falls back to condition entities of type 2, and
                  // this flag lets loadMore(1) fetch further pages of that list.
                  SceneAreaSelectPresenter.this.fallbackRequested = true;
                  SceneAreaSelectPresenter.this.dataSource.queryConditionEntities(SceneAreaSelectPresenter.this.areaIds, 2, SceneAreaSelectPresenter.this.source, SceneAreaSelectPresenter.this.offsetKey, SceneAreaSelectPresenter.this.pageCallback);
               } else {
                  // A leaf area under other sources lists entities of type 1 instead.
                  SceneAreaSelectPresenter.this.dataSource.queryEntities(SceneAreaSelectPresenter.this.areaIds, 1, SceneAreaSelectPresenter.this.offsetKey, SceneAreaSelectPresenter.this.source, SceneAreaSelectPresenter.this.pageCallback);
               }

            }

            public void onError(String code, String error) {
               LoadingUtils.dismiss();
               ToastUtils.showToast(SceneAreaSelectPresenter.this.activity, error);
            }
         });
      }
   }

   /**
    * Children are fetched first to choose the destination: an area with children opens another
    * picker for it, and a leaf area opens the bound-devices screen with the sig mesh ids and scene
    * id.
    */
   public void openArea(final long targetAreaId) {
      LoadingUtils.show(this.activity);
      this.dataSource.queryChildAreas(targetAreaId, new IAreaRequestListener() {
         public void onSuccess(List<AreaBean> list) {
            LoadingUtils.dismiss();
            if (list != null && list.size() > 0) {
               Intent intent = new Intent(SceneAreaSelectPresenter.this.activity, AreaSelectActivity.class);
               intent.putExtra("areaId", String.valueOf(targetAreaId));
               intent.putExtra("deviceCategory", false);
               intent.putExtra("source", SceneAreaSelectPresenter.this.source);
               intent.putExtra("scene", SceneAreaSelectPresenter.this.sceneFlag);
               intent.putExtra("sig_mesh_scene_localId", SceneAreaSelectPresenter.this.sigMeshLocalId);
               intent.putExtra("sig_mesh_scene_device_id", SceneAreaSelectPresenter.this.sigMeshDeviceId);
               intent.putExtra("extra_scene_id", SceneAreaSelectPresenter.this.sceneId);
               SceneAreaSelectPresenter.this.activity.startActivity(intent);
            } else {
               Intent intent = new Intent(SceneAreaSelectPresenter.this.activity, LocalSigMeshBoundDevicesActivity.class);
               intent.putExtra("bizScene", Integer.valueOf(1));
               intent.putExtra("sig_mesh_scene_device_id", SceneAreaSelectPresenter.this.sigMeshDeviceId);
               intent.putExtra("sig_mesh_scene_localId", SceneAreaSelectPresenter.this.sigMeshLocalId);
               intent.putExtra("local_sig_mesh_area_id", targetAreaId);
               intent.putExtra("local_sig_mesh_scene_id", SceneAreaSelectPresenter.this.sceneId);
               SceneAreaSelectPresenter.this.activity.startActivity(intent);
            }

         }

         public void onError(String code, String error) {
            LoadingUtils.dismiss();
            ToastUtils.showToast(SceneAreaSelectPresenter.this.activity, error);
         }
      });
   }

   public void loadChildAreas(final AreaBean area) {
      LoadingUtils.show(this.activity);
      this.dataSource.queryChildAreas(area.getAreaId(), new IAreaRequestListener() {
         public void onSuccess(List<AreaBean> list) {
            LoadingUtils.dismiss();
            // The result list is passed on unchanged, together with the area it belongs to,
            // including when it is null or empty.
            SceneAreaSelectPresenter.this.view.onSubAreasLoaded(list, area);
         }

         public void onError(String code, String error) {
            LoadingUtils.dismiss();
            ToastUtils.showToast(SceneAreaSelectPresenter.this.activity, error);
         }
      });
   }

   private void updateTitle() {
      if (this.categoryMode) {
         this.view.updateTitle(this.activity.getString(AppResources5.StringRes.scene_ui_choose_device_category));
      } else {
         this.view.updateTitle(this.buildDisplayName());
      }

   }

   /**
    * Examples: areaIds "0" gives the "all" label; "12,34" gives the path of 12, a "|" and the path
    * of 34, with non-numeric parts skipped; a single id "12" gives the path of area 12.
    */
   private String buildDisplayName() {
      String areaName;
      if (this.isNumeric(this.areaIds) && this.areaId == 0L) {
         areaName = this.activity.getString(AppResources5.StringRes.scene_all);
      } else if (this.areaIds.contains(",")) {
         String[] areaIdArr = this.areaIds.split(",");
         StringBuilder temp = new StringBuilder();

         for (String areaId : areaIdArr) {
            if (this.isNumeric(areaId)) {
               String path = this.getAreaPath(Long.parseLong(areaId));
               if (temp.toString().isEmpty()) {
                  temp.append(path);
               } else {
                  temp.append("|").append(path);
               }
            }
         }

         areaName = temp.toString();
      } else {
         areaName = this.getAreaPath(this.areaId);
      }

      return areaName;
   }

   /**
    * Builds a root-first name chain joined by "·"; for Room whose parent is Floor whose parent is
    * Building, the stack pops Building, Floor, Room and the result is "Building·Floor·Room" after
    * the last "·" is cut.
    */
   public String getAreaPath(long areaId) {
      SimpleAreaBean simpleAreaBean = this.dataSource.getSimpleArea(areaId);
      Stack<SimpleAreaBean> stack = new Stack();
      this.pushAreaAncestors(simpleAreaBean, stack);
      StringBuilder stringBuilder = new StringBuilder();

      while(true) {
         if (stack.isEmpty()) {
            String path = stringBuilder.toString();
            if (path.endsWith("·")) {
               path = stringBuilder.toString();
               return path.substring(0, path.length() - 1);
            }

            // Reached when no area was pushed, for example when the id is not found, so the path
            // is an empty string.
            return "";
         }

         SimpleAreaBean simpleAreaBean1 = (SimpleAreaBean)stack.pop();
         stringBuilder.append(simpleAreaBean1.getName() + "·");
      }
   }

   /**
    * Walks up parent ids until getSimpleArea returns null, pushing the area first so the root ends
    * up on top of the stack.
    */
   private void pushAreaAncestors(SimpleAreaBean area, Stack<SimpleAreaBean> stack) {
      if (area == null) {
      } else {
         stack.push(area);
         SimpleAreaBean pArea = this.dataSource.getSimpleArea(area.getParentAreaId());
         this.pushAreaAncestors(pArea, stack);
      }
   }

   public List<HierarchyDataBean> toAreaItems(List<AreaBean> beans) {
      List<HierarchyDataBean> items = new ArrayList();
      if (beans != null && beans.size() > 0) {
         for (AreaBean area : beans) {
            // Areas with room source 2 are left out of the list.
            if (area.getRoomSource() == 2) {
               continue;
            }

            HierarchyDataBean item = new HierarchyDataBean();
            item.setName(area.getName());
            item.setTag(area);
            item.setClientCount(area.getClientCount());
            // Type 0 marks an area row; confirmSelection relies on it to tell areas from entities.
            item.setType(0);
            item.setShowCount(false);
            // The icon comes from the project's area config for this home and the area's room
            // level; no icon is set when no config matches.
            AreaConfig config = TuyaLightingKitSDK.getInstance().getProjectConfig().getAreaConfigById(this.homeId, area.getRoomLevel());
            if (config != null) {
               item.setIconUrl(config.getIconUrl());
            }
            items.add(item);
         }
      }

      return items;
   }

   public List<HierarchyDataBean> toEntityItems(List<EntityBean> beans, boolean checkOnline) {
      List<HierarchyDataBean> items = new ArrayList();
      if (beans != null && beans.size() > 0) {
         EntityBean tag;
         HierarchyDataBean item;
         for(Iterator iterator = beans.iterator(); iterator.hasNext(); items.add(item)) {
            tag = (EntityBean)iterator.next();
            item = new HierarchyDataBean();
            item.setName(tag.getEntityName());
            item.setTag(tag);
            // Category rows get type 2 and device rows type 1, which the detail screens receive as
            // executor type.
            item.setType(this.categoryMode ? 2 : 1);
            if (this.displayMode == 1 && tag.getEntityId() != null) {
               // Example: in display mode 1 an offline entity with an id is marked offline, but
               // with checkOnline false the next step clears the mark again.
               item.setShowOffLine(!tag.isOnline());
            }

            if (!checkOnline) {
               item.setShowOffLine(false);
            }

            item.setIconUrl(tag.getIconUrl());
            item.setClientCount(tag.getEntityNum());
            // Counts are shown only when listing with display mode 3.
            item.setShowCount(this.displayMode == 3);
         }
      }

      return items;
   }

   /**
    * Position 1 pages the condition fallback and position 2 pages actions. The loading flag is set
    * only when a request is sent, and pageCallback clears it.
    */
   public void loadMore(int position) {
      if (!this.loading) {
         if (!this.endReached) {
            if (1 == position) {
               if (this.source == 0 && this.fallbackRequested) {
                  this.loading = true;
                  this.loadingMore = true;
                  this.dataSource.queryConditionEntities(this.areaIds, 2, this.source, this.offsetKey, this.pageCallback);
               }
            } else if (2 == position && this.source != 0) {
               this.loading = true;
               this.loadingMore = true;
               this.dataSource.queryEntities(this.areaIds, this.displayMode, this.offsetKey, this.source, this.pageCallback);
            }

         }
      }
   }

   public void confirmSelection() {
      if (this.selectedItem != null) {
         boolean isArea = this.selectedItem.getType() == 0;
         StringBuilder temp;
         HierarchyDataBean hierarchyDataBean;
         // All selected rows are read as areas and their ids joined with commas, for example areas
         // 12 and 34 give "12,34", which opens a new picker over those areas.
         if (isArea) {
            temp = new StringBuilder();
            Iterator iterator = this.selectedItems.iterator();

            while(iterator.hasNext()) {
               hierarchyDataBean = (HierarchyDataBean)iterator.next();
               if (temp.toString().isEmpty()) {
                  temp.append(((AreaBean)hierarchyDataBean.getTag()).getAreaId());
               } else {
                  temp.append(",").append(((AreaBean)hierarchyDataBean.getTag()).getAreaId());
               }
            }

            AreaSelectActivity.launch(this.activity, temp.toString(), true, this.source, this.sceneId, false);
         } else {
            this.openSelectedEntity();
         }

      }
   }

   public void openSelectedEntity() {
      if (this.selectedItem != null && this.selectedItem.getTag() != null) {
         EntityBean entity = (EntityBean)this.selectedItem.getTag();
         // Source 1 opens the action editor with every selected entity; other sources first load
         // the product so condition creation can receive its schema extension.
         if (this.source == 1) {
            Intent intent = new Intent();
            intent.putExtra("extra_product_id", entity.getProductId());
            intent.putExtra("extra_executor_type", this.categoryMode ? 2 : 1);
            intent.putExtra("extra_entity_id", entity.getEntityId());
            intent.putExtra("extra_area_id", this.areaId);
            if (this.categoryMode) {
               // In category mode the entity name sent is the area display name, such as
               // "Building·Floor".
               intent.putExtra("extra_entity_name", this.buildDisplayName());
            } else {
               intent.putExtra("extra_entity_name", entity.getEntityName());
            }

            intent.putExtra("extra_icon_url", entity.getIconUrl());
            intent.putExtra("extra_scene_id", this.sceneId);
            List<EntityBean> myList = this.getSelectedEntities();
            Bundle mBundleObj = new Bundle();
            mBundleObj.putSerializable("EXTRA_MULTIPLE", (Serializable)myList);
            intent.putExtra("EXTRA_MULTIPLE_CHECK", true);
            intent.putExtra("EXTRA_AREA_ID_STRING", this.areaIds);
            // Putting the same key again replaces the numeric area id with the raw areaIds string,
            // so the action editor receives the string form.
            intent.putExtra("extra_area_id", this.areaIds);
            intent.putExtras(mBundleObj);
            intent.setClass(this.activity, ActionCreateListActivity.class);
            ActivityNavigator.navigate(this.activity, intent, 0, false);
         } else {
            this.loadProductAndOpenCondition(entity);
         }

      } else {
         ToastUtils.showToast(this.activity, "Please select one item and try again");
      }
   }

   private void loadProductAndOpenCondition(final EntityBean entity) {
      LoadingUtils.show(this.activity);
      HashSet<String> productIds = new HashSet();
      productIds.add(entity.getProductId());
      // Only the selected entity's product id is requested; the screen opens for the returned
      // product whose id matches, and nothing opens when none matches or the list is empty.
      TuyaCommercialLightingDevice.getLightingDeviceManager().getProductBean(LightingProjectManager.getInstance().getHomeId(), productIds, new ITuyaResultCallback<List<ProductBean>>() {
         public void onSuccess(List<ProductBean> list) {
            LoadingUtils.dismiss();
            if (list != null && !list.isEmpty()) {
               Iterator iterator = list.iterator();

               while(iterator.hasNext()) {
                  ProductBean bean = (ProductBean)iterator.next();
                  if (bean.getId().equals(entity.getProductId())) {
                     SceneAreaSelectPresenter.this.openConditionCreate(bean, entity);
                     break;
                  }
               }

            }
         }

         public void onError(String errorCode, String errorMsg) {
            LoadingUtils.dismiss();
            ToastUtils.showErrorToast(SceneAreaSelectPresenter.this.activity, errorMsg);
         }
      });
   }

   private void openConditionCreate(ProductBean bean, EntityBean entity) {
      Intent intent = new Intent();
      intent.putExtra("extra_product_id", entity.getProductId());
      intent.putExtra("extra_executor_type", this.categoryMode ? 2 : 1);
      intent.putExtra("extra_entity_id", entity.getEntityId());
      intent.putExtra("extra_area_id", this.areaId);
      if (this.categoryMode) {
         intent.putExtra("extra_entity_name", this.buildDisplayName());
      } else {
         intent.putExtra("extra_entity_name", entity.getEntityName());
      }

      intent.putExtra("extra_icon_url", entity.getIconUrl());
      intent.putExtra("extra_scene_id", this.sceneId);
      // The schema extension is attached only when the product, its schema info and the extension
      // are all present.
      if (bean != null && bean.getSchemaInfo() != null && bean.getSchemaInfo().getSchemaExt() != null) {
         intent.putExtra("EXTRA_CONDITION_SCHEMA_EXT", bean.getSchemaInfo().getSchemaExt());
      }

      intent.setClass(this.activity, DevConditionCreateListActivity.class);
      ActivityNavigator.navigate(this.activity, intent, 0, false);
   }

   public void openEntityWithType(int executorType) {
      if (this.selectedItem != null && this.selectedItem.getTag() != null) {
         EntityBean entity = (EntityBean)this.selectedItem.getTag();
         if (this.source == 1) {
            // A single selected entity with a non-empty infrared UI id opens the device panel
            // instead of the action editor.
            if (this.selectedItems.size() == 1) {
               DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(entity.getEntityId());
               // When the device is not in the local cache, a bean is built from the entity's id
               // and product info.
               if (bean == null) {
                  bean = new DeviceBean();
                  bean.setDevId(entity.getEntityId());
                  bean.setProductBean(entity.getProductBaseInfo());
               } else if (bean.getProductBean() == null || bean.getProductBean().getUiInfo() == null || TextUtils.isEmpty(bean.getProductBean().getUiInfo().getUi())) {
                  bean.setProductBean(entity.getProductBaseInfo());
               }

               String ap = entity.getInfraUiid();
               // The fastjson round trip gives a separate bean, so changing its UI below leaves
               // the cached device bean untouched.
               DeviceBean copy = (DeviceBean)JSONObject.parseObject(JSONObject.toJSONString(bean), DeviceBean.class, Feature.DisableCircularReferenceDetect);
               if (!TextUtils.isEmpty(ap)) {
                  AbsPanelCallerService service = (AbsPanelCallerService) ServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
                  if (!TextUtils.isEmpty(ap)) {
                     try {
                        JSONObject content = JSONObject.parseObject(ap);
                        String id = (String)content.get("id");
                        String androidOnline = (String)content.get("android_online");
                        // The UI name becomes the JSON "id" and "android_online" joined by "_",
                        // for example "abc" and "1.0" give "abc_1.0"; a parse failure is printed
                        // and the panel opens with the UI left unchanged.
                        copy.getProductBean().getUiInfo().setUi(id + "_" + androidOnline);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  if (service != null) {
                     service.goPanel(this.activity, copy);
                  }

                  // Returns even when no panel service is registered, so the action editor is not
                  // opened in that case.
                  return;
               }
            }

            Intent intent = new Intent();
            intent.putExtra("extra_product_id", entity.getProductId());
            // Unlike openSelectedEntity, the executor type comes from the caller instead of from
            // categoryMode.
            intent.putExtra("extra_executor_type", executorType);
            intent.putExtra("extra_entity_id", entity.getEntityId());
            intent.putExtra("extra_area_id", this.areaId);
            if (this.categoryMode) {
               intent.putExtra("extra_entity_name", this.buildDisplayName());
            } else {
               intent.putExtra("extra_entity_name", entity.getEntityName());
            }

            intent.putExtra("extra_icon_url", entity.getIconUrl());
            intent.putExtra("extra_scene_id", this.sceneId);
            List<EntityBean> myList = this.getSelectedEntities();
            Bundle mBundleObj = new Bundle();
            mBundleObj.putSerializable("EXTRA_MULTIPLE", (Serializable)myList);
            intent.putExtra("EXTRA_MULTIPLE_CHECK", true);
            intent.putExtra("EXTRA_AREA_ID_STRING", this.areaIds);
            intent.putExtra("extra_area_id", this.areaIds);
            intent.putExtras(mBundleObj);
            intent.setClass(this.activity, ActionCreateListActivity.class);
            ActivityNavigator.navigate(this.activity, intent, 0, false);
         } else {
            this.loadProductAndOpenCondition(entity);
         }

      } else {
         ToastUtils.showToast(this.activity, "Please select one item and try again");
      }
   }

   /**
    * Every selected row's tag is read as an EntityBean, so this is used only on entity selections.
    */
   private List<EntityBean> getSelectedEntities() {
      List<EntityBean> items = new ArrayList();
      Iterator iterator = this.selectedItems.iterator();

      while(iterator.hasNext()) {
         HierarchyDataBean b = (HierarchyDataBean)iterator.next();
         items.add((EntityBean)b.getTag());
      }

      return items;
   }

   public void setSelectedItems(List<HierarchyDataBean> dataBeans) {
      // An empty selection clears selectedItem and disables the next step, but selectedItems keeps
      // its earlier entries; the null selectedItem stops confirmSelection and the open methods.
      if (dataBeans.isEmpty()) {
         this.selectedItem = null;
         this.view.setNextStepEnable(false);
      } else {
         this.selectedItems.clear();
         this.selectedItems.addAll(dataBeans);
         // The first row decides area versus entity handling in confirmSelection.
         this.selectedItem = (HierarchyDataBean)dataBeans.get(0);
         this.view.setNextStepEnable(true);
      }

   }

   public void onDestroy() {
      super.onDestroy();
      // The data source is released along with the presenter.
      this.dataSource.onDestroy();
   }

   public void notifyDataChanged(boolean reset) {
   }
}

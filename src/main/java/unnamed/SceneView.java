/*
 * Scene panel for the dialog: it inflates a two-column grid, fills it with four fixed scene
 * buttons and sends the clicked scene through presenter.a. The highlight moves as soon as an item
 * is clicked. Meanwhile selectedScene keeps the last confirmed scene, so a failed request can put
 * the highlight back. The starting scene is read from the dialog's wrapper.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.homepage.ui.bean.SceneItemBean;
import com.tuya.smart.lighting.homepage.ui.presenter.IAreaDpControlPresenter;
import com.tuya.smart.lighting.homepage.ui.view.IDialogSceneClickListener;
import com.tuya.smart.lighting.homepage.ui.view.IDpControlDialogView;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

/**
 * 区域调光区域场景调节布局
 */
public class SceneView extends AbsDpModeView {
    private RecyclerView sceneRecycler;
    private ArrayList<SceneItemBean> sceneItems;
    private SceneItemAdapter adapter;
    /**
     * Last scene confirmed by the wrapper or by a successful request. It stays null when the
     * dialog has no wrapper.
     */
    private LightDefaultSceneType selectedScene;

    public SceneView(Context context, IAreaDpControlPresenter presenter, IDpControlDialogView dialogView){
        this.context = context;
        this.presenter = presenter;
        this.dialogView = dialogView;

    }

    public View createView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout's root must be a RecyclerView, since it is cast to one and returned as the
        // panel view.
        sceneRecycler = (RecyclerView) inflater.inflate(LightingResources.LayoutRes.
                lighting_homepage_ui_scene_view,null);
        // setupView must run first, because it creates the adapter and reads selectedScene, and
        // buildSceneItems uses both.
        setupView();
        loadScenes();
        return sceneRecycler;
    }

    private void setupView(){
        adapter = new SceneItemAdapter();
        // Two columns place the four scene items in two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        sceneRecycler.setLayoutManager(layoutManager);
        sceneRecycler.setAdapter(adapter);
        adapter.setListener(new IDialogSceneClickListener() {
            @Override
            public void onSceneItemClick(SceneItemBean scene) {
                onSceneClicked(scene);
                // Highlights the clicked scene before the request answers; the callbacks in
                // onSceneClicked later confirm or undo it.
                adapter.setSceneType(scene.getType());
            }
        });
        LightingDpsWrapper areaBeanWrapper = dialogView.getDpsWrapper();
        if(areaBeanWrapper==null){
            return;
        }
        // Within this class, selectedScene is set only here and in the success callback.
        selectedScene = areaBeanWrapper.getCurrentSceneType();
        LogUtils.log("SceneView","areaBeanWrapper:"+JSON.toJSONString(areaBeanWrapper));
    }

    private void loadScenes(){
        buildSceneItems();
    }

    @Override
    AreaDpMode getDpMode() {
        return AreaDpMode.MODE_SCENE;
    }

    // 定义场景按钮
    private void buildSceneItems() {
        // The order the items are added sets the grid order: WORK, MEETING, SIESTA, OFF_DUTY.
        SceneItemBean officeItem = new SceneItemBean(context.getResources().getString(LightingResources.StringRes.lighting_homepage_ui_office)
                , LightingResources.DrawableRes.lighting_homepage_ui_office
                , LightDefaultSceneType.WORK);

        SceneItemBean meetingItem = new SceneItemBean(context.getResources().getString(LightingResources.StringRes.lighting_homepage_ui_meeting)
                , LightingResources.DrawableRes.lighting_homepage_ui_meeting
                , LightDefaultSceneType.MEETING);

        SceneItemBean closeItem = new SceneItemBean(context.getResources().getString(LightingResources.StringRes.lighting_homepage_ui_lunch_break)
                , LightingResources.DrawableRes.lighting_homepage_ui_lunch_break
                , LightDefaultSceneType.SIESTA);

        SceneItemBean offItem = new SceneItemBean(context.getResources().getString(LightingResources.StringRes.lighting_homepage_ui_off_duty)
                , LightingResources.DrawableRes.lighting_homepage_ui_off_duty
                , LightDefaultSceneType.OFF_DUTY);

        sceneItems = new ArrayList<>();
        sceneItems.add(officeItem);
        sceneItems.add(meetingItem);
        sceneItems.add(closeItem);
        sceneItems.add(offItem);
        // The adapter receives the list together with the starting scene, which may be null.
        adapter.setScenes(sceneItems, selectedScene);
    }

    private void onSceneClicked(final SceneItemBean scene){
        LogUtils.log("SceneView","scene:"+ JSON.toJSONString(scene));
        // On success the dialog is told the new scene. On error the previous highlight is restored and the error is shown.
        presenter.a(dialogView.getDpsWrapper(), scene.getType(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // With no earlier scene, the failed choice stays highlighted while the error is
                // shown as a toast.
                if (selectedScene != null) adapter.setSceneType(selectedScene);
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // Updated only on success, so any later failure reverts to this scene.
                selectedScene = scene.getType();
                adapter.setSceneType(selectedScene);
                dialogView.onSceneTypeChanged(scene.getType());
            }
        });
    }
}

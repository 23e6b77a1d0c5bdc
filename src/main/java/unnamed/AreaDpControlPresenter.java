/*
 * Turns dialog input into device commands and keeps the dialog's wrapper in step with pushed data.
 * Each send method picks the area or group-pack call on LightingHomeDataModel from the wrapper's
 * runtime type, so one dialog can drive either kind. The white-light handler remembers the last
 * brightness and temperature so it sends only values that changed. The color handler rescales the
 * third HSV entry before encoding it. Updates arriving through a(AreaBeanWrapper) are posted to a
 * main-looper handler, which onDestroy clears along with the model.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.presenter.IPresenter;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.homepage.ui.presenter.IAreaDpControlPresenter;
import com.tuya.smart.lighting.homepage.ui.view.IDpControlDialogView;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;

import java.util.Arrays;

public class AreaDpControlPresenter extends BaseLightingDataListener implements IPresenter, IAreaDpControlPresenter {
    private LightingHomeDataModel controller;
    private IDpControlDialogView dialogView;
    /**
     * Holds the last brightness and temperature percent sent or loaded. They are seeded from the
     * wrapper in the constructor and compared against in a(ContentTypeLightBackBean).
     */
    private int lastBrightness;
    private int lastTemperature;
    private Context context;

    /**
     * Bound to the main looper. a(AreaBeanWrapper) posts through it and onDestroy clears it.
     */
    private SafeHandler handler = new SafeHandler(Looper.getMainLooper());

    public void logMessage(String msg){
        LogUtils.log("AreaDpControlPresenter",msg);
    }

    public AreaDpControlPresenter(Context context, IDpControlDialogView dialogView){
        this.context = context;
        this.dialogView = dialogView;
        // The model gets this presenter as its listener and the dialog page type. Only an area
        // wrapper is registered with it; a group-pack wrapper is not.
        controller = new LightingHomeDataModel(context, LightingPageType.TYPE_AREA_DP_CONTROL_DIALOG,this);
        if(dialogView.getDpsWrapper()!=null){
            if(dialogView.getDpsWrapper() instanceof AreaBeanWrapper){
                controller.addAreaWrapper((AreaBeanWrapper) dialogView.getDpsWrapper());
            }
            // Seeding from the wrapper means the first slider result sends only values that differ
            // from those the dialog opened with.
            lastBrightness = dialogView.getDpsWrapper().getBrightness();
            lastTemperature = dialogView.getDpsWrapper().getTemperaturePercent();
        }
    }

    @Override
    public void a(AreaBeanWrapper newWrapper){
        // Posting moves the wrapper update and the onSceneTypeChanged call onto the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                L.i("AreaDpControlPresenter","MSG_UPDATE_AREA_DPS");
                // Fields are copied into the wrapper the dialog already holds rather than
                // replacing it, so code reading dialogView.getDpsWrapper() sees the new values. An
                // update for a different area ID is ignored.
                if(newWrapper!=null&&dialogView.getDpsWrapper()!=null){
                    AreaBeanWrapper oldWrapper = (AreaBeanWrapper) dialogView.getDpsWrapper();
                    if(newWrapper.getAreaBean().getAreaId()==oldWrapper.getAreaBean().getAreaId()){
                        oldWrapper.setSwitchOpen(newWrapper.isSwitchOpen());
                        oldWrapper.setColorData(newWrapper.getColorData());
                        oldWrapper.setAreaDpMode(newWrapper.getAreaDpMode());
                        oldWrapper.setTemperaturePercent(newWrapper.getTemperaturePercent());
                        oldWrapper.setBrightness(newWrapper.getBrightness());
                        oldWrapper.setCurrentSceneType(newWrapper.getCurrentSceneType());
                        dialogView.onSceneTypeChanged(oldWrapper.getCurrentSceneType());

                    }
                }
            }
        });
    }

    /**
     * Each send method returns silently for a null wrapper, or for one that is neither an area nor
     * a group-pack wrapper. In those cases the callback is never called.
     */
    public void sendSwitch(LightingDpsWrapper wrapper, boolean on, IResultCallback callback){
        if(wrapper==null){
            return;
        }
        if(wrapper instanceof AreaBeanWrapper){
            controller.setAreaSwitch(controller.getCurrentProjectId(),(AreaBeanWrapper) wrapper,on, callback);
        }else if(wrapper instanceof GroupPackBeanWrapper){
            controller.setGroupPackSwitch(controller.getCurrentProjectId(),(GroupPackBeanWrapper) wrapper,on,callback);
        }
    }

    public void sendBrightness(LightingDpsWrapper wrapper, int brightness, IResultCallback callback) {
        if(wrapper==null){
            return;
        }
        if(wrapper instanceof AreaBeanWrapper){
            controller.setAreaBrightness(controller.getCurrentProjectId(),(AreaBeanWrapper) wrapper,brightness, callback);
        }else if(wrapper instanceof GroupPackBeanWrapper){
            controller.setGroupPackBrightness(controller.getCurrentProjectId(),(GroupPackBeanWrapper) wrapper,brightness,callback);
        }
    }

    /**
     * Unlike the switch and brightness calls, the temperature, color, scene and mode calls pass no
     * project ID.
     */
    public void sendTemperature(LightingDpsWrapper wrapper, int temperature, IResultCallback callback) {
        if(wrapper== null){
            return;
        }
        if(wrapper instanceof AreaBeanWrapper){
            controller.setAreaTemperature((AreaBeanWrapper) wrapper,temperature, callback);
        }else if(wrapper instanceof GroupPackBeanWrapper){
            controller.setGroupPackTemperature((GroupPackBeanWrapper) wrapper,temperature,callback);
        }
    }

    public void sendColorData(LightingDpsWrapper wrapper, String hsv, IResultCallback callback) {
        if(wrapper==null){
            return;
        }
        if(wrapper instanceof AreaBeanWrapper){
            controller.setAreaColorData((AreaBeanWrapper) wrapper,hsv, callback);
        }else if(wrapper instanceof GroupPackBeanWrapper){
            controller.setGroupPackColorData((GroupPackBeanWrapper) wrapper,hsv,callback);
        }
    }

    /**
     * Scene counterpart of the send methods, with the same type dispatch and null handling.
     */
    @Override
    public void a(LightingDpsWrapper wrapper, LightDefaultSceneType type, IResultCallback callback){
        if(wrapper==null){
            return;
        }
        if(wrapper instanceof AreaBeanWrapper){
            controller.setAreaScene((AreaBeanWrapper) wrapper,type, callback);
        }else if(wrapper instanceof GroupPackBeanWrapper){
            controller.setGroupPackScene((GroupPackBeanWrapper) wrapper,type, callback);
        }
    }

    public void sendMode(LightingDpsWrapper wrapper, AreaDpMode mode, IResultCallback callback){
        if(wrapper==null){
            return;
        }
        if(wrapper instanceof AreaBeanWrapper){
            controller.setAreaDpMode((AreaBeanWrapper) wrapper,mode, callback);
        }else if(wrapper instanceof GroupPackBeanWrapper){
            controller.setGroupPackDpMode((GroupPackBeanWrapper) wrapper,mode, callback);
        }
    }

    /**
     * Worked example: with last values 50 and 30 and a bean holding 70 and 30, only brightness 70
     * is sent, and the stored pair becomes 70 and 30.
     */
    @Override
    public void a(ContentTypeLightBackBean contentTypeLightBackBean) {
        final int brightness = contentTypeLightBackBean.getBrightness();
        final int temp = contentTypeLightBackBean.getTemp();
        if(lastBrightness!=brightness){
            sendBrightness(dialogView.getDpsWrapper(), brightness, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    logMessage(error);
                }
                @Override
                public void onSuccess() {
                    // A successful brightness change also switches the wrapper to white mode if it
                    // is in another mode. The local mode is updated only after that second call
                    // succeeds.
                    if(dialogView.getDpsWrapper().getAreaDpMode()!= AreaDpMode.MODE_WHITE_LIGHT){
                        sendMode(dialogView.getDpsWrapper(), AreaDpMode.MODE_WHITE_LIGHT, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                            }
                            @Override
                            public void onSuccess() {
                                dialogView.getDpsWrapper().setAreaDpMode(AreaDpMode.MODE_WHITE_LIGHT);
                            }
                        });
                    }
                }
            });
        }
        if(lastTemperature!=temp) {
            sendTemperature(dialogView.getDpsWrapper(), temp, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    logMessage(error);
                }
                @Override
                public void onSuccess() {
                }
            });
        }
        // Stored at once rather than on success, so the next call compares against the requested
        // values even if a send fails.
        lastBrightness = brightness;
        lastTemperature = temp;
    }

    @Override
    public void b(ContentTypeLightBackBean contentTypeLightBackBean) {
        final int[] hsv = contentTypeLightBackBean.getValueHSV();
        // The third entry is multiplied by ten in the array the bean returned before encoding; for
        // example, 80 becomes 800.
        hsv[2] = hsv[2]*10;

        final String colorData = ColorUtils2.hsvToColorData(hsv);

        LogUtils.log("AreaDpControlPresenter","colorData:"+colorData+"  hsv:"+ Arrays.toString(hsv));
        sendColorData(dialogView.getDpsWrapper(), colorData, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                logMessage(error);
            }
            @Override
            public void onSuccess() {
            }
        });
    }

    public void onDestroy() {
        // Pending posts are cleared first, so no queued wrapper update runs after the model is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        controller.onDestroy();
    }

    public void openGroupPackPanel(GroupPackBeanWrapper groupPackBeanWrapper) {
        // Nothing happens unless both the wrapper and its group-pack bean are present.
        if(groupPackBeanWrapper==null||groupPackBeanWrapper.getGroupPackBean()==null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("groupPack",true);
        bundle.putInt("extra_panel_more_panel", 10);
        bundle.putString("groupPackId", groupPackBeanWrapper.getGroupPackBean().getGroupPackageId());
        bundle.putString("extra_panel_name", groupPackBeanWrapper.getGroupPackBean().getName());
        bundle.putLong("areaId", groupPackBeanWrapper.getGroupPackBean().getAreaId());
        bundle.putString("topCategory", groupPackBeanWrapper.getGroupPackBean().getTopCategory());
        // The bundle carries the group pack's ID, name, area ID and top category to the route
        // named group_pack_panel.
        UrlRouter.navigate(UrlRouter.build(context, "group_pack_panel",bundle));
    }
}

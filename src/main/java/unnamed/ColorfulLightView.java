/*
 * Colorful-light panel: createView builds a color dialog seeded by createContentBean in
 * MDOE_COLORFUL_LIGHT mode, and a listener forwards the dialog's result bean to presenter.b.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.lighting.homepage.ui.presenter.IAreaDpControlPresenter;
import com.tuya.smart.lighting.homepage.ui.view.IDpControlDialogView;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Map;

/**
 * 区域彩光区域调节布局
 */
public class ColorfulLightView extends AbsDpModeView {
    /**
     * Of the four listener methods, only b has a body. It casts its object to
     * ContentTypeLightBackBean, so the dialog must pass that type.
     */
    private final FamilyDialogUtils.ConfirmReturnListener confirmListener;

    public ColorfulLightView(final Context context, final IAreaDpControlPresenter presenter, IDpControlDialogView dialogView){
        this.context = context;
        this.presenter = presenter;
        this.dialogView = dialogView;
        confirmListener = new FamilyDialogUtils.ConfirmReturnListener() {
            @Override
            public void a(Map<Integer, Object> map) {
            }

            @Override
            public void a(int i, Object o) {

            }

            @Override
            public void b(int i, Object o) {
                ContentTypeLightBackBean bean = (ContentTypeLightBackBean)o;
                LogUtils.log("ColorfulLightView","onStop-->"+ JSON.toJSONString(bean));
                presenter.b(bean);
            }

            @Override
            public void c(int i, Object o) {

            }
        };
    }

    /**
     * The local LightDialogView named dialogView hides the field of the same name;
     * createContentBean still reads the field.
     */
    public View createView(){
        LightDialogView dialogView = new LightDialogView(context, ContentTypeEnum.TYPE_LIGHT_COLOR_NEW
                , createContentBean(), confirmListener);
        return dialogView.build();
    }

    /**
     * This value makes createContentBean take the colorful branch, with maximums 1000 and 100.
     */
    @Override
    AreaDpMode getDpMode() {
        return AreaDpMode.MDOE_COLORFUL_LIGHT;
    }
}

/*
 * Base for the dialog's mode panels. Each subclass sets the three fields and names its mode
 * through getDpMode. createContentBean turns the dialog's current wrapper into the current,
 * maximum and minimum values for a light-control bean. White mode reads brightness and temperature
 * percent, MDOE_COLORFUL_LIGHT converts the stored color string into three floats, and any other
 * mode leaves every value at zero.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.homepage.ui.presenter.IAreaDpControlPresenter;
import com.tuya.smart.lighting.homepage.ui.view.IDpControlDialogView;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.util.Constant;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;

import java.util.Arrays;

public abstract class AbsDpModeView {
    protected Context context;
    protected IAreaDpControlPresenter presenter;
    protected IDpControlDialogView dialogView;

    abstract AreaDpMode getDpMode();

    public ContentTypeLightBean createContentBean(){
        ContentTypeLightBean contentTypeLightBean = new ContentTypeLightBean();
        try {
            // With no wrapper, the bean is returned with none of its value arrays set.
            if(dialogView.getDpsWrapper()==null){
                return contentTypeLightBean;
            }
            float[] showValues = new float[3];
            LightingDpsWrapper areaBeanWrapper = dialogView.getDpsWrapper();
            int[] maxValues = new int[2];
            int[] minValues = new int[2];
            if(getDpMode()==AreaDpMode.MODE_WHITE_LIGHT){
                maxValues[0] = 100;
                minValues[0] = 0;
                showValues[0] = areaBeanWrapper.getBrightness();
                maxValues[1] = 100;
                minValues[1] = 0;
                showValues[1] = areaBeanWrapper.getTemperaturePercent();
            }else if(getDpMode()==AreaDpMode.MDOE_COLORFUL_LIGHT){
                if(TextUtils.isEmpty(dialogView.getDpsWrapper().getColorData())){
                    // Empty or null color data falls back to a fixed default string, so the
                    // conversion always has input.
                    showValues = ColorUtils2.colorDataToHsv("000003e803e8");
                }else {
                    showValues = ColorUtils2.colorDataToHsv(dialogView.getDpsWrapper().getColorData());
                }
                L.d("AbsDpModeView", Arrays.toString(showValues));
                ValueSchemaBean valueSchemaBean = Constant.getBrightSchemaProperty();
                // The third value is cast to int, which drops any fraction (412.8 becomes 412). It
                // is then passed with the brightness schema's min and max to MathUtils.clamp.
                showValues[2] = MathUtils.clamp((int) showValues[2], valueSchemaBean.getMin(), valueSchemaBean.getMax());

                maxValues[0] = 1000;
                maxValues[1] = 100;
                minValues[0] = 0;
                minValues[1] = 0;
            }
            contentTypeLightBean.setColorCurrent(showValues);
            contentTypeLightBean.setColorMax(maxValues);
            contentTypeLightBean.setColorMin(minValues);
        }catch (Exception e){}
        return contentTypeLightBean;
    }
}

/*
 * Builds a vertical list of label and SeekBar pairs from a ContentTypeLightBean and reports the
 * sliders' values back through the listener. build() must run before any slider is released,
 * because addBar fills the bars array that values() reads. Each bar stores its minimum in its tag
 * and shows progress as an offset from it, so value() adds the minimum back.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * A light page of sliders. White light: brightness and temperature, within the bean's min/max.
 * Colour: hue (0-360), saturation (0 to max[0]) and value (0 to max[1]). When a slider is let go,
 * the listener's b(index, ContentTypeLightBackBean) gets all the page's values.
 */
public class LightDialogView {
    private final Context context;
    private final ContentTypeEnum type;
    private final ContentTypeLightBean bean;
    private final FamilyDialogUtils.ConfirmReturnListener listener;
    /**
     * White pages fill slots 0 and 1, colour pages 0 to 2; values() reads only the slots its type
     * filled.
     */
    private final SeekBar[] bars = new SeekBar[3];

    public LightDialogView(Context context, ContentTypeEnum type, ContentTypeLightBean bean,
                           FamilyDialogUtils.ConfirmReturnListener listener) {
        this.context = context;
        this.type = type;
        this.bean = bean;
        this.listener = listener;
    }

    public View build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Missing arrays fall back to minimums of 0, maximums of 100 and current values of 0.
        int[] min = bean.getColorMin() != null ? bean.getColorMin() : new int[2];
        int[] max = bean.getColorMax() != null ? bean.getColorMax() : new int[]{100, 100};
        float[] current = bean.getColorCurrent() != null ? bean.getColorCurrent() : new float[3];
        if (type == ContentTypeEnum.TYPE_LIGHT_WHITE_BAT) {
            addBar(layout, 0, R.string.lighting_homepage_brightness, min[0], max[0], current[0]);
            addBar(layout, 1, R.string.lighting_homepage_temperature, min[1], max[1], current[1]);
        } else {
            addBar(layout, 0, R.string.lighting_homepage_hue, 0, 360, current[0]);
            addBar(layout, 1, R.string.lighting_homepage_saturation, min[0], max[0], current[1]);
            // The stored value is divided by 10 before it is shown: 550 becomes 55.
            addBar(layout, 2, R.string.lighting_homepage_brightness, min[1], max[1], current[2] / 10);
        }
        return layout;
    }

    private void addBar(LinearLayout layout, final int index, int title, final int min, int max, float value) {
        TextView label = new TextView(context);
        label.setText(title);
        layout.addView(label);
        SeekBar bar = new SeekBar(context);
        // With min 10, max 100 and value 55, the bar runs from 0 to 90 at progress 45.
        bar.setMax(max - min);
        bar.setProgress(Math.round(value) - min);
        bar.setTag(min);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Fires on release, not while dragging; index names the moved slider, while the
                // bean carries every slider.
                listener.b(index, values());
            }
        });
        bars[index] = bar;
        layout.addView(bar);
    }

    /**
     * Progress 45 with a tag of 10 gives 55.
     */
    private int value(int index) {
        return bars[index].getProgress() + (Integer) bars[index].getTag();
    }

    private ContentTypeLightBackBean values() {
        ContentTypeLightBackBean back = new ContentTypeLightBackBean();
        if (type == ContentTypeEnum.TYPE_LIGHT_WHITE_BAT) {
            back.setBrightness(value(0));
            back.setTemp(value(1));
        } else {
            // value(2) is on the shown scale, so an untouched stored 550 comes back as 55.
            back.setValueHSV(new int[]{value(0), value(1), value(2)});
        }
        return back;
    }
}

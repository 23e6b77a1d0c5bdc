/*
 * Blurs a bitmap with the RenderScript Gaussian blur intrinsic. blur either reuses the source or
 * copies it, widens RGB_565 to ARGB_8888, runs the blur into a second allocation and copies the
 * result back into the bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.tuya.smart.android.common.utils.L;

/*
 * A wrapper of RenderScript
 */
final class BitmapBlur {
    private BitmapBlur() {

    }

    private static final String TAG = BitmapBlur.class.getSimpleName();

    /**
     * @param sentBitmap 原图
     * @param radius     模糊半径
     * @param canReuseInBitmap 为 true 时直接修改原图，否则先深拷贝
     * @param context Context
     * @return 结果图
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap, Context context) {
        Bitmap bitmap;
        // With reuse allowed, the source is blurred in place unless it is RGB_565. In that case
        // the conversion makes a new bitmap and the source stays unchanged.
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }

        // The intrinsic works on U8_4 elements, four bytes per pixel. That matches ARGB_8888 but
        // not the two-byte RGB_565 layout.
        if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
            bitmap = convertToArgb8888(bitmap);
        }

        //创建 RenderScript
        try {
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());

            //创建高斯模糊脚本
            ScriptIntrinsicBlur gaussianBlue = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // ScriptIntrinsicBlur accepts radii greater than 0 and up to 25.
            gaussianBlue.setRadius(radius);
            gaussianBlue.setInput(input);
            gaussianBlue.forEach(output);

            // Writes the blurred pixels back into bitmap, which must be mutable. Both copy paths
            // request a mutable bitmap.
            output.copyTo(bitmap);
        } catch (RSRuntimeException e) {
            L.e(TAG, "RenderScript known error : https://code.google.com/p/android/issues/detail?id=71347 ");
            return null;
        }


        return bitmap;
    }

    private static Bitmap convertToArgb8888(Bitmap bitmap) {
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return bitmap;
    }
}

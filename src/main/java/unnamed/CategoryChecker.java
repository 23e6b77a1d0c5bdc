/*
 * Tells whether a category string equals the type of one of five standard categories (all,
 * electrician, gateway, lighting, security transducer), comparing with TextUtils.equals so a null
 * argument does not throw.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;

public class CategoryChecker {
  public static boolean isSupportedCategory(String category) {
    return TextUtils.equals(StandardCategoryHelper.Category.ALL.getType(), category)
        || TextUtils.equals(StandardCategoryHelper.Category.ELECTRICIAN.getType(), category)
        || TextUtils.equals(StandardCategoryHelper.Category.GATEWAY.getType(), category)
        || TextUtils.equals(StandardCategoryHelper.Category.LIGHTING.getType(), category)
        || TextUtils.equals(StandardCategoryHelper.Category.SECURITY_TRANSDUCE.getType(), category);
  }
}

/*
 * Blends two colors channel by channel through their eight-digit hex form.
 */
package unnamed;

import android.graphics.Color;

public class ColorUtils {

  public static int blendColor(int color1, int color2, float ratio){
    // zero-padded so every channel has two hex digits
    String colorHex1 = String.format("#%08x", color1);
    String colorHex2 = String.format("#%08x", color2);
    return Color.parseColor(blendHexColors(colorHex1, colorHex2, ratio));
  }

  /**
   * Reads four two-digit hex pairs in string order, interpolates each linearly with truncation
   * toward zero, and writes them back in the same order. With "#ff000000", "#ffffffff" and 0.5 the
   * pairs give ff, 7f, 7f, 7f (127.5 truncated), so the result is "#ff7f7f7f".
   */
  public static String blendHexColors(String color1, String color2, float ratio) {
    // 将color1, color2的各通道解析为整数
    int r1 = Integer.parseInt(color1.substring(1, 3), 16);
    int g1 = Integer.parseInt(color1.substring(3, 5), 16);
    int b1 = Integer.parseInt(color1.substring(5, 7), 16);
    int a1 = Integer.parseInt(color1.substring(7), 16);

    int r2 = Integer.parseInt(color2.substring(1, 3), 16);
    int g2 = Integer.parseInt(color2.substring(3, 5), 16);
    int b2 = Integer.parseInt(color2.substring(5, 7), 16);
    int a2 = Integer.parseInt(color2.substring(7), 16);

    int r3 = (int) ((r2 - r1) * ratio + r1);
    int g3 = (int) ((g2 - g1) * ratio + g1);
    int b3 = (int) ((b2 - b1) * ratio + b1);
    int a3 = (int) ((a2 - a1) * ratio + a1);

    return "#" + toHex(r3) + toHex(g3) + toHex(b3) + toHex(a3);
  }

  public static String toHex(int value){
    String hex= Integer.toHexString(value);

    // Pads to two digits so each channel keeps its width; values 0 to 255 never need more.
    if(hex.length()==1){
      hex="0"+hex;
    }
    return hex;
  }
}

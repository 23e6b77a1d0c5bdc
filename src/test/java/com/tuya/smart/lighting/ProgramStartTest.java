/*
 * Boots the app as the launcher would. The manifest's launch intent must resolve to
 * AreaHostActivity, which is built through its lifecycle under Robolectric at 360x640 dp with
 * native graphics, so drawing produces real pixels. The test polls the window's text until the
 * areas appear, renders the decor view to screen.png, then steps through the three tabs, checking
 * each tab's fragment class and appending the text of the later two to screen.txt. collectText is
 * the shared walker that turns any visible view tree into lines of text.
 */
package com.tuya.smart.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.lighting.homepage.ui.fragment.LightingHomePageFragment;
import com.tuya.smart.lighting.monitor.ui.view.LightingMonitorFragment;
import com.tuya.smart.personal.lighting.PersonalCenterFragment;
import unnamed.AreaHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The start command (README): starts the program in its host, Robolectric. The Application named in
 * the manifest is created, the launcher activity is started and laid out, and what it shows is written
 * to target/start/screen.png and target/start/screen.txt (the lighting tab once its areas have loaded,
 * then the text of the Monitor and Me tabs). Each of the three tabs shows its own page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ProgramStartTest {

    @Test
    public void startsTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app);
        File out = new File("target/start");
        out.mkdirs();
        // A null intent means the manifest declares no launcher activity for the package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        assertEquals(AreaHostActivity.class.getName(), launch.getComponent().getClassName());
        Class<? extends Activity> main = AreaHostActivity.class;
        // setup() takes the activity through create, start, resume and first layout, so the decor
        // view has a size before it is drawn.
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 100 && shown.indexOf("Building A") < 0; i++) { // the project detail loads off the main thread
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            // The buffer is cleared each round, so the check only sees the text on screen now.
            shown.setLength(0);
            collectText(root, shown);
        }
        // A failure prints everything that was shown, which tells a slow load from a wrong screen.
        assertTrue(shown.toString(), shown.indexOf("Building A") >= 0);
        // A view that is not laid out has width or height 0, which createBitmap rejects, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // screen.txt starts with the activity's class name, then the first tab's text as collected
        // from the whole window.
        StringBuilder text = new StringBuilder(main.getName()).append('\n');
        collectText(root, text);
        AreaHostActivity host = (AreaHostActivity) activity;
        Class<?>[] pages = {LightingHomePageFragment.class, LightingMonitorFragment.class, PersonalCenterFragment.class};
        for (int tab = 0; tab < pages.length; tab++) {
            host.selectTab(tab);
            ShadowLooper.idleMainLooper();
            // Each tab's fragment is looked up by the tag "tab" plus its index, e.g. "tab2" for
            // PersonalCenterFragment, so selectTab has to add the fragments under those tags.
            Fragment page = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("tab" + tab);
            assertEquals(pages[tab], page.getClass());
            // Tab 0's text is already in the buffer from the window, so only tabs 1 and 2 add
            // their page's view after a separator.
            if (tab > 0) {
                text.append("\n-- tab ").append(tab).append('\n');
                collectText(page.requireView(), text);
            }
        }
        write(new File(out, "screen.txt"), text.toString());
    }

    static void collectText(View view, StringBuilder text) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add no blank lines; text is appended depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    /**
     * Writes the text as UTF-8, replacing any earlier file.
     */
    private static void write(File file, String text) throws Exception {
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}

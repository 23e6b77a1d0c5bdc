/*
 * One Robolectric test routes an https URL both through makeBuilder and execute and through
 * navigate, and checks that both answer false and that the host starts no activity.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A URL that no module handles (a web page here) is logged and ignored: no screen opens, nothing throws. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void unknownUrlIsIgnored() {
        Activity host = Robolectric.buildActivity(AreaHostActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("Uri", "https://example.invalid/help");
        // The URL travels in the bundle under "Uri"; execute must answer false, and a route that
        // threw would fail the test instead.
        assertFalse(UrlRouter.execute(UrlRouter.makeBuilder(host, "tuyaweb", bundle, 12340)));
        assertFalse(UrlRouter.navigate(host, "https://example.invalid/combo?id=1", new Bundle()));
        // getNextStartedActivity gives null only when no intent was started from this host.
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }
}

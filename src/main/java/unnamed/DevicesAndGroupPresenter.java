/*
 * Adds nothing to BasePresenter: it has no fields, and its constructor only runs BasePresenter's
 * no-argument constructor.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/** Presenter of DevicesAndGroupActivity; each page loads through its own SceneAreaSelectPresenter. */
public class DevicesAndGroupPresenter extends BasePresenter {
    public DevicesAndGroupPresenter(Activity activity, String areaId) {
    }
}

/*
 * Only hands the React context to BasePresenter and adds no state or behaviour of its own.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

/** The RN sig-mesh module's presenter, alive between the host's resume and destroy. */
public class SigMeshPresenter extends BasePresenter {

    public SigMeshPresenter(ReactApplicationContext context) {
        super(context);
    }
}

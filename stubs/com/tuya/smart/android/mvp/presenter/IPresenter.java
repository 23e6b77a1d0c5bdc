// Stand-in for the platform MVP library's IPresenter: a presenter that releases its work on destroy.
package com.tuya.smart.android.mvp.presenter;

public interface IPresenter {
    void onDestroy();
}

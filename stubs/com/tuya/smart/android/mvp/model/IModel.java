// Stand-in for the platform MVP library's IModel: a model that releases its work on destroy.
package com.tuya.smart.android.mvp.model;

public interface IModel {
    void onDestroy();
}

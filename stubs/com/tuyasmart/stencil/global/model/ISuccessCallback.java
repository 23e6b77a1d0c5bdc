// Stand-in for the platform app framework's success callback.
package com.tuyasmart.stencil.global.model;

public interface ISuccessCallback {
    void a(String result);
}

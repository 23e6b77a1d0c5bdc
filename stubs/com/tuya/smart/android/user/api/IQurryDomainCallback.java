// Stand-in for the platform user SDK's IQurryDomainCallback (sic): the outcome of a business-domain query.
package com.tuya.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domains);

    void onError(String errorCode, String error);
}

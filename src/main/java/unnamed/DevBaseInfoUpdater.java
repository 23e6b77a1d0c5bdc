/*
 * Moves a list of devices into an area of a home through the lighting SDK, then queries the
 * resulting task until it reports a success list. The first request wraps the SDK callback in an
 * Observable, and flatMap passes its task id into a Single that queries the task result and is
 * resubscribed through RetryWithDelay(5, 500) on the io scheduler. The outcome reaches the
 * caller's SetDevPositionCallback on the Android main thread. The subscription is kept in a field
 * and disposed as soon as the first result or error arrives.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.panel.base.domain.respority.UpdateDevBaseInfoRespority;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DevBaseInfoUpdater implements UpdateDevBaseInfoRespority {

    /**
     * Latest subscription started by setDevPosition; a second call overwrites it, and it is set
     * back to null only when that same subscription is disposed.
     */
    private Disposable disposable;

    @Override
    public void setDevPosition(long homeId, long areaId, List<String> devIds, SetDevPositionCallback callback) {

        // This source never calls onComplete: it ends either with one onNext, after which the
        // subscriber disposes the chain, or with onError.
        Observable.create((ObservableOnSubscribe<RelationUpdateBean>) emitter -> TuyaLightingKitSDK.getInstance().newAreaInstance(homeId, areaId)
                .requestPutDeviceInArea(homeId, devIds, new ITuyaResultCallback<RelationUpdateBean>() {
                    @Override
                    public void onSuccess(RelationUpdateBean result) {
                        handleRelationUpdate(result);
                    }

                    public void handleRelationUpdate(RelationUpdateBean relationUpdateBean) {

                        L.d("ModifyDevBaseInfoInteractorImpl", "Request1 count success......");

                        // A null result becomes an error so that flatMap never receives a null
                        // item, which RxJava does not allow.
                        if (null != relationUpdateBean) {
                            emitter.onNext(relationUpdateBean);
                        } else {
                            emitter.onError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.d("ModifyDevBaseInfoInteractorImpl", "Request1 count failure......");
                        // The SDK's error code and message are dropped here; the caller's callback
                        // gets only empty strings in the end.
                        emitter.onError(new Throwable());
                    }
                })).flatMap(new Function<RelationUpdateBean, ObservableSource<DeviceTaskResultBean>>() {
            @Override
            public ObservableSource<DeviceTaskResultBean> apply(RelationUpdateBean updateBean) throws Exception {
                return queryAddGroupResult(updateBean);
            }

            // Queries the result of the move task, retried on failure
            public Observable<DeviceTaskResultBean> queryAddGroupResult(RelationUpdateBean updateBean) throws Exception {
                // Each subscription makes a fresh getAddGroupResult call, so every resubscription
                // from retryWhen repeats the query with the same task id.
                return Single.create((SingleOnSubscribe<DeviceTaskResultBean>) emitter -> TuyaLightingKitSDK.getInstance().newAreaInstance(homeId, areaId)
                        .getAddGroupResult(updateBean.getTaskId(), new ITuyaResultCallback<DeviceTaskResultBean>() {
                            @Override
                            public void onSuccess(DeviceTaskResultBean result) {
                                handleGroupResult(result);
                            }

                            public void handleGroupResult(DeviceTaskResultBean groupResult) {

                                // Only a result with a non-null success list counts as done;
                                // anything else errors, and that error goes through retryWhen.
                                if (null != groupResult && null != groupResult.getSuccess()) {
                                    emitter.onSuccess(groupResult);
                                } else {
                                    emitter.onError(new Throwable());
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                L.d("ModifyDevBaseInfoInteractorImpl", "Request count failure......");
                                emitter.onError(new Throwable(errorMessage));
                            }
                        })
                ).toObservable().retryWhen(new RetryWithDelay(5, 500)).subscribeOn(Schedulers.io());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeviceTaskResultBean>() {

            // This subscription's own Disposable, kept apart from the shared field so that
            // disposing here cannot touch the subscription of a newer call.
            private Disposable upstream;

            @Override
            public void onSubscribe(Disposable d) {
                upstream = d;
                disposable = d;
            }

            @Override
            public void onNext(DeviceTaskResultBean result) {
                handleFinalResult(result);
            }

            public void handleFinalResult(DeviceTaskResultBean result) {

                // The source never completes, so disposing after the first item is what ends the
                // chain and stops any further retries.
                if (upstream != null && !upstream.isDisposed()) {
                    upstream.dispose();
                    // The shared field is cleared only while it still points at this subscription,
                    // because a later setDevPosition may already have replaced it.
                    if (disposable == upstream) {
                        disposable = null;
                    }
                }

                // Success is reported only when a callback was given; the result cannot be null
                // here, since RxJava rejects null items.
                if (null != result && null != callback) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (upstream != null && !upstream.isDisposed()) {
                    upstream.dispose();
                    if (disposable == upstream) {
                        disposable = null;
                    }
                }

                if (null != callback) {
                    // Every failure, including the last error left after the retries, reaches the
                    // caller as an empty code and message.
                    callback.onError("", "");
                }
            }

            // Not reached, because the source emits without completing and the chain is disposed
            // before that could happen.
            @Override
            public void onComplete() {

            }
        });
    }
}

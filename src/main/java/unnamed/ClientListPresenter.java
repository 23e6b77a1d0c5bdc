/*
 * Loads category titles and device data for a client list view and keeps them current. Events from
 * the model's listener trigger a full reload, a debounced refresh or a toast. A reload fetches
 * titles and data in parallel and posts one combined update to the main thread once both have
 * answered. A refresh reads the model's lists 500 ms after the last event. The other public
 * methods pass their arguments straight to the model, and onDestroy releases the model before the
 * base presenter.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.listener.DevListListener;
import com.tuya.smart.transfer.lighting.model.IDevModel;
import com.tuya.smart.transfer.lighting.view.IClientListLocalView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ClientListPresenter extends BasePresenter {
  private IDevModel devModel;
  private IClientListLocalView localView;
  private Context context;
  /**
   * Bound to the main looper, so delayed refreshes and combined updates reach the view on the UI
   * thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public ClientListPresenter(Context context, IClientListLocalView localView) {
    super(context);
    this.context = context;
    this.devModel = new DevModelImpl(context, new DevListListener() {
      @Override
      public void a() {
        loadData();
      }

      @Override
      public void a(String devId) {
        loadData();
      }

      @Override
      public void a(String devId, String name) {
        // Shows the device_name_edit_failure string; devId and name are not used.
        ToastUtils.showToast(context, AppR.string.device_name_edit_failure);
      }

      @Override
      public void b(String devId, String name) {

      }

      @Override
      public void b(String devId) {
        scheduleRefresh();
      }
    });
    this.localView = localView;
  }

  @Override
  @Deprecated
  public boolean handleMessage(Message msg) {
    return super.handleMessage(msg);
  }

  private void scheduleRefresh() {
    L.i("DevPresenter", "notifyDeviceItemChanged");
    // Clearing every pending callback first makes this a debounce: several events within 500 ms
    // lead to a single updateCategories call. It also drops any combined update from loadData
    // still queued on this handler.
    mainHandler.removeCallbacksAndMessages(null);
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        L.i("DevPresenter", "timerHandler-->run");
        localView.updateCategories(devModel.b(), devModel.a());
      }
    }, 500);
  }

  private void loadData() {
    final List<CategoryUITitleBean> titleList = new ArrayList<>();
    final List<CategoryUIDataBean> dataList = new ArrayList<>();
    // Counts answered requests; whichever callback brings it to 2 posts the update, so the two
    // requests may finish in either order. onError leaves it unchanged, so a failure in either
    // request means no update from this load.
    final AtomicInteger counter = new AtomicInteger();

    devModel.b(new ITuyaResultCallback<List<CategoryUITitleBean>>() {
      @Override
      public void onSuccess(List<CategoryUITitleBean> result) {
        handleTitles(result);
      }

      public void onError(String errorCode, String errorMessage) {
      }

      public void handleTitles(List<CategoryUITitleBean> devTitles){

        if (null != devTitles) {
          titleList.addAll(devTitles);
          L.i("DevPresenter", "getUITitleBeans:" + devTitles.size());
        }
        counter.incrementAndGet();
        if (counter.get() < 2) {
          return;
        }
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            // When titles arrive last, the update is also skipped if the two list sizes differ;
            // when data arrives last, it is posted without comparing sizes.
            if(titleList.size() != dataList.size()) {
              return;
            }

            localView.updateCategories(titleList, dataList);
          }
        });
      }
    });

    devModel.a(new ITuyaResultCallback<List<CategoryUIDataBean>>() {
      @Override
      public void onSuccess(List<CategoryUIDataBean> result) {

        handleData(result);
      }

      @Override
      public void onError(String errorCode, String errorMessage) {

      }

      public void handleData(List<CategoryUIDataBean> devDatas){

        if(null != devDatas) {
          dataList.addAll(devDatas);
          L.i("DevPresenter", "getUIDataBeans:" + devDatas.size());
        }

        counter.incrementAndGet();
        if (counter.get() < 2) {
          return;
        }

        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            localView.updateCategories(titleList, dataList);
          }
        });
      }
    });
  }

  public void updateDeviceSwitch(String devId, boolean status, String dpId) {
    this.devModel.a(devId, status, dpId);
  }

  public void renameDevice(final String devId, final String name) {
    this.devModel.a(devId, name);
  }

  public void deleteDevices(List<DeviceBean> devList) {
    this.devModel.a(devList);
  }

  public void setEditMode(boolean editMode) {
    this.devModel.a(editMode);
  }

  @Override
  public void onDestroy() {
    ((DevModelImpl)devModel).onDestroy();
    super.onDestroy();
  }

  public void exitEditMode() {
    this.devModel.c();
  }
}

/*
 * Supplies ViewPager pages, one LightingDeviceListView per category data bean, with tab titles and
 * count subtitles taken from the parallel title list. Callers set feature flags, listeners, the
 * control view and button text first, then push lists through updateData. Each position's view is
 * built once, configured from the flags and listeners held at that moment, and cached in
 * pageViews. Because getItemPosition answers POSITION_NONE, every data change tears down and
 * re-instantiates all pages. Those pages then reuse their cached views and only receive fresh data
 * and category.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.transfer.lighting.api.OnChooseModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnDeleteModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnEditNameListener;
import com.tuya.smart.transfer.lighting.api.OnErrorDevListener;
import com.tuya.smart.transfer.lighting.api.OnItemClickListener;
import com.tuya.smart.transfer.lighting.api.OnLabelClickListener;
import com.tuya.smart.transfer.lighting.api.OnLoadMoreListener;
import com.tuya.smart.transfer.lighting.api.OnSwitchListener;
import com.tuya.smart.transfer.lighting.api.OnVerifyAreaListener;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.bean.ClientDevUIBean;
import com.tuya.smart.transfer.lighting.bean.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * pagerTabStrip title page
 */
public class CategoryPagerAdapter extends BaseTabPagerAdapter {
  /**
   * Titles and data are matched by index; the title list may be shorter, in which case titles and
   * subtitles fall back to a single space.
   */
  private List<CategoryUITitleBean> titleBeans = new ArrayList<>();
  private List<CategoryUIDataBean> dataBeans = new ArrayList<>();
  /**
   * Gets one false appended on every instantiateItem call, including re-instantiation of a cached
   * position, so its size counts calls rather than pages.
   */
  private List<Boolean> pageFlags = new ArrayList<>();
  /**
   * Attached only to pages whose first item is a device bean in the lighting category.
   */
  private View controlView;
  private boolean editable = false;
  private boolean sortable = false;
  private boolean multiSelect = false;
  private boolean labelable = false;
  private boolean switchable = false;
  private boolean selectable;
  private OnItemClickListener itemClickListener;
  private OnSwitchListener switchListener;
  private OnDeleteModeDevListener deleteModeListener;
  private OnErrorDevListener errorIconListener;
  private OnVerifyAreaListener verifyAreaListener;
  private OnEditNameListener editNameListener;
  private OnChooseModeDevListener chooseModeListener;
  private OnLoadMoreListener loadMoreListener;
  private OnLabelClickListener labelClickListener;
  private String verifyButtonText;
  private Context context;
  private Mode mode;

  /**
   * Page views cached by position; destroyItem detaches a view but leaves it here, so the same
   * instance is added back later.
   */
  HashMap<Integer, LightingDeviceListView> pageViews = new HashMap<>();

  public CategoryPagerAdapter(Context context, Mode mode) {
    this.context = context;
    this.mode = mode;
  }

  /**
   * Copies both lists into the adapter's own lists, so later changes to the caller's lists are not
   * seen; a null or empty argument just clears the matching list.
   */
  public void updateData(List<CategoryUITitleBean> titleBeans, List<CategoryUIDataBean> dataBeans) {
    this.titleBeans.clear();
    if(titleBeans != null && !titleBeans.isEmpty()) {
      this.titleBeans.addAll(titleBeans);
    }

    this.dataBeans.clear();
    if(dataBeans != null && !dataBeans.isEmpty()) {
      this.dataBeans.addAll(dataBeans);
    }

    notifyDataSetChanged();
  }

  public void setVerifyButtonText(String verifyButtonText) {
    this.verifyButtonText = verifyButtonText;
  }

  public List<Boolean> getPageFlags() {
    return pageFlags;
  }

  public void setControlView(View controlView) {
    this.controlView = controlView;
  }

  /**
   * These flags only switch on, and are read only when a position's view is first built, so they
   * must be set before the first updateData to affect every page.
   */
  public void setEditable() {
    editable = true;
  }

  public void setMultiSelect() {
    this.multiSelect = true;
  }

  public void setSwitchable() {
    this.switchable = true;
  }

  public void setChooseModeDevListener(OnChooseModeDevListener listener) {
    this.chooseModeListener = listener;
  }

  public void setDeleteModeDevListener(OnDeleteModeDevListener listener) {
    this.deleteModeListener = listener;
  }

  public void setErrorDevListener(OnErrorDevListener listener) {
    this.errorIconListener = listener;
  }

  public void setEditNameListener(OnEditNameListener listener) {
    this.editNameListener = listener;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public void setOnSwitchListener(OnSwitchListener listener) {
    this.switchListener = listener;
  }

  public void setOnVerifyAreaListener(OnVerifyAreaListener listener) {
    this.verifyAreaListener = listener;
  }

  public void setOnLabelClickListener(OnLabelClickListener listener) {
    this.labelClickListener = listener;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    this.loadMoreListener = listener;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    pageFlags.add(false);
    CategoryUIDataBean bean = dataBeans.get(position);
    // The button text is written into the bean itself on every instantiation, before the bean
    // reaches the view.
    bean.setVerifyButtonText(verifyButtonText);
    LightingDeviceListView lightingListLayout;
    // A cached view skips all flag setup and listener binding and only receives the new bean.
    if(pageViews.containsKey(position)) {
      lightingListLayout = pageViews.get(position);
      lightingListLayout.setDataAndNotifyChanged(bean);
    } else {
      lightingListLayout = new LightingDeviceListView(context, mode);

      // Only the first client bean is inspected; an empty list or a first item of another type
      // leaves the page without the control view.
      if(!bean.getClientUIBeans().isEmpty() && bean.getClientUIBeans().get(0) instanceof ClientDevUIBean) {
        if(null != controlView) {
          if(TextUtils.equals(((ClientDevUIBean) bean.getClientUIBeans().get(0)).getCategory(), StandardCategoryHelper.Category.LIGHTING.getType())) {
            lightingListLayout.setCategoryControlView(controlView);
          }
        }
      }

      if(true == editable) {
        lightingListLayout.enableNameEdit();
      }

      if(true == sortable) {
        lightingListLayout.showVerifyArea();
      }

      if(multiSelect) {
        lightingListLayout.enableChooseMode();
      }

      if(labelable) {
        lightingListLayout.hideUnAreaLabel();
      }

      if(switchable) {
        lightingListLayout.refreshData();
      }

      if(selectable) {
        lightingListLayout.refreshDevices();
      }

      lightingListLayout.setDataAndNotifyChanged(bean);

      bindListeners(lightingListLayout);
      pageViews.put(position, lightingListLayout);
    }

    // Guards a title list shorter than the data list; getPageTitle and getPageSubtitle guard the
    // same way for those positions.
    if(null != this.titleBeans && this.titleBeans.size() > position) {
      // Category is set on every instantiation, for cached and new views alike, whenever a title
      // exists at this position.
      lightingListLayout.setCategory(this.titleBeans.get(position).getCategory());
    }
    container.addView(lightingListLayout);
    return lightingListLayout;
  }

  /**
   * Passes the listeners held at creation time; replacing a listener on the adapter later does not
   * reach views already cached.
   */
  private void bindListeners(LightingDeviceListView lightingListLayout) {
    lightingListLayout.setOnItemClickListener(itemClickListener);
    lightingListLayout.setOnSwitchListener(switchListener);
    lightingListLayout.setEditNameListener(editNameListener);
    lightingListLayout.setOnDeleteModeDevListener(deleteModeListener);
    lightingListLayout.setOnVerifyAreaListener(verifyAreaListener);
    lightingListLayout.setOnLabelClickListener(labelClickListener);
    lightingListLayout.setOnChooseModeDevListener(chooseModeListener);
    lightingListLayout.setOnLoadMoreListener(loadMoreListener);
    lightingListLayout.setOnDevErrorIconListener(errorIconListener);
  }

  @Override
  public int getCount() {
    // The page count follows the data list, not the title list.
    return dataBeans.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    if(null != titleBeans && titleBeans.size() > position) {
      return titleBeans.get(position).getName();
    }
    return " ";
  }

  @Override public String getPageSubtitle(int position) {
    if(null != titleBeans && titleBeans.size() > position) {
      return String.valueOf(titleBeans.get(position).getCount());
    }
    return " ";
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public int getItemPosition(Object object) {
    // refresh all pages when data set changed
    return POSITION_NONE;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View)object);
  }

  /**
   * Does nothing when the position has no cached view yet.
   */
  public void setItemClickable(int pos, boolean clickable) {
    if (pageViews != null && pageViews.containsKey(pos)) {
      pageViews.get(pos).setClickAble(clickable);
    }
  }

  /**
   * Calls reset on each cached view, whether or not it is currently attached to the pager.
   */
  public void refreshPages() {
    if (pageViews != null && !pageViews.isEmpty()) {
      if (pageViews.entrySet() != null) {
        Iterator it = pageViews.entrySet().iterator();
        while (true) {
          if (!it.hasNext()) {
            break;
          }
          Map.Entry pair = (Map.Entry) it.next();

          ((LightingDeviceListView) pair.getValue()).reset();
        }
      }
    }
  }
}

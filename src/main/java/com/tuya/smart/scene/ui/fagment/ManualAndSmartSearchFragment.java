/*
 * Turns the scene list fragment into a search screen: the header is hidden, the search view is
 * shown, and pages are loaded by passing the host search activity's keyword to a
 * SceneListPresenter built in initAdapter. The presenter reports back through the anonymous
 * ISceneListView, whose onSceneListChanged calls refreshList. refreshList copies SceneManager's
 * stored search results into searchResults, toggles the activity's empty view and hands the list
 * to the adapter. The keyword, default backgrounds and empty view come from the host only when it
 * is a ManualAndSmartSearchActivity. releaseResources clears the shared search results and
 * destroys the presenter.
 */
package com.tuya.smart.scene.ui.fagment;

import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.scene.ui.activity.ManualAndSmartSearchActivity;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;

import unnamed.SceneListPresenter;
import unnamed.SceneManager;
import unnamed.SceneResources;
import unnamed.ToastUtils;

public class ManualAndSmartSearchFragment extends ManualAndSmartFragment {

    /**
     * Starts a search for the given text with a page size of 20; the arguments match loadFirstPage
     * except the last flag, which is true here.
     */
    public void searchDevices(String string) {
        listPresenter.search("", string, 20, true, false, true);
    }

    /**
     * Fetches the next page for the given text, using the same arguments as searchDevices.
     */
    public void searchMoreDevices(String string) {
        listPresenter.searchMore("", string, 20, true, false, true);
    }

    @Override
    protected void showSearchView() {
        // The base behaviour runs first, so the two visibility calls after it decide the final
        // state of the header and search view on this screen.
        super.showSearchView();
        headerView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing on this screen, so clearing the search text leaves the current results in
     * place.
     */
    @Override
    protected void onSearchCleared() {

    }

    @Override
    protected boolean isHeaderVisible() {
        return false;
    }

    @Override
    public void refreshList(int size) {
        // Cleared before refilling so that entries from an earlier search do not remain.
        this.searchResults.clear();
        this.searchResults.addAll(SceneManager.getInstance().getSearchResults());
        // Only a ManualAndSmartSearchActivity host has an empty view to toggle; other hosts get
        // just the adapter update.
        if (getActivity() instanceof ManualAndSmartSearchActivity) {
            ((ManualAndSmartSearchActivity) getActivity()).setEmptyVisible(this.searchResults.isEmpty());
        }
        adapter.replaceScenes(this.searchResults);
    }

    @Override
    protected boolean canSearch() {
        // Reads the shared flag in SceneCacheDataManager on every call, so a change there applies
        // on the next check.
        return SceneCacheDataManager.getInstance().searchEnabled;
    }

    @Override
    protected boolean isSmartSceneSupported() {
        // Smart scenes are allowed only when the cached level is 2 or below; for example, level 2
        // allows them and level 3 does not.
        return SceneCacheDataManager.getInstance().level <= 2;
    }

    @Override
    protected void initAdapter() {
        // The presenter's callbacks drive this fragment; any callback left empty means that event
        // has no effect on the search screen.
        listPresenter = new SceneListPresenter(getActivity(), new ISceneListView() {
            @Override
            public void onSceneListChanged(int position) {
                ManualAndSmartSearchFragment.this.refreshList(position);
            }

            @Override
            public void showToast(String toastStr) {
                ToastUtils.showToast(ManualAndSmartSearchFragment.this.getContext(), toastStr);
            }

            @Override
            public void showToast(int toastId) {
                ToastUtils.showToast(ManualAndSmartSearchFragment.this.getContext(), toastId);
            }

            @Override
            public void onSceneTypeChanged(String sceneType) {

            }

            @Override
            public void showMessage(String schId) {
                ToastUtils.showToast(ManualAndSmartSearchFragment.this.getActivity(), schId);
            }

            @Override
            public void onSceneChanged(SmartSceneBean bean) {
                // Sends the changed scene back to the presenter, which updates it in its own list.
                listPresenter.updateScene(bean);
            }

            @Override
            public void onDataLoaded() {

            }

            @Override
            public void reloadList(boolean reloadAll) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void showNoPermission() {
                showNoPermissionDialog();
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onExpandChanged(int expandPosition, boolean isExpand) {
            }

            @Override
            public void onMenuSelected(SceneMenuBean sceneBean) {

            }
        });
        if (getActivity() instanceof ManualAndSmartSearchActivity) {
            ArrayList<String> images = ((ManualAndSmartSearchActivity) getActivity()).defaultBackgrounds;
            // A null list from the activity becomes an empty one, so the presenter always receives
            // a list.
            if (images == null) {
                images = new ArrayList<>();
            }
            listPresenter.setDefaultBackgrounds(images);
        }
    }

    @Override
    protected void loadFirstPage() {
        // No request is made when the keyword is null or empty, for example when the host is not
        // the search activity or nothing has been typed yet.
        String searchText = getKeyword();
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        listPresenter.search("", searchText, 20, true, false, false);
    }

    @Override
    protected void loadNextPage() {
        // Same guard as loadFirstPage, so paging never runs without a keyword.
        String searchText = getKeyword();
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        listPresenter.searchMore("", searchText, 20, true, false, false);
    }

    private String getKeyword() {
        if (getActivity() instanceof ManualAndSmartSearchActivity) {
            // Returns null for any other host, and both load methods treat null as no keyword.
            return ((ManualAndSmartSearchActivity) getActivity()).searchKeyword;
        }
        return null;
    }

    @Override
    protected void showNoPermissionDialog() {
        // The confirm listener is empty, so the dialog only tells the user and then closes.
        FamilyDialogUtils.showConfirmDialog(getActivity(),
                getString(SceneResources.StringRes.cl_not_operation_permission),
                getString(SceneResources.StringRes.cl_not_operation_permission_info),
                new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
    }

    @Override
    public void releaseResources() {
        // Clears the shared results so a later search screen starts empty, unregisters this
        // fragment from project permissions with 0L, and destroys the presenter only if
        // initAdapter created it.
        SceneManager.getInstance().clearSearchResults();
        IdentityCacheManager.getInstance().unRegisterProjectPermissions(0L, this);
        if (listPresenter != null) {
            listPresenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "ManualAndSmartSearchFragment";
    }
}

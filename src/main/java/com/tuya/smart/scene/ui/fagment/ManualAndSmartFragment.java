/*
 * Sets up the shared scene grid, then waits for project permissions before loading anything. The
 * first page loads only once permissions arrive, and later pages load as the user scrolls to the
 * bottom. Subclasses supply paging, search, the header and cleanup through abstract hooks.
 * searchResults doubles as the empty list the adapter shows while search is active. Both taps go
 * through one helper, which checks a permission code, packs the scene and its rule id into a
 * bundle, and hands it to the router with a request code.
 */
package com.tuya.smart.scene.ui.fagment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.lighting.homepage.ui.view.ISceneAdapterClickListener;
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;

import unnamed.R;
import unnamed.SceneListAdapter;
import unnamed.SceneListPresenter;
import unnamed.UrlRouter;

/**
 * A grid of manual (argument "type" 0) or smart scenes of the current project under an optional header,
 * paged as it scrolls; tapping a scene runs it, its setting icon edits it, each needing its permission code.
 * The scene search page is the form of it in this build.
 */
public abstract class ManualAndSmartFragment extends BaseFragment implements IPermissionsLoadOver, ISceneAdapterClickListener {

    protected SceneListPresenter listPresenter;
    protected View headerView;
    protected View searchView;
    protected final ArrayList<SmartSceneBean> searchResults = new ArrayList<>();
    protected SceneListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manual_and_smart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = view.findViewById(R.id.scene_list_head);
        // Header visibility is decided once, when the view is built. GONE also removes the
        // header's space.
        headerView.setVisibility(isHeaderVisible() ? View.VISIBLE : View.GONE);
        RecyclerView list = view.findViewById(R.id.rv_scene_list);
        // searchView is the list itself, so search code works on the same RecyclerView.
        searchView = list;
        // Starts empty; rows come from the subclass's loads.
        adapter = new SceneListAdapter(requireContext(), new ArrayList<SceneBean>(), this);
        list.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on downward scrolls that reach the end, because
                // canScrollVertically(1) is false at the bottom. It can fire on several scroll
                // events in a row, so loadNextPage may receive repeated calls.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        // Runs after the adapter is attached, so subclasses can configure it.
        initAdapter();
        if (canSearch()) {
            showSearchView();
        }
        // Registered last, so a permission callback, even an immediate one, finds the adapter and
        // the scroll hook already in place.
        IdentityCacheManager.getInstance().registerProjectPermissions(0L, this);
    }

    /** Shows the list empty, ready for a search's results. */
    protected void showSearchView() {
        // The adapter gets the cleared list, so the grid shows nothing until results arrive. The
        // subclass hook runs after that.
        searchResults.clear();
        adapter.replaceScenes(searchResults);
        onSearchCleared();
    }

    @Override
    public void onPermissionsSuccess() {
        // For example, no arguments or type 0 (manual) always loads. Any other type loads only
        // when the subclass supports smart scenes.
        if (getArguments() == null || getArguments().getInt("type") == 0 || isSmartSceneSupported()) {
            loadFirstPage();
        }
    }

    @Override
    public void onPermissionsFailed() {
        // The list keeps what it shows; running or editing is checked again on each tap.
    }

    @Override
    public void executeScene(SceneBean data, int position) {
        // Both taps share open(); only the route, the permission code and the request code differ.
        open("executeScene", "SMART_ONE_CLICK_GO", data, 4099);
    }

    @Override
    public void editScene(SceneBean data, int position) {
        // editScene reaches the route handler that chooses between the local sig-mesh device
        // screen and the schedule editor.
        open("editScene", "scene_setting", data, 4098);
    }

    private void open(String route, String code, SceneBean scene, int requestCode) {
        // Checked on every tap: a missing code shows the dialog, and nothing is routed.
        if (!IdentityCacheManager.getInstance().isContainsCode(code)) {
            showNoPermissionDialog();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("sceneBean", scene);
        // getRuleId is called on the scene, so the scene must not be null.
        bundle.putString("sceneId", scene.getRuleId());
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the tap arrives.
        UrlRouter.execute(UrlRouter.makeBuilder(requireActivity(), route, bundle, requestCode));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclass cleanup runs after the framework's onDestroy.
        releaseResources();
    }

    protected abstract void onSearchCleared();

    protected abstract boolean isHeaderVisible();

    /** The list changed from [size] on. */
    public abstract void refreshList(int size);

    protected abstract boolean canSearch();

    /**
     * Consulted only for non-manual types, when permissions arrive.
     */
    protected abstract boolean isSmartSceneSupported();

    protected abstract void initAdapter();

    /**
     * Called from onPermissionsSuccess, which may fire more than once.
     */
    protected abstract void loadFirstPage();

    protected abstract void loadNextPage();

    /**
     * Called instead of routing when the tap's permission code is missing.
     */
    protected abstract void showNoPermissionDialog();

    public abstract void releaseResources();
}

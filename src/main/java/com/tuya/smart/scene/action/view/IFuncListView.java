/*
 * A view that receives dp function menus. Its default a() adapts the presenters' call to
 * showMenuList.
 */
package com.tuya.smart.scene.action.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/** A screen listing a scene entity's dp functions. */
public interface IFuncListView {

    void showMenuList(ArrayList<MenuBean> result);

    /** The name the scene presenters also call: shows the list; the picked function is the presenter's. */
    default void a(List<MenuBean> list, MenuBean selected) {
        // Copies into a new ArrayList, so showMenuList never receives the caller's own list. The
        // selected item is dropped here.
        showMenuList(new ArrayList<>(list));
    }
}

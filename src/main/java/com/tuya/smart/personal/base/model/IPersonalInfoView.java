/*
 * The contract the personal-info presenter calls to push the nickname, the menu rows and a
 * refreshed name.
 */
package com.tuya.smart.personal.base.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/** The personal-info screen as its presenter drives it. */
public interface IPersonalInfoView {
    void setNickname(String nickName);

    void setMenuItems(List<MenuBean> menuBeans);

    void refreshDetail(String name);
}

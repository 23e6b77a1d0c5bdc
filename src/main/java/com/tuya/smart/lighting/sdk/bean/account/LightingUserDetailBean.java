/*
 * A user's profile in public fields: contact details, names, company and role, two capability
 * flags and a head picture.
 */
package com.tuya.smart.lighting.sdk.bean.account;

public class LightingUserDetailBean {
    public String email;
    public String username;
    public String mobile;
    public String nickname;
    public String companyName;
    public String roleName;
    public boolean canEditCompanyName;
    public boolean hasComboEntry;
    public String headPic;
}

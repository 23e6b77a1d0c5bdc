/*
 * Maps short category codes to enum constants. getCategoryByDeviceCategory scans Category in
 * declaration order and returns the first constant whose code equals the input. Unknown or null
 * input falls back to OTHER. SecondCategory holds the one sub-level code that the switch check
 * uses.
 */
package com.tuya.smart.lighting.sdk.util;

/**
 * @use 根据标准品类的编号找到对应的标准品类信息
 */


public final class StandardCategoryHelper {

    public static Category getCategoryByDeviceCategory(String category) {
        Category target = null;
        for (Category standardCategory : Category.values()) {
            if (standardCategory.getType().equals(category)) {
                target = standardCategory;
                break;
            }
        }
        // Reached on no match, including null input, since equals against null is false; a code of
        // others matches OTHER directly, so both paths give the same result.
        if (target == null) {
            target = Category.OTHER;
        }
        return target;
    }

    public enum Category {

        /**
         * 照明
         */
        LIGHTING("zm"),

        /**
         * 网关
         */
        GATEWAY("wg"),

        /**
         * 安防
         */
        SECURITY_TRANSDUCE("jjaf"),

        /**
         * 配电
         */
        ELECTRICIAN("dgzm"),

        /**
         * 其他
         */
        OTHER("others"),

        /**
         * 全部
         */
        ALL("all");

        /**
         * Public and final, so callers may read the code directly or through getType and get the
         * same value.
         */
        public final String type;

        Category(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum SecondCategory {

        /**
         * 灯光二级的开关
         */
        SWITCH("kg");


        public final String type;

        SecondCategory(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}

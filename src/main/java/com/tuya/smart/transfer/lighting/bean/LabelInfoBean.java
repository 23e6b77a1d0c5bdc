/*
 * An immutable pair built by CategoryUIDataBean, which creates one only when the count is at least
 * 1.
 */
package com.tuya.smart.transfer.lighting.bean;

/** A label chip: the label and how many rows of the page carry it. */
public class LabelInfoBean {
    private final Label label;
    private final int count;

    public LabelInfoBean(Label label, int count) {
        this.label = label;
        this.count = count;
    }

    public Label getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }
}

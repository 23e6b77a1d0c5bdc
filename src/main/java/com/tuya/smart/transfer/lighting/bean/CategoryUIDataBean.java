/*
 * Holds one category page's rows and counts, once in the constructor, the device rows with no area
 * and the online device rows whose master group is lost, giving a chip for each count above zero.
 * filter applies the same hasLabel test again to return the rows behind a chip, and chooseLabel
 * records which chip is selected. Only ClientDevUIBean rows can carry a label, so scene rows count
 * toward getAllCount but never toward a chip.
 */
package com.tuya.smart.transfer.lighting.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of rows of one category, with its label chips and the label chosen on it. */
public class CategoryUIDataBean {
    /**
     * Kept by reference and not copied, so later changes to the caller's list show up in
     * getAllCount and filter.
     */
    private final List<IClientUiBean> clientUIBeans;
    /**
     * Filled only in the constructor, so later changes to a row's area or online state do not
     * update these counts.
     */
    private final List<LabelInfoBean> labelInfoBeans = new ArrayList<>();
    /**
     * Null means no chip is chosen, and filter(null) then returns every row.
     */
    private Label chooseLabel;
    private String verifyButtonText;

    public CategoryUIDataBean(List<IClientUiBean> clientUIBeans) {
        this.clientUIBeans = clientUIBeans;
        // Both counts come from one pass. For example, 5 rows where 2 have no area and 1 is online
        // with a lost group give the chips UN_AREA 2 and MASTER_GROUP_LOST 1.
        int unArea = 0;
        int groupLost = 0;
        for (IClientUiBean bean : clientUIBeans) {
            if (bean instanceof ClientDevUIBean) {
                ClientDevUIBean dev = (ClientDevUIBean) bean;
                if (hasLabel(dev, Label.UN_AREA)) {
                    unArea++;
                }
                if (hasLabel(dev, Label.MASTER_GROUP_LOST)) {
                    groupLost++;
                }
            }
        }
        // Chips are added only for counts above zero, always UN_AREA first and MASTER_GROUP_LOST
        // second. ILLEGAL never gets a chip.
        if (unArea > 0) {
            labelInfoBeans.add(new LabelInfoBean(Label.UN_AREA, unArea));
        }
        if (groupLost > 0) {
            labelInfoBeans.add(new LabelInfoBean(Label.MASTER_GROUP_LOST, groupLost));
        }
    }

    private static boolean hasLabel(ClientDevUIBean dev, Label label) {
        switch (label) {
            case UN_AREA:
                // A null area and an empty area both count as having no area.
                return dev.getAreaIn() == null || dev.getAreaIn().isEmpty();
            case MASTER_GROUP_LOST:
                // An offline device is never flagged as group lost, whatever its join status
                // reads.
                return dev.isOnline() && dev.isMasterGroupLost();
            default:
                // ILLEGAL lands here, so filtering by it gives an empty list.
                return false;
        }
    }

    public List<IClientUiBean> getClientUIBeans() {
        return clientUIBeans;
    }

    public List<LabelInfoBean> getLabelInfoBeans() {
        return labelInfoBeans;
    }

    public int getAllCount() {
        return clientUIBeans.size();
    }

    public Label getChooseLabel() {
        return chooseLabel;
    }

    public void setChooseLabel(Label chooseLabel) {
        this.chooseLabel = chooseLabel;
    }

    public void setVerifyButtonText(String verifyButtonText) {
        this.verifyButtonText = verifyButtonText;
    }

    /** The rows carrying the label; a null label keeps every row. */
    public List<IClientUiBean> filter(Label label) {
        if (label == null) {
            // Returns the stored list itself rather than a copy.
            return clientUIBeans;
        }
        List<IClientUiBean> result = new ArrayList<>();
        for (IClientUiBean bean : clientUIBeans) {
            // Scene rows never pass a label filter, because only device rows are tested.
            if (bean instanceof ClientDevUIBean && hasLabel((ClientDevUIBean) bean, label)) {
                result.add(bean);
            }
        }
        return result;
    }
}

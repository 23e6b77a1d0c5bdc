/*
 * Carries a list of SceneCondition objects and returns the same list reference it was built with.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.List;

public class SceneConditionListHolder {
    private List<SceneCondition> conditions;

    public SceneConditionListHolder(List<SceneCondition> conditions) {this.conditions = conditions;}

    /**
     * Returns the stored reference itself, so changes made to the list are seen by every holder of
     * it.
     */
    public List<SceneCondition> getConditions() {return this.conditions;}
}

/*
 * Holds one FunctionListBeanWrapper fixed at construction and hands that same reference back from
 * its getter.
 */
package unnamed;

import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;

public class FunctionWrapperHolder {
    /**
     * Final, so the wrapper cannot be reassigned; a null argument is stored as given.
     */
    private final FunctionListBeanWrapper functionWrapper;

    public FunctionWrapperHolder(FunctionListBeanWrapper functionWrapper) {
        this.functionWrapper = functionWrapper;
    }

    public FunctionListBeanWrapper getFunctionWrapper() {
        return functionWrapper;
    }
}

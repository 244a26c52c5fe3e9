/*
 * Callback interface that receives an OperationResult once an operation finishes.
 */
package drive.model;

public interface ConfigurationHolder {

    /**
     * Called with the result of the operation.
     *
     * @param operationResult the result of the operation
     */
    void onCompletion(OperationResult operationResult);
}

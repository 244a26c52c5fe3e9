/*
 * Sign-out steps and result callback; onCancel defaults to a no-op, so only onSuccess must be
 * implemented.
 */
package app.ui.signout;

public interface SignOutContract
{
    public enum SignOutStep
    {
        PASSWORD, 
        CONFIRMATION;
    }
    
    public interface SignOutCallback
    {
        default void onCancel() {
        }
        
        void onSuccess();
    }
}

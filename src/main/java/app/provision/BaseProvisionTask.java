/*
 * An empty abstract BaseFragment subclass; it adds no members or behavior of its own.
 */
package app.provision;

import app.base.ui.BaseFragment;

public abstract class BaseProvisionTask extends BaseFragment {
}

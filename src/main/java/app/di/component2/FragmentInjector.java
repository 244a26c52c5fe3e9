/*
 * Extends FragmentComponent with inject overloads for three Sprint fragments, chosen by the
 * argument's static type. The nested builder is the type that ActivityInjector's fragmentBuilder
 * returns.
 */
package app.di.component2;

import app.di.component.FragmentComponent;

import com.evdaro.safeandfound.fragments.SprintNonSubscriberFragment;
import com.evdaro.safeandfound.fragments.SprintSharedSecretProvisionStartFragment;
import com.evdaro.safeandfound.fragments.SprintUpsellingFragment;

public interface FragmentInjector extends FragmentComponent
{
    interface FragmentInjectorBuilder extends FragmentComponentBuilder
    {
    }

    void inject(final SprintNonSubscriberFragment fragment);
    void inject(final SprintSharedSecretProvisionStartFragment fragment);
    void inject(final SprintUpsellingFragment fragment);
}

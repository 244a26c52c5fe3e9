/*
 * Extends ActivityComponent with twenty-one inject overloads, one for each Sprint activity listed,
 * and narrows fragmentBuilder so that code holding this type gets a FragmentInjectorBuilder. Java
 * picks an overload at compile time from the argument's static type, so an activity must be passed
 * typed as its own class for its overload to be chosen.
 */
package app.di.component2;

import app.di.component.ActivityComponent;

import com.evdaro.safeandfound.activities.SprintForgotPasswordActivity;
import com.evdaro.safeandfound.activities.SprintInviteDevicesActivity;
import com.evdaro.safeandfound.activities.SprintOnboardingActivity;
import com.evdaro.safeandfound.activities.SprintVerificationCodeActivity;
import com.evdaro.safeandfound.activities.changepassword.SprintChangePasswordActivity;
import com.evdaro.safeandfound.activities.createaccount.SprintCreateAccountActivity;
import com.evdaro.safeandfound.activities.featurephoneinvitecontact.SprintFeaturePhoneInviteContactActivity;
import com.evdaro.safeandfound.activities.firstrun.SprintFirstRunInviteInfoActivity;
import com.evdaro.safeandfound.activities.login.SprintLoginActivity;
import com.evdaro.safeandfound.activities.msisdn.SprintMsisdnActivity;
import com.evdaro.safeandfound.activities.otp.SprintOtpActivity;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionAlreadyInUseActivity;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionInfoActivity;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionPairingActivity;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionSuccessActivity;
import com.evdaro.safeandfound.activities.smartphoneorfeaturephone.SprintSmartPhoneOrFeaturePhoneActivity;
import com.evdaro.safeandfound.activities.subscribefamily.SprintSubscribeActivity;
import com.evdaro.safeandfound.activities.subscribefamily.SprintSubscribeFamilyActivity;
import com.evdaro.safeandfound.activities.upsellfamily.SprintUpsellFamilyActivity;
import com.evdaro.safeandfound.activities.upsellfamily.SprintUpsellingActivity;
import com.evdaro.safeandfound.activities.welcome.SprintWelcomeActivity;

public interface ActivityInjector extends ActivityComponent
{
    /**
     * Empty extension: every builder method comes from ActivityComponentBuilder, and this subtype
     * only gives the builder a name tied to this component.
     */
    interface ActivityInjectorBuilder extends ActivityComponentBuilder
    {
    }

    /**
     * Covariant return: the inherited method stays, but callers holding an ActivityInjector get a
     * builder for fragment injectors that carry the Sprint fragment overloads, with no cast
     * needed.
     */
    @Override
    FragmentInjector.FragmentInjectorBuilder fragmentBuilder();

    /**
     * A new Sprint activity needs its own overload here, because none of these is chosen for an
     * argument whose static type is not one of the listed classes.
     */
    void inject(final SprintForgotPasswordActivity activity);
    void inject(final SprintInviteDevicesActivity activity);
    void inject(final SprintOnboardingActivity activity);
    void inject(final SprintVerificationCodeActivity activity);
    void inject(final SprintChangePasswordActivity activity);
    void inject(final SprintCreateAccountActivity activity);
    void inject(final SprintFeaturePhoneInviteContactActivity activity);
    void inject(final SprintFirstRunInviteInfoActivity activity);
    void inject(final SprintLoginActivity activity);
    void inject(final SprintMsisdnActivity activity);
    void inject(final SprintOtpActivity activity);
    void inject(final SprintSharedSecretProvisionAlreadyInUseActivity activity);
    void inject(final SprintSharedSecretProvisionInfoActivity activity);
    void inject(final SprintSharedSecretProvisionPairingActivity activity);
    void inject(final SprintSharedSecretProvisionSuccessActivity activity);
    void inject(final SprintSmartPhoneOrFeaturePhoneActivity activity);
    void inject(final SprintSubscribeActivity activity);
    void inject(final SprintSubscribeFamilyActivity activity);
    void inject(final SprintUpsellFamilyActivity activity);
    void inject(final SprintUpsellingActivity activity);
    void inject(final SprintWelcomeActivity activity);
}

/*
 * Lets a user change their password. Edits to the three fields set whether the submit button is
 * enabled. On a click, the handler checks locally that the new password differs from the old one
 * and matches its confirmation. Only then does it call the view model's auth service on the io
 * scheduler and observe the result on the ui scheduler, keeping the subscription in a composite
 * disposable that is cleared on destroy. Success shows a toast and finishes, while each error
 * clears fields and moves focus by cause or shows a generic dialog.
 */
package com.dallenia.safepath.family.core.activities.auth.changepassword

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText

import com.dallenia.safepath.family.core.R
import app.setup.PermissionStatusActivity
import com.dallenia.safepath.family.core.helpers.error.ErrorHelper
import app.network.error.ErrorKind
import app.family.ui.history.ToolbarBuilder

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ChangePasswordActivity : PermissionStatusActivity(), TextWatcher {

    private lateinit var oldPasswordEditText: TextInputEditText
    private lateinit var newPasswordEditText: TextInputEditText
    private lateinit var confirmPasswordEditText: TextInputEditText
    private lateinit var changePasswordButton: Button

    /**
     * Set by component.inject in onCreate, and it must be set before viewModel is first read.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created from the injected factory on first access, then the same instance serves analytics,
     * the auth service, schedulers and the password policy.
     */
    private val viewModel: ChangePasswordViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ChangePasswordViewModel::class.java)
    }

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so viewModelFactory is set before any later step
        // of creation.
        component.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_change_password)
        bindViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes a pending change-password request, so its callbacks do not run after
        // the activity is destroyed.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        viewModel.analytics.trackEvent("PasswordResetPgView", true)
    }

    private fun bindViews() {
        oldPasswordEditText = findViewById(R.id.change_password_old_edit_text)
        // The activity is the watcher for all three fields, so any edit re-evaluates the button in
        // onTextChanged.
        oldPasswordEditText.addTextChangedListener(this)

        newPasswordEditText = findViewById(R.id.change_password_new_edit_text)
        newPasswordEditText.addTextChangedListener(this)

        confirmPasswordEditText = findViewById(R.id.change_password_confirm_edit_text)
        confirmPasswordEditText.addTextChangedListener(this)

        changePasswordButton = findViewById(R.id.change_password_button)
        changePasswordButton.setOnClickListener {
            ErrorHelper.hideKeyboardForActivity(this)
            // Values are read through trimmed getters, so old "abc" and new " abc " count as the
            // same password.
            val oldPassword = oldPassword
            val newPassword = newPassword
            val confirmPassword = confirmPassword
            // The same-password check runs before the confirmation check; either failure clears
            // the new and confirm fields and never calls the service.
            if (newPassword == oldPassword) {
                showMessageDialog(getString(R.string.change_password_same))
                clearPasswordFields(false)
            } else if (newPassword != confirmPassword) {
                showMessageDialog(getString(R.string.change_password_not_match))
                clearPasswordFields(false)
            } else {
                compositeDisposable.add(
                    viewModel.authService.changePassword(oldPassword, newPassword)
                        .subscribeOn(viewModel.schedulerProvider.io())
                        .observeOn(viewModel.schedulerProvider.ui())
                        .doOnSubscribe { setLoadingWithCancel(true, null) }
                        .subscribe({ onChangeSuccess(this) }, { handleChangeError(this, it) })
                )
            }
        }
    }

    fun forgotPasswordTextViewClicked(view: View) {
        viewModel.analytics.trackEvent("ForgotPasswordBtn", false)
        // Request code 6 is the one matched in onActivityResult.
        launchActivityForResult(R.string.ForgotPasswordActivity, null, 6)
    }

    override fun initViews() {
        ToolbarBuilder.with(this).apply {
            showBackButton = true
            setTitle(R.string.change_password_toolbar_title)
            finishOnUp = true
        }.build()
    }

    private fun clearPasswordFields(oldPassword: Boolean) {
        newPasswordEditText.text?.clear()
        confirmPasswordEditText.text?.clear()
        // Passing true focuses the old-password field, but its text is never cleared here.
        if (oldPassword) oldPasswordEditText.requestFocus() else newPasswordEditText.requestFocus()
    }

    /**
     * Empty string when the field has no Editable, so callers never get null.
     */
    private val oldPassword get() = oldPasswordEditText.text?.toString()?.trim() ?: ""

    private val newPassword get() = newPasswordEditText.text?.toString()?.trim() ?: ""

    private val confirmPassword get() = confirmPasswordEditText.text?.toString()?.trim() ?: ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            6 -> {
                when (resultCode) {
                    // Only result code 6 for request 6 finishes this screen; any other result
                    // leaves it open.
                    6 -> {
                        finish()
                    }
                }
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        // Whitespace-only input trims to empty, so it keeps the button disabled.
        changePasswordButton.isEnabled =
            oldPassword.isNotEmpty() && newPassword.isNotEmpty() && confirmPassword.isNotEmpty()
    }

    override fun afterTextChanged(editable: Editable) {

    }

    companion object {
        /**
         * Kept in the companion with the activity passed in, yet it can still reach private
         * members such as viewModel and clearPasswordFields.
         */
        @JvmStatic
        fun onChangeSuccess(activity: ChangePasswordActivity) {
            activity.setLoadingWithCancel(false, null)

            Toast.makeText(activity, R.string.change_password_change_success, Toast.LENGTH_LONG).show()
            activity.finish()
        }

        @JvmStatic
        fun handleChangeError(activity: ChangePasswordActivity, error: Throwable) {
            activity.setLoadingWithCancel(false, null)
            val errorType = ErrorHelper.getErrorType(error)
            when (errorType) {
                ErrorKind.PASSWORD_TOO_SHORT -> {
                    // Formats the policy's minimum length into the message.
                    val message = activity.getString(R.string.change_password_short_password, activity.viewModel.passwordPolicy.minLength())
                    activity.showMessageDialog(message)
                    activity.clearPasswordFields(false)
                }
                ErrorKind.BAD_CREDENTIALS -> {
                    activity.showMessageDialog(activity.getString(R.string.change_password_invalid_password))
                    // Bad credentials mean the current password was wrong, so focus returns to the
                    // old-password field.
                    activity.clearPasswordFields(true)
                }
                else -> {
                    // Any other error kind goes to the shared error dialog with no listener.
                    activity.showErrorDialogWithListener(errorType, null)
                }
            }
        }
    }
}

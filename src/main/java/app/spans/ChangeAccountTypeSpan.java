/*
 * Makes a piece of text open SprintMsisdnActivity from the given fragment, flagged as the
 * change-account-type flow, and draws that text without an underline.
 */
package app.spans;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evdaro.safeandfound.activities.msisdn.SprintMsisdnActivity;
import com.evdaro.safeandfound.fragments.SprintNonSubscriberFragment;

public class ChangeAccountTypeSpan extends ClickableSpan
{
    public final SprintNonSubscriberFragment fragment;

    public ChangeAccountTypeSpan(SprintNonSubscriberFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(this.fragment.getActivity(), SprintMsisdnActivity.class);
        intent.putExtra("EXTRA_IS_CHANGE_ACCOUNT_TYPE_FLOW", true);
        this.fragment.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint)
    {
        super.updateDrawState(textPaint);
        // super applies ClickableSpan's link colour and underline; clearing the underline
        // afterwards keeps only the colour.
        textPaint.setUnderlineText(false);
    }
}

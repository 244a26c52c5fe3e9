/*
 * RecyclerView adapter that shows the linked accounts followed by one trailing "add account" row.
 * Taps on that row, on an account name or on a remove icon go to the owning fragment's
 * `accountListListener` or presenter. A removal runs the repository delete asynchronously and
 * reports the outcome back to the fragment.
 */
package app.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.LinkedAccount;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionAccountListFragment;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;

import java.util.List;

public class UsernamePasswordAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private static final int VIEW_TYPE_ADD_ACCOUNT = 0;
    private static final int VIEW_TYPE_ACCOUNT = 1;

    public List<LinkedAccount> accounts;
    public AccountListener listener;

    public interface AccountListener {}

    public UsernamePasswordAccountAdapter(List<LinkedAccount> accounts, AccountListener listener) {
        this.accounts = accounts;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ADD_ACCOUNT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_username_password_add_account, parent, false);
            return new AddAccountViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_username_password_account, parent, false);
        return new AccountViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 accounts, positions 0–2 are accounts and position 3 equals the size, so
        // it is the add row. An empty list shows only the add row at position 0.
        return position == accounts.size() ? VIEW_TYPE_ADD_ACCOUNT : VIEW_TYPE_ACCOUNT;
    }

    @Override
    public int getItemCount() {
        // The extra one is the add row, so the count is never below 1.
        return accounts.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Add rows need no binding because their click handler is set in their constructor.
        if (holder.getItemViewType() == VIEW_TYPE_ACCOUNT) {
            AccountViewHolder viewHolder = (AccountViewHolder) holder;
            LinkedAccount account = accounts.get(position);

            viewHolder.accountName.setText(account.getName());
            // Listeners are reset on every bind so a recycled holder acts on its current account.
            // Tapping the name reports a linked-account click with its id, and the remove icon
            // starts a delete.
            viewHolder.accountName.setOnClickListener(v -> {
                viewHolder.removeLinkedAccount(account, v);
            });

            viewHolder.removeButton.setOnClickListener(v -> {
                viewHolder.deleteLinkedAccount(account, v);
            });
        }
    }

    /**
     * Like the other click paths, this casts the listener to
     * `UsernamePasswordProvisionAccountListFragment`.
     */
    public class AddAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AddAccountViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ((UsernamePasswordProvisionAccountListFragment) listener).accountListListener.onAddAccountClicked();
        }
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView accountName;
        public ImageView removeButton;

        public AccountViewHolder(View itemView) {
            super(itemView);
            accountName = itemView.findViewById(ResourceIds2.account_name);
            removeButton = itemView.findViewById(ResourceIds2.remove_linked_account);
        }

        public void removeLinkedAccount(LinkedAccount account, View view) {
            ((UsernamePasswordProvisionAccountListFragment) listener).accountListListener.onLinkedAccountClicked(account.getId());
        }

        /**
         * The work runs on the io scheduler and its callbacks run on the ui scheduler.
         * `showLoading` fires on subscribe, then either `onAccountRemoved` runs on completion or
         * `showError` runs on failure. The subscription goes into the fragment's disposables so
         * the fragment can cancel it.
         */
        public void deleteLinkedAccount(LinkedAccount account, View view) {
            AccountListener listener = UsernamePasswordAccountAdapter.this.listener;
            // The position is captured at tap time, before the asynchronous delete, and is what
            // `onAccountRemoved` receives.
            final int adapterPosition = getAdapterPosition();
            UsernamePasswordProvisionAccountListFragment fragment = ((UsernamePasswordProvisionAccountListFragment) listener);
            fragment.disposables.add(
                    fragment.presenter.linkedAccountRepository.deleteAccount(account.getId())
                            .subscribeOn(fragment.presenter.schedulerProvider.io())
                            .observeOn(fragment.presenter.schedulerProvider.ui())
                            .doOnSubscribe(res -> fragment.showLoading(res))
                            .subscribe(() -> fragment.onAccountRemoved(account, adapterPosition),
                                    res -> fragment.showError(res)));
        }
    }
}

/*
 * Lists blocked URL-filter categories, each with a checkbox, and reports toggles to a
 * CategoryCheckedListener. The categories and excludedCategoryIds fields are assigned directly by
 * callers. A category shows as checked unless its id appears in excludedCategoryIds. Each view
 * holder is its own checkbox listener: it finds its category by adapter position and passes the
 * category id and the new state on.
 */
package app.family.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.BlockedCategory;

import app.family.IdResources;
import app.resources2.LayoutIds;

import java.util.List;

public class BlockedCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<BlockedCategory> categories;
    public List<String> excludedCategoryIds;

    public CategoryCheckedListener listener;

    public BlockedCategoryAdapter(CategoryCheckedListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null categories list shows as an empty list instead of throwing.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlockedCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_parental_controls_url_filter_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BlockedCategoryViewHolder) {
            BlockedCategoryViewHolder viewHolder = (BlockedCategoryViewHolder) holder;
            BlockedCategory category = categories.get(position);
            // A row is filled only when the category exists and has both a non-empty name and a
            // non-empty description. Any other row is blanked and unchecked.
            if(category != null && !TextUtils.isEmpty(category.getName()) && !TextUtils.isEmpty(category.getDescription())) {
                viewHolder.nameView.setText(category.getName());
                viewHolder.descriptionView.setText(category.getDescription());

                // The listener is removed before setChecked, so restoring a recycled row's state
                // does not fire onCheckedChanged and report a change the user never made. It is
                // attached again afterwards.
                viewHolder.checkBox.setOnCheckedChangeListener(null);

                // A category is checked unless its id is in the excluded list
                if(excludedCategoryIds != null && !excludedCategoryIds.isEmpty()){
                    // Example: with excluded ids ["a"], category "a" is unchecked and category "b"
                    // is checked. With a null or empty list, every valid category is checked.
                    if(excludedCategoryIds.contains(category.getId()))
                        viewHolder.checkBox.setChecked(false);
                    else
                        viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(true);
                }

                viewHolder.checkBox.setOnCheckedChangeListener(viewHolder);
            } else {
                viewHolder.nameView.setText(null);
                viewHolder.descriptionView.setText(null);
                // The listener is cleared and not attached again, so an invalid row never reports
                // toggles.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setChecked(false);
            }
        }

    }

    /**
     * Orders by name, ignoring case; a null name on either side throws NullPointerException.
     */
    public static int compareByName(BlockedCategory lhs, BlockedCategory rhs) {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }

    /**
     * Delegates to compareByName, so categories are sorted by name alone.
     */
    public static int compareCategories(BlockedCategory lhs, BlockedCategory rhs) {
        return compareByName(lhs, rhs);
    }


    /**
     * This is an inner class so onCheckedChanged can read the adapter's categories and listener.
     */
    public class BlockedCategoryViewHolder extends RecyclerView.ViewHolder
            implements CompoundButton.OnCheckedChangeListener {
        public TextView nameView;
        public TextView descriptionView;
        public CheckBox checkBox;


        public BlockedCategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(IdResources.cell_parental_controls_url_filter_blocked_category_title_text_view);
            descriptionView = (TextView) itemView.findViewById(IdResources.cell_parental_controls_url_filter_blocked_category_description_text_view);
            checkBox = (CheckBox) itemView.findViewById(IdResources.cell_parental_controls_url_filter_blocked_category_checkbox);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // NO_POSITION is skipped because the holder may be detached or waiting for layout when
            // the toggle arrives.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The listener is not checked for null here, so the constructor argument must be
                // non-null for toggles to be handled.
                listener.onCategoryChecked(categories.get(position).getId(), isChecked);

                u.a.a.d.a("onCheckedChanged | position: %d | category: %s | isChecked: %s",
                        new Object[]{position, categories.get(position).getId(), isChecked});
            }
        }
    }

    public interface CategoryCheckedListener {
        void onCategoryChecked(String categoryId, boolean isChecked);
    }
}

/*
 * Applies one ItemAction to each model in list order, using the same DatabaseWrapper for every
 * item, and reports progress after each one. Settings are copied from a Builder. When runOnQueue
 * is true, progress is delivered right away on the calling thread. Otherwise it is posted to the
 * main-thread handler and arrives later.
 */
package app.transaction.queue;

import lib.orm.core.data.model.sql.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Description: Wrapper for running operations over a list of [TModel], able to track their progress
 */
public class ListTransaction<TModel> implements Action {

    public interface ItemAction<TModel> {

        void onItem(TModel model, DatabaseWrapper wrapper);
    }

    public interface ProgressCallback<TModel> {

        /**
         * Called after the item action has run for an item.
         *
         * @param currentIndex Current index the model at
         * @param totalCount   The size of the models
         * @param item         The item we've just passed in
         */
        void onProgress(long currentIndex, long totalCount, TModel item);
    }

    public final ProgressCallback<TModel> progressCallback;

    /**
     * Holds the builder's own list rather than a copy, so changes made through the builder are
     * seen here.
     */
    public final List<TModel> models;

    public final ItemAction<TModel> action;

    public final boolean runOnQueue;

    /**
     * Constructs a new {@link ListTransaction} from the builder.
     *
     * @param builder The builder of this operation.
     */
    public ListTransaction(Builder<TModel> builder) {
        this.progressCallback = builder.progressCallback;
        this.models = builder.models;
        this.action = builder.action;
        this.runOnQueue = builder.runOnQueue;
    }

    public void execute(DatabaseWrapper wrapper) {
        // A null list is possible because Builder.models is public; it runs nothing.
        if (models != null) {
            // The size is read once and indexes start at zero, so three models report progress as
            // (0,3), (1,3) and (2,3).
            final int size = models.size();
            for (int i = 0; i < size; i++) {
                final TModel model = models.get(i);
                action.onItem(model, wrapper);
                if (progressCallback != null) {
                    if (runOnQueue) {
                        progressCallback.onProgress(i, size, model);
                    } else {
                        // Copies the loop index into a final local so each posted runnable reports
                        // its own item's index.
                        final int index = i;
                        Transaction.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                //noinspection ConstantConditions
                                progressCallback.onProgress(index, size, model);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Description: Holds the settings of a {@link ListTransaction}.
     */
    public final static class Builder<TModel> {

        public final ItemAction<TModel> action;

        public List<TModel> models = new ArrayList<>();

        public ProgressCallback<TModel> progressCallback;

        public boolean runOnQueue;

        public Builder(ItemAction<TModel> itemAction) {
            action = itemAction;
        }

        /**
         * Appends to the existing list, so repeated calls add up; a null collection is ignored.
         */
        public Builder<TModel> models(Collection<? extends TModel> models) {
            if (models != null) {
                this.models.addAll(models);
            }
            return this;
        }
    }
}

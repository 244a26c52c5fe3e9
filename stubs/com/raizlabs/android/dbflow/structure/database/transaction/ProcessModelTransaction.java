// Stand-in for DBFlow (Raizlabs): a transaction that hands each model of a list to one ProcessModel.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ProcessModelTransaction<T> implements ITransaction {
    private final ProcessModel<T> processModel;
    private final List<T> models;

    public ProcessModelTransaction(Builder<T> builder) {
        processModel = builder.processModel;
        models = builder.models;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        for (T model : models) {
            processModel.processModel(model, databaseWrapper);
        }
    }

    public interface ProcessModel<T> {
        void processModel(T model, DatabaseWrapper wrapper);
    }

    public static final class Builder<T> {
        final ProcessModel<T> processModel;
        final List<T> models = new ArrayList<>();

        public Builder(ProcessModel<T> processModel) {
            this.processModel = processModel;
        }

        public Builder<T> addAll(Collection<? extends T> models) {
            if (models != null) {
                this.models.addAll(models);
            }
            return this;
        }

        public ProcessModelTransaction<T> build() {
            return new ProcessModelTransaction<>(this);
        }
    }
}

// Stand-in for DBFlow (Raizlabs): a model that saves, updates and deletes itself through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {
    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    public long insert() {
        return getModelAdapter().insert(this);
    }
}

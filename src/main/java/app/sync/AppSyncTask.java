package app.sync;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.App;

import app.family.repository.FamilyControlService;

public class AppSyncTask extends SyncTask<App> {

    public FamilyControlService helper;

    public AppSyncTask(Context context, String name, FamilyControlService helper) {
        super(context, name);
        this.helper = helper;
    }

}

package app.sync;

import android.content.Context;

import com.dallenia.safepath.family.core.data.database.AppSyncDatabaseManager;
import com.dallenia.safepath.family.core.data.model.App;
import com.dallenia.safepath.family.core.data.model.SyncCommand;

import app.di.factory.AppHelper;
import app.family.repository.FamilyControlService;
import shared.kit.android.base.device.runtime.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

public class AppSyncTask extends SyncTask<App> {

    public FamilyControlService helper;

    public AppSyncTask(Context context, String name, FamilyControlService helper) {
        super(context, name);
        this.helper = helper;
    }

    /**
     * Brings the stored apps in line with the installed ones (new ones added, known ones updated, removed ones
     * deleted), then sends them for the device. Returns the error, or null once the backend took them.
     */
    public Throwable sync(String udid) {
        List<App> installed = ProtocolUtil.getInstalledApps(context);
        List<App> stored = AppSyncDatabaseManager.getAllApps();
        List<App> removed = new ArrayList<>(stored);
        removed.removeAll(installed);
        List<SyncCommand<App>> commands = toSyncCommands(removed, SyncCommand.SyncCommandType.DELETE);
        for (App app : installed) {
            commands.add(new SyncCommand<>(app, stored.contains(app) ? SyncCommand.SyncCommandType.UPDATE : SyncCommand.SyncCommandType.ADD));
        }
        for (SyncCommand.SyncCommandType type : SyncCommand.SyncCommandType.values()) {
            List<App> apps = new ArrayList<>();
            for (SyncCommand<App> command : commands) {
                if (command.getType() == type) {
                    apps.add(command.getData());
                }
            }
            if (type == SyncCommand.SyncCommandType.ADD) {
                AppSyncDatabaseManager.create(apps);
            } else if (type == SyncCommand.SyncCommandType.UPDATE) {
                AppSyncDatabaseManager.update(apps);
            } else {
                AppSyncDatabaseManager.delete(apps);
            }
        }
        // the database writes run on its transaction queue: what it holds once they ran is the installed apps
        return helper.syncWhiteListApps(udid, AppHelper.getJsonSerializer().toJson(installed)).blockingGet();
    }

}

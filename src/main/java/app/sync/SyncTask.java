package app.sync;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.SyncCommand;

import java.util.ArrayList;
import java.util.List;

public abstract class SyncTask<T> {

    public Context context;
    public String name;
    public List<T> pending;
    public List<T> succeeded;
    public List<T> failed;
    public boolean changed;

    public SyncTask(Context context, String name) {
        this.context = context;
        this.name = name;
        this.pending = new ArrayList<>();
        this.succeeded = new ArrayList<>();
        this.failed = new ArrayList<>();
    }

    public static <E> List<SyncCommand<E>> toSyncCommands(List<E> list, SyncCommand.SyncCommandType action) {
        ArrayList<SyncCommand<E>> commands = new ArrayList();
        for (E e : list) {
            commands.add(new SyncCommand<>(e, action));
        }
        return commands;
    }

}

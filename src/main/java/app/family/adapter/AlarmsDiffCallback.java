package app.family.adapter;

import com.dallenia.safepath.family.core.adapters.AlarmsAdapter;

import g.v.d.n_2;

import i.k.a.b.d.r.g_2;

import java.util.List;

public class AlarmsDiffCallback extends n_2.b {

    public final AlarmsAdapter adapter;
    public final List newAlarms;

    public AlarmsDiffCallback(AlarmsAdapter adapter, List newAlarms) {
        this.adapter = adapter;
        this.newAlarms = newAlarms;
    }

    @Override
    public int b() {
        return adapter.entries.size();
    }

    @Override
    public int a() {
        return newAlarms.size();
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {

        return g_2.b(adapter.entries.get(oldItemPosition), newAlarms.get(newItemPosition));
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        return g_2.b(adapter.entries.get(oldItemPosition), newAlarms.get(newItemPosition));
    }
}

package app.util;

import l.d.r_2;
import l.d.w.a.a;

public class AppSchedulers implements SchedulerProvider {

    @Override
    public r_2 mainThread() {
        r_2 scheduler = a.a_5;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }

    @Override
    public r_2 io() {
        return l.d.d0.a.d_4;
    }

    @Override
    public r_2 computation() {
        return l.d.d0.a.c;
    }

}

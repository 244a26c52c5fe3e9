package app.util;

import l.d.r_2;

public interface SchedulerProvider {

    r_2 mainThread();

    r_2 io();

    r_2 computation();

}

package app.job.base;

import app.access.LogoutHelper;

abstract public class LoggedInJob extends BaseJob {

    @Override
    public c a(b_2 params) {
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            return doJob(params);
        } else {
            u.a.a.a(jobTag).e("job finished with failure. not logged in");
            return c.FAILURE;
        }
    }

    abstract public c doJob(b_2 params);
}

/*
 * Gates job runs on login: a run while logged out ends as FAILURE without calling doJob, so it is
 * not retried the way RESCHEDULE would be.
 */
package app.job.base;

import app.access.LogoutHelper;

abstract public class LoggedInJob extends BaseJob {

    @Override
    public Result onRunJob(Params params) {
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            return doJob(params);
        } else {
            u.a.a.a(jobTag).e("job finished with failure. not logged in");
            return Result.FAILURE;
        }
    }

    abstract public Result doJob(Params params);
}

package app.job.base;

import app.access.LogoutHelper;
import timber.log.Timber;

abstract public class LoggedInJob extends BaseJob {

    @Override
    public Result onRunJob(Params params) {
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            return doJob(params);
        } else {
            Timber.tag(jobTag).w("job finished with failure. not logged in");
            return Result.FAILURE;
        }
    }

    abstract public Result doJob(Params params);
}

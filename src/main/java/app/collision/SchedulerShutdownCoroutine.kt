package app.collision

import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * Cancels the scheduler's job and waits for it to finish, failing once [timeout] milliseconds have passed.
 */
class SchedulerShutdownCoroutine(private val scheduler : TimeSource, private val timeout : Long) {
    suspend fun shutdown() = withTimeout(timeout) {
        scheduler.job.cancelAndJoin() // suspension point
    }

    /** For Java callers: runs [shutdown] on the calling thread until it ends or times out. */
    fun shutdownBlocking() = runBlocking { shutdown() }
}

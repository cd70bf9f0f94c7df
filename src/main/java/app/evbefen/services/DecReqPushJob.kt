/*
 * Polls the decryption queue in batch as a JobScheduler job. onStartJob launches a lazy coroutine
 * on the main thread, records it in running under its parameters and then starts it; onStopJob and
 * onDestroy cancel that work. A run asks for a retry only when polling threw and the user is still
 * logged in. schedule books one fixed job id and falls back to a non-expedited request if the
 * expedited one is refused.
 */
package app.evbefen.services

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.evbefen.screens.AppState

/** Background job that pulls the decryption queue; a failed run is retried by the system while logged in. */
class DecReqPushJob : JobService() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val running = mutableMapOf<JobParameters, Job>()

    override fun onStartJob(params: JobParameters): Boolean {
        // Returning false tells the system there is no work, so nothing runs and nothing is
        // retried.
        if (!SecureStoreGate.isReady() || !AppState.loggedInFlow.value) return false
        // With a lazy start, the job is stored in running before its body can reach
        // running.remove.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            val failed = try {
                DecReqMgr.pollDecQueue(batch = true)
                false
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a stop from onStopJob is neither logged nor
                // reported as a failure.
                throw e
            } catch (e: Exception) {
                Logger.error("[DecReqPushJob] 解密佇列處理失敗，交由系統重試", TAG)
                true
            }
            // If the job was cancelled meanwhile this throws, so jobFinished is skipped for work
            // the system already stopped.
            ensureActive()
            running.remove(params)
            jobFinished(params, failed && AppState.loggedInFlow.value)
        }
        running[params] = job
        job.start()
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        running.remove(params)?.cancel()
        // Returning true asks the system to reschedule the stopped work, which happens only while
        // the user is logged in.
        return AppState.loggedInFlow.value
    }

    override fun onDestroy() {
        scope.cancel()
        running.clear()
        super.onDestroy()
    }

    companion object {
        private const val JOB_ID = 9305
        private const val TAG = "DecReqPushJob"

        private fun scheduleInfo(context: Context, setJobCoalescing: Boolean): JobInfo {
            val builder = JobInfo.Builder(
                JOB_ID,
                ComponentName(context, DecReqPushJob::class.java)
            ).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            // The request is expedited only on API 31 or later, and only when the flag is set.
            if (Build.VERSION.SDK_INT >= 31 && setJobCoalescing) {
                builder.setExpedited(true)
            }
            return builder.build()
        }

        fun schedule(context: Context, allowCoalescing: Boolean) {
            val scheduler = context.getSystemService(JobScheduler::class.java)!!
            val coalesceable = allowCoalescing && Build.VERSION.SDK_INT >= 31
            val result = scheduler.schedule(scheduleInfo(context, coalesceable))
            // Example: on API 33 with allowCoalescing true, a RESULT_FAILURE causes one retry
            // without expediting; on API 30 coalesceable is false, so there is no retry.
            val finalResult = if (result == JobScheduler.RESULT_FAILURE && coalesceable) {
                scheduler.schedule(scheduleInfo(context, setJobCoalescing = false))
            } else result
            if (finalResult == JobScheduler.RESULT_FAILURE) {
                Logger.error("[DecReqPushJob] 系統拒絕排程解密佇列；前台同步仍會重新拉取", TAG)
            }
        }
    }
}

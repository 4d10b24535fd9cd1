package unnamed

import android.bluetooth.BluetoothAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Waits between restarts: 1 s, doubled for each attempt, for at most six attempts. A restart that
 * comes long after the last one, or a reset, starts over. The caller counts the attempts.
 */
class Backoff {
  var attempts = 0

  /** The wait before the next restart, or null once the attempts are used up. */
  fun nextDelay(elapsedSinceConnect: Long?, reset: Boolean): Long? {
    if (reset || (elapsedSinceConnect != null && elapsedSinceConnect > RESET_AFTER_MS)) attempts = 0
    if (attempts >= MAX_ATTEMPTS) return null
    return BASE_DELAY_MS shl attempts
  }

  companion object {
    const val BASE_DELAY_MS = 1_000L
    const val MAX_ATTEMPTS = 6
    const val RESET_AFTER_MS = 300_000L
  }
}

sealed interface RestartPlan
data class RestartAfter(val delayMs: Long) : RestartPlan
object RestartDisabled : RestartPlan
object RestartExhausted : RestartPlan
object RestartInForeground : RestartPlan

/** Carries out a restart plan; at most one timed restart is pending. */
class RestartScheduler(private val scope: CoroutineScope) {
  private var pending: Job? = null

  /** A timed plan restarts after its delay; a foreground or exhausted plan pauses; a disabled one does nothing. */
  fun schedule(plan: RestartPlan, restart: () -> Unit, pause: () -> Unit) {
    cancel()
    when (plan) {
      is RestartAfter -> pending = scope.launch {
        delay(plan.delayMs)
        pending = null
        restart()
      }
      RestartInForeground, RestartExhausted -> pause()
      RestartDisabled -> Unit
    }
  }

  /** Drops the pending restart; true when there was one. */
  fun cancel(): Boolean {
    val job = pending ?: return false
    pending = null
    job.cancel()
    return true
  }
}

enum class ReconnectDecision { Stop, Go, Defer, AlreadyRetrying }

enum class ForegroundAction { StartInProgress, LeaveRunning, LeaveConnected, RestartPaused }

enum class BondResult { Refused, Requested, MissingPermission }

/** Holds work that needs the app in the foreground until it is there. */
class ForegroundGate {
  private val foreground = MutableStateFlow(false)

  fun setForeground(value: Boolean) {
    foreground.value = value
  }

  suspend fun <T> runWhenForeground(block: suspend () -> T): T {
    foreground.first { it }
    return block()
  }
}

object LogText {
  fun describe(plan: RestartPlan) = when (plan) {
    is RestartAfter -> "restart in ${plan.delayMs} ms"
    RestartDisabled -> "reconnect disabled"
    RestartExhausted -> "retries used up"
    RestartInForeground -> "restart in the foreground"
  }

  fun describeError(error: Int?) = error?.let { "error $it" } ?: "no error"
}

object BluetoothReflection {
  /**
   * Sets the scan mode through the adapter's hidden setScanMode, in the form of each Android
   * version; returns the form that took, or null.
   */
  fun setScanMode(mode: Int, duration: Int, adapter: BluetoothAdapter): String? {
    val forms = listOf<Pair<String, () -> Any?>>(
      "setScanMode(int,int)" to { adapter.javaClass.getMethod("setScanMode", Int::class.java, Int::class.java).invoke(adapter, mode, duration) },
      "setScanMode(int,long)" to { adapter.javaClass.getMethod("setScanMode", Int::class.java, Long::class.java).invoke(adapter, mode, duration * 1000L) },
      "setScanMode(int)" to { adapter.javaClass.getMethod("setScanMode", Int::class.java).invoke(adapter, mode) },
    )
    // A form took when it answers true (older versions) or 0, BluetoothStatusCodes.SUCCESS.
    return forms.firstOrNull { (_, call) -> runCatching(call).getOrNull().let { it == true || it == 0 } }?.first
  }
}

/*
 * Polls a condition while advancing the paused main looper's clock, so a test can wait for work
 * posted to the main thread and for work on background threads alike.
 */
package io.cyrivik.blek

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

object Await {
  /** Runs the main looper, 10 ms of its clock at a time, until [done] holds; work on other threads gets up to 5 s. */
  @JvmStatic
  fun until(done: () -> Boolean) {
    repeat(500) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
      if (done()) return
      Thread.sleep(10)
    }
    throw AssertionError("still waiting after 5 s")
  }
}

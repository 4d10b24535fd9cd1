/*
 * Runs suspend blocks one at a time under a single mutex. `runWithMutex` holds the lock for the
 * whole block and releases it in `finally`, even when the block throws.
 */
package unnamed

import androidx.glance.session.SessionWorker

class SessionWorkerRunner : SessionRunner {
  val serviceClass: Class<*> = SessionWorker::class.java

  val config: SessionSettings = SessionSettings(12)

  val dispatcher: SessionDispatcher = SessionDispatchers.shared

  val executorSlot: SessionMutex = SessionMutex()

  val lockScope: SessionLockScope = SessionLockScope(this)

  override suspend fun runWithMutex(block: suspend (SessionLockScope) -> Any?): Any? {
    val mutex = executorSlot
    mutex.lock()
    try {
      return block(lockScope)
    } finally {
      mutex.unlock(null)
    }
  }
}

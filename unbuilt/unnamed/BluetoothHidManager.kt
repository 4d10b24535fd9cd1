/*
 * Registers a Bluetooth HID device app, pairs with or connects to a host device, and sends HID
 * reports to the selected device. Connection data lives in one mutable flow, `connectionState`,
 * which is written through compare-and-set loops and read through `stateReader`. `connectDevice`
 * needs an active registration job and received metadata; without them it remembers the device and
 * calls `startRegistration`. `startRegistration` checks the permission and the foreground state
 * before launching a job, and `registerApp` repeats registration while the foreground returns.
 * `shutdown2` closes the executor handle and resets the state to its initial value.
 */
package unnamed

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHidDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference

class BluetoothHidManager(
  val context: Context,
  val bluetoothAdapter: BluetoothAdapter,
  val environment: HidConfig,
  val logger: HidLogger,
  val connectedCallback: HidCallback,
  val errorHandler: HidEventSink,
  val disconnectedCallback: HidCallback,
  val statusHandler: HidEventSink,
  foregroundChecker: HidCallback,
  foregroundState: HidCallback,
  retryPolicy: HidCallback,
  val serviceScope: ServiceScope,
  mainDispatcher: StandardDispatcher,
) {
  var pendingRestart: Boolean = false

  @Volatile var registrationState: RegistrationOutcome? = null // null until an outcome is known
  @Volatile var restartAttempted: Boolean = false // set once a refused connect has triggered a restart

  var connectJob: JobHandle? = null
  var pendingDevice: BluetoothDevice? = null
  /**
   * Profile proxy. While it is null, calls through it are skipped, connection states read as
   * `STATE_DISCONNECTED` and `sendReport` returns null.
   */
  var hidDevice: BluetoothHidDevice? = null
  /**
   * Job launched by `startRegistration`. `connectDevice` treats a missing or inactive job as not
   * registered, and `registerApp` cancels it when it stops retrying.
   */
  var registerJob: JobHandle? = null

  val foregroundChecker: ValueSupplier = foregroundChecker
  val foregroundState: ValueSupplier = foregroundState
  val retryPolicy: ValueSupplier = retryPolicy
  val mainDispatcher: TaskDispatcher = mainDispatcher
  val ioDispatcher: TaskDispatcher = StandardDispatcher.shared
  val defaultHandler: CoroutineScopeLike = HidDefaultHandler.instance

  val executorLazy: LazyValue = LazyValue(MergedSupplier(17))

  /**
   * Holds the selected device, the host's profile state and the metadata flag. `shutdown2` resets
   * it to this same initial value.
   */
  val connectionState: MutableFlowState =
    Flows.mutable(HidConnectionState(null, 0, false))

  val stateReader: ReadOnlyFlowState = FlowExtensions.asReadOnly(connectionState)

  val callbacks: CallbackBundle =
    CallbackBundle(HidRegistrationCallback(this, 9), HidConnectionCallback(this, 3), 10)

  val executorSlot: HandleSlot = HandleSlot(SlotFactory(this, 1))

  /**
   * The disconnect call runs while the log text is built. The log therefore shows its boolean
   * result, or "null" when there is no proxy, before `HidCompat` is told.
   */
  fun disconnectDevice(device: BluetoothDevice) {
      logger.logDevice(
          device,
          "disconnect(${hidDevice?.disconnect(device)})",
      )
      hidDevice?.let { hid -> HidCompat.onDisconnected(hid, device) }
  }

  /**
   * A call with `permit` clears `restartAttempted`, so a refused connect may trigger one new
   * restart. Only with `permit` may a bond be created or registration be restarted once metadata
   * is pending.
   */
  suspend fun connectDevice(device: BluetoothDevice, permit: Boolean) {
      if (permit) {
          restartAttempted = false
      }
      val job = registerJob
      // A null job also fails this check, so the first connect always goes through registration.
      if (job?.isActive() != true) {
          pendingDevice = device
          startRegistration()
          return
      }
      // Registration is running but metadata has not arrived yet. The device is kept, and only a
      // permitted call restarts registration.
      if (!(stateReader.source.getValue() as HidConnectionState).metadataReceived) {
          pendingDevice = device
          if (permit) startRegistration()
          return
      }
      val name = (stateReader.source.getValue() as HidConnectionState).selectedDevice
      if (name != null) {
          val hid = hidDevice
          val state = hid?.getConnectionState(name) ?: BluetoothProfile.STATE_DISCONNECTED
          // Brings the stored host state in line with the proxy's real state. The loop rereads and
          // retries whenever another writer changed the flow between the read and the set.
          if ((stateReader.source.getValue() as HidConnectionState).hostStateValue != state) {
              val flow = connectionState
              do {
                  val previous = flow.getValue()
                  val snapshot = previous as HidConnectionState
              } while (!flow.compareAndSet(previous, HidConnectionState.copyWith(snapshot, state, 3)))
          }
          // Another device that is not fully disconnected is disconnected first, and the code
          // waits up to 2000 ms before connecting the new one.
          if (name != device && state != BluetoothProfile.STATE_DISCONNECTED) {
              disconnectDevice(name)

              Timeouts.runWithTimeout(2000L, HidWaitStep(this, null, 0))
          }
      }
      val callbacks = this.callbacks
      val connectionLog = callbacks.connectionCallback as HidConnectionCallback
      val registration = callbacks.registrationCallback as HidRegistrationCallback

      // Example: `BOND_NONE` without `permit` gives `NeedsPairing`, and nothing further happens.
      // `BOND_BONDING` falls to `else` and gives `Bonding`. A bonded device that the proxy already
      // reports as `STATE_CONNECTED` gives `AlreadyConnected` without calling `connect`.
      val outcome: ConnectOutcome =
          when (device.bondState) {
              BluetoothDevice.BOND_NONE -> {
                  if (!permit) {
                      ConnectOutcome.NeedsPairing
                  } else {
                      val created: BondRequestResult =
                          try {
                              // A false return and a `NullPointerException` both count as
                              // `Refused`, which is logged as "createBond(false)" and still yields
                              // `Bonding`. Only a `SecurityException` becomes `MissingPermission`.
                              if (device.createBond()) BondRequestResult.Requested else BondRequestResult.Refused
                          } catch (e: SecurityException) {
                              BondRequestResult.MissingPermission
                          } catch (e: NullPointerException) {
                              BondRequestResult.Refused
                          }
                      when (created) {
                          BondRequestResult.MissingPermission -> {
                              connectionLog.record(device, "createBond(denied)")
                              ConnectOutcome.MissingPermission
                          }
                          else -> {
                              connectionLog.record(device, "createBond(${created == BondRequestResult.Requested})")
                              ConnectOutcome.Bonding
                          }
                      }
                  }
              }
              BluetoothDevice.BOND_BONDED -> {
                  val manager = registration.owner as BluetoothHidManager
                  if ((manager.hidDevice?.getConnectionState(device) ?: BluetoothProfile.STATE_DISCONNECTED) ==
                      BluetoothProfile.STATE_CONNECTED
                  ) {
                      ConnectOutcome.AlreadyConnected
                  } else {
                      // A null proxy counts as a refused connect here.
                      val invoked = manager.hidDevice?.connect(device) == true
                      connectionLog.record(device, "connect($invoked)")
                      if (invoked) ConnectOutcome.Connecting else ConnectOutcome.Refused
                  }
              }
              else -> ConnectOutcome.Bonding
          }
      // Only the first refusal since the last reset restarts registration; later ones are just
      // logged. `restartAttempted` is cleared only by a permitted connect or by `shutdown2`.
      when (outcome) {
          ConnectOutcome.Refused -> {
              if (!restartAttempted) {
                  restartAttempted = true
                  logger.log("connect refused: restarting", "hid")
                  startRegistration()
              } else {
                  logger.log("connect refused again: not restarting", "hid")
              }
          }
          ConnectOutcome.MissingPermission ->
              errorHandler.emit(HidError.ConnectMissingPermission)
          else -> Unit
      }
  }

  /**
   * Waits up to 2000 ms first, then closes the current slot handle. The executor is shut down only
   * on a full shutdown, and only if it was already created, so shutdown never creates it.
   */
  suspend fun shutdown2(fullShutdown: Boolean) {
      Timeouts.runWithTimeout(2000L, HidWaitStep(this, null, 1))
      val slot = executorSlot
      val handle = (slot.current as AtomicReference<*>).get() as SlotHandle?
      handle?.close("shutdown", false)
      logger.log("shutdown " + executorSlot.describe(), "hid")
      if (fullShutdown && executorLazy.isInitialized()) {
          val value = executorLazy.getValue()
          (value as ExecutorService).shutdown()
      }
      restartAttempted = false
      val flow = connectionState
      do {
          val previous = flow.getValue()
      } while (!flow.compareAndSet(previous, HidConnectionState(null, 0, false)))
  }

  suspend fun registerApp(hid: BluetoothHidDevice) {
      var attempt = 0
      // At most three registration attempts; a new one only when the foreground returned.
      while (attempt < 3) {
          // Cleared before each collection, so a null afterwards means this attempt produced no
          // outcome.
          registrationState = null

          TransformedFlow(
              FlowBuilders.fromProducer(RegistrationProducer(this, hid, null)),
              RegistrationHandler(this, null),
              1,
          ).collect(RegistrationCollector(this, 3))

          val state = registrationState
          // Example: a null outcome maps to -1 and returns at once, leaving `registerJob` running.
          // An outcome mapping to 2 logs a failure and cancels the job.
          val mapped = if (state == null) -1 else RegistrationWhenMappings.`$SwitchMap$unnamed$u72`[state.ordinal]
          if (mapped == -1) {
              return
          }
          if (mapped != 1) {
              if (mapped == 2) {
                  logger.log("start ended: registration failed", "hid")
                  registerJob?.cancel(null)
                  return
              }
              WhenFailures.noBranchMatched()
              return
          }
          // Example: an outcome mapping to 1 with the foreground back retries at attempts 0 and 1,
          // then breaks at attempt 2. Losing the foreground breaks at once, and the job is
          // cancelled below.
          if (!(foregroundState.get() as Boolean) || attempt == 2) {
              break
          }
          logger.log("foreground is back, registering again", "register")
          attempt++
      }
      logger.log("start ended: registration deferred until the foreground", "hid")
      registerJob?.cancel(null)
  }

  /**
   * The runtime permission is checked only on Android 12 (API level 31, `S`) and later. Out of the
   * foreground, the call only logs and returns, with no retry set up here.
   */
  fun startRegistration() {
      val context = this.context
      if (
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
          PermissionChecks.check(context, Manifest.permission.BLUETOOTH_CONNECT) !=
              PackageManager.PERMISSION_GRANTED
      ) {
          errorHandler.emit(HidError.MissingPermission)
          return
      }
      if (!(foregroundState.get() as Boolean)) {
          logger.log("start deferred: cannot register yet", "hid")
          return
      }
      val previousJob = registerJob
      val body = RegistrationJobBody(this, previousJob, null, 2)
      // The new job replaces the stored one, and the previous job is handed to its body.
      registerJob = Launcher.launch(serviceScope, mainDispatcher, null, body, 2)
  }

  /**
   * Returns null when there is no selected device or no proxy; otherwise it returns the proxy's
   * send result. `type.toInt()` sign-extends, so 0x80 becomes -128.
   */
  fun sendReport(type: Byte, report: ByteArray): Boolean? =
      (stateReader.source.getValue() as HidConnectionState)
          .selectedDevice
          ?.let { device ->
              val hid = hidDevice ?: return null
              hid.sendReport(device, type.toInt(), report)
          }
}

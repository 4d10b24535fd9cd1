/*
 * An abstract lifecycle service that keeps the state of a Bluetooth HID peripheral and publishes
 * it to observers through ServiceFlows: per-address device info, the HID state and the active
 * device. The first bind builds the InputManager from the intent extras and starts input on the IO
 * dispatcher, and start commands carry disconnect, stop and scripted key commands. Device changes
 * pass through updateDeviceState under deviceLock, which merges remembered names, stores the entry
 * and broadcasts a snapshot. Promoting or demoting the foreground service sets its flags and then
 * calls updateWakeLock, so the wake lock follows foreground state and keepAwake. Subclasses supply
 * the profile operations and the hooks.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ServiceInfo
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import io.cyrivik.blekpremium.R
import java.util.concurrent.ConcurrentHashMap

abstract class BluetoothHidService : LifecycleService() {

  // ========== States ==========

  @Volatile var appInForeground = false
  @Volatile var stateVersion: Int = 0


  /**
   * Read only by updateWakeLock, together with foregroundActive; changing it has no effect on the
   * lock until updateWakeLock runs again.
   */
  var keepAwake : Boolean = false
  var foregroundActive: Boolean = false
  /**
   * Set when startForeground threw in promoteToForeground; every later onBind retries the
   * promotion while it stays set.
   */
  var foregroundDenied: Boolean = false
  /**
   * Created on first need in updateWakeLock, acquired without a timeout, and set back to null
   * after each release, so a fresh lock is built next time.
   */
  var wakeLock: PowerManager.WakeLock? = null
  var activeDevice: BluetoothDevice?   = null
  /**
   * Nullable; every publish goes through safe calls, so with null the state is still stored here
   * but nothing is published.
   */
  var flows: ServiceFlows? = ServiceFlows()

  /**
   * Built only on the first bind; code that reads it checks isInitialized first, except
   * saveDeviceConfig, which needs a bind to have happened.
   */
  lateinit var inputManager : InputManager


  // ========== BT Objects ==========

  val binder = ServiceBinder(this)

  val bluetoothManager: BluetoothManager? by lazy {
    getSystemService(BluetoothManager::class.java)
  }

  val bluetoothAdapter: BluetoothAdapter? by lazy {
    bluetoothManager?.adapter
  }

  /**
   * Lazy, so the watcher is only created when restartBluetooth first waits on an adapter state.
   */
  private val adapterWatcher by lazy {
    AdapterStateWatcher(this)
  }

  val hidCallback = HidCallback(this)


  // ========== Storage ==========

  val deviceStates = ConcurrentHashMap<String, DeviceInfo>()
  /**
   * setState skips a value equal to this one, while reportError always stores and publishes.
   */
  var hidState: HidState      = IdleState
  var scanMode: ScanState = ScanState.None
  val logger       = EventLog()

  /**
   * The same preferences file also holds "last_used_device" from saveLastUsedDevice, next to the
   * per-address descriptor versions from saveDeviceConfig.
   */
  val deviceSettings: SharedPreferences by lazy { getSharedPreferences("server_settings", MODE_PRIVATE) }
  /**
   * Maps an address to its last real display name; getDeviceInfo writes it and buildNotification
   * reads it for the title.
   */
  private val deviceNames: SharedPreferences by lazy { getSharedPreferences("server_devices",  MODE_PRIVATE) }
  private val notificationManager: NotificationManager? by lazy { getSystemService(NotificationManager::class.java) }

  /**
   * Both texts are replaced from the extras on every bind, so the latest binder's resources win.
   */
  var notificationTitleRes: Int    = R.string.connection_status_title
  var notificationTextRes : Int    = R.string.connection_status_description
  var inputType            : InputType = InputType.Keyboard

  /**
   * Makes the read-modify-write in updateDeviceState and the broadcast after it one step, so two
   * updates can't lose each other's changes.
   */
  val deviceLock = Any()

  private val defaultSettings: AppSettings

  /**
   * SettingsStore.ensureLoaded runs in the constructor, before AppSettings.DEFAULT is read and
   * before any lifecycle callback.
   */
  init {
    SettingsStore.ensureLoaded()
    defaultSettings = AppSettings.DEFAULT
  }

  /**
   * Read once, when the InputManager is built on the first bind, so an override must be ready by
   * then.
   */
  open val settings: AppSettings get() = defaultSettings


  companion object {
    /**
     * Shared by all instances: true from onCreate until onDestroy.
     */
    @JvmField var isRunning = false
  }


  // ========== Lifecycle ==========

  override fun onBind(intent: Intent): IBinder {
    // LifecycleService needs super.onBind to move its lifecycle, which lifecycleScope depends on.
    super.onBind(intent)

    notificationTitleRes = intent.getIntExtra("notification_title", R.string.connection_status_title)
    notificationTextRes = intent.getIntExtra("notification_text", R.string.connection_status_description)

    // The extra is an index into InputType.entries; without it the first entry is used, and an
    // index past the end throws.
    inputType = InputType.entries[intent.getIntExtra("input_type", 0)]

    // Later binds only refresh the texts and inputType; the manager keeps the input type and
    // foreground flag of the first bind.
    if (!::inputManager.isInitialized) {
      appInForeground = intent.getBooleanExtra("app_in_foreground", appInForeground)

      inputManager = InputManager(hidCallback, inputType, settings)
      updateInputState()

      // onStartInput starts on the IO dispatcher only after updateInputState, so the first
      // visibility update runs before input starts.
      lifecycleScope.launch(Dispatchers.IO) {
        onStartInput()
      }
    }
    if (foregroundDenied) promoteToForeground()
    return binder
  }

  override fun onCreate() {
    super.onCreate()
    isRunning = true
  }

  override fun onDestroy() {
    // The lock is released before super.onDestroy; after it, observers get a null active device
    // and every stored device as disconnected.
    val lock = wakeLock
    if (lock != null && lock.isHeld) {
      logger.log("release", "wakelock")
      wakeLock?.release()
      wakeLock = null
    }
    super.onDestroy()
    isRunning = false
    flows?.activeDevice?.value = null
    flows?.run {
      devices.value = deviceStates.map { it.value.asDisconnected() }
    }
  }


  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    when (intent?.action) {
      "io.cyrivik.action.DISCONNECT" -> {
        // The explicit extra wins over the active device; with neither, the command does nothing.
        val address = intent?.getStringExtra("disconnect_address") ?: activeDevice?.address
        if (address != null) disconnectDevice(address)
      }

      "io.cyrivik.action.STOP" -> activeDevice?.run { disconnectDevice(address) }


      "io.cyrivik.action.COMMAND" -> {
        val device = activeDevice
        val keyboard = if (::inputManager.isInitialized) {
          inputManager.components[KeyboardInput::class] as? KeyboardInput
        } else null
        val media = if (::inputManager.isInitialized) {
          inputManager.components[MediaInput::class] as? MediaInput
        } else null
        logger.run {
          // A missing device is checked before a missing keyboard; the media component may be
          // absent and only its calls are then skipped.
          when {
            device == null -> log("dropped: no active device", "command")
            keyboard == null -> log("dropped: input not ready",  "command")
            else      -> {
              val extras = intent?.extras
              // Only the last two characters of the address go to the log.
              log("for " + device.address.takeLast(2), "command")
              // Runs on the lifecycle scope, so the calls stop when the service is destroyed.
              lifecycleScope.launch {
                runFunctionCalls(keyboard, media, extras)
              }
            }
          }
        }
      }
    }
    return super.onStartCommand(intent, flags, startId)
  }

  override fun onTaskRemoved(rootIntent: Intent?) {
    // Compares the removed task's root component with the launcher activity, and stops the service
    // only when they match.
    val ourIntent       = packageManager.getLaunchIntentForPackage(packageName)
    val ourComponent    = ourIntent?.component
    val removedComp = rootIntent?.component

    logger.log(
      "task removed: ${removedComp?.shortClassName} ours=${removedComp == ourComponent}",
      "app"
    )
    super.onTaskRemoved(rootIntent)
    if (removedComp == ourComponent) stopSelf()
  }


  // ========== Public API ==========


  abstract fun setDiscoverable(enabled: Boolean)

  abstract fun connectDevice(address: String?)
  abstract fun selectDevice(address: String?)
  abstract fun reconnectDevice(address: String)

  abstract fun disconnectDevice(address: String)

  abstract fun sendReport(reportId: Byte, data: ByteArray?): Boolean
  abstract fun setConnectable(connectable: Boolean)
  abstract fun isConnected(): Boolean
  abstract fun hidProfile(): HidProfile


  /** Turns the adapter off and on again, waiting for each state; returns whether it came back on. */
  suspend fun restartBluetooth(): Boolean {
    disableBluetooth()
    val offWatcher = adapterWatcher
    val disabled = withContext(Dispatchers.IO) { offWatcher.awaitState(AdapterPowerState.Off) }
    logger.log("restartDisable($disabled)", "bt")
    // If the Off state isn't reported, enabling is never tried and false is returned.
    if (!disabled) return false

    enableBluetooth()
    val onWatcher = adapterWatcher
    val enabled = withContext(Dispatchers.IO) { onWatcher.awaitState(AdapterPowerState.On) }
    logger.log("restartEnable($enabled)", "bt")
    return enabled
  }

  fun broadcastDevices() {
    // Published at once, under the caller's device lock, so observers get the snapshots in the
    // order of the calls; a coroutine per call could publish an older snapshot last.
    val list = deviceStates.map { it.value }
    flows?.devices?.value = list
  }

  fun activateDevice(device: BluetoothDevice) {
    // The active device drives the notification title and which address updateDeviceState also
    // publishes to activeDevice.
    logger.logDevice(device, "setActive")
    activeDevice = device
    val info = getDeviceInfo(device)
    flows?.activeDevice?.value = info.copy()
  }

  fun reportError(error: ErrorCode) {
    // Unlike setState, an equal error state is still stored and published.
    val state = ErrorState(error)
    val msg   = "${error.name}(${error.code})"
    logger.log(msg, "error")
    hidState = state

    flows?.state?.value = state
  }

  fun saveLastUsedDevice(address: String) {
    getSharedPreferences("server_settings", MODE_PRIVATE).edit().putString("last_used_device", address).apply()
  }

  fun setState(
    state: HidState
  ) {
    if (hidState == state) return
    hidState = state
    flows?.state?.value = state
  }

  fun updateDeviceState(
    device  : BluetoothDevice,
    blocks  : DeviceInfo.() -> DeviceInfo,
  ) {
    synchronized(deviceLock) {
      // blocks gets the stored entry with a fresh name and bond state, for example { copy(acl =
      // true) }, and its result is stored under its own address.
      val info = getDeviceInfo(device).blocks()
      logger.log(
        "acl:${info.acl}, connectionState:${info.connectionState}, profileState:${info.profileState} ${info.showState}",
        "<" + info.address.substring(15) + ">"
      )
      deviceStates[info.address] = info
      broadcastDevices()

      if (
        activeDevice?.address ==
        info.address
      ) {
        flows?.activeDevice?.value = info.copy()
      }
    }
  }


  fun updateWakeLock() {
    // The lock is held only while foreground and keepAwake are both true; any other case releases
    // it.
    if (foregroundActive && keepAwake) {
      val wakeLock = wakeLock ?: run {

        val powerManager: PowerManager = getSystemService(PowerManager::class.java)!!
        val wakeLock  = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "blehid::DeviceConnected")
        // Not reference counted, so one release frees it however often acquire ran.
        wakeLock.setReferenceCounted(false)
        this@BluetoothHidService.wakeLock = wakeLock
        wakeLock
      }
      if (
        !wakeLock.isHeld
      ) {
        logger.log("acquire",  "wakelock")
        this.wakeLock?.acquire()
      }
    } else {

      val wakeLock = wakeLock
      if (
        wakeLock != null && wakeLock.isHeld
      ) {

        logger.log("release",  "wakelock")
        this.wakeLock?.release()
        this.wakeLock = null
      }
    }
  }

  fun promoteToForeground() {
    val sdk = Build.VERSION.SDK_INT

    if (sdk >= Build.VERSION_CODES.O) {

      // The quiet channel of the foreground notification: no sound, vibration or badge.
      val channel = NotificationChannel("connection", "Connection", NotificationManager.IMPORTANCE_LOW)
      // Creating a channel whose id already exists doesn't make a second one, so calling this
      // again is harmless.
      channel.setSound(null, null)
      channel.enableVibration(false)
      channel.setShowBadge(false)
      notificationManager?.createNotificationChannel(channel)
    }

    val started = try {

      // From Q on, the connected-device service type is passed to startForeground.
      if (sdk >= Build.VERSION_CODES.Q) {
        startForeground(1000, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
      } else {
        startForeground(1000, buildNotification())
      }

      // The log line is written only on the change into foreground, not on notification refreshes.
      if (!foregroundActive) {
        logger.log("foreground", "service")
      }
      true
    } catch (e: Exception) {
      logger.log("foregroundDenied(${e.javaClass.simpleName})", "service")
      false
    }
    // Both flags follow the result, and updateWakeLock then acquires or releases the lock to
    // match.
    foregroundActive = started
    foregroundDenied = !started
    updateWakeLock()
  }

  /** Shows the current device and texts: the foreground start is made again with a new notification. */
  fun updateNotification() = promoteToForeground()

  fun stopReconnecting() = logger.log("stopped", "reconnect")

  fun demoteFromForeground() {
    // Passing true also removes the notification.
    stopForeground(true)

    if (foregroundActive)
      logger.log("notification dropped", "service")

    foregroundActive = false
    foregroundDenied = false
    updateWakeLock()
  }

  fun enableBluetooth() {
    try {
      val adapter = bluetoothAdapter
      // A direct enable is tried first; with no adapter, or if enable returns false, the system
      // dialog asking the user is started.
      if (adapter != null && adapter.enable()) return
      val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
      // A service has no activity task, so the dialog needs FLAG_ACTIVITY_NEW_TASK.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      // no way to ask the user; leave the adapter as it is
    } catch (e: SecurityException) {
      // missing permission; leave the adapter as it is
    }
  }

  fun disableBluetooth() {
    try {
      val adapter = bluetoothAdapter
      // Same order as enableBluetooth: direct disable first, then a request activity.
      if (adapter != null && adapter.disable()) return
      val intent = Intent("android.bluetooth.adapter.action.REQUEST_DISABLE")
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      // no way to ask the user; leave the adapter as it is
    } catch (e: SecurityException) {
      // missing permission; leave the adapter as it is
    }
  }

  /** Battery level in percent from the sticky battery broadcast, 100 if unavailable. */
  fun batteryLevel(): Byte {
    // A null receiver returns the sticky ACTION_BATTERY_CHANGED intent without registering
    // anything.
    val intent = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    val level = intent?.let {
      (it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100).toFloat() / it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
    }
    return level?.toInt()?.toByte() ?: 100
  }

  fun updateInputState() {
    if (!::inputManager.isInitialized) return
    val visibility = inputManager.visibility
    val prefs = visibility.settings
    val foreground = appInForeground
    val ready = isInputReady
    // Visibility needs connectable and ready input; in the background also backgroundEnabled.
    val enabled = prefs.connectable && (foreground || prefs.backgroundEnabled) && ready
    // The update runs on the visibility's own scope, so this returns before it is applied.
    visibility.scope.launch {
      visibility.update(enabled)
    }
  }

  /** Stores the current descriptor version for [address]; an existing entry is only replaced when [overwrite] is set. */
  fun saveDeviceConfig(address: String, overwrite: Boolean) {
    if (!overwrite && deviceSettings.contains(address)) return
    // inputManager must already be built by a bind, or reading descriptorVersion throws.
    deviceSettings.edit().putInt(address, inputManager.descriptorVersion).apply()
  }


  fun buildNotification(): Notification {

    val intent      = packageManager.getLaunchIntentForPackage(packageName)
    intent?.apply {
      putExtra("from_notification", true)
      // CLEAR_TOP with NEW_TASK reuses an open launcher activity, which can tell a notification
      // tap by the extra.
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
    // Request code 0 with FLAG_UPDATE_CURRENT keeps one pending intent and refreshes its extras on
    // each build.
    val pendingIntent = PendingIntent.getActivity(
      this,
      0,
      intent,
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    val alias = activeDevice?.address?.let { address ->
      deviceNames.getString(address, null)
    }

    val builder = NotificationCompat.Builder(this, "connection").apply {
      // The title resource is formatted with the device's display name, or with null when no
      // device is active.
      setContentTitle(
        getString(
          notificationTitleRes,
          activeDevice?.let { displayName(it, alias) }
        )
      )

      setContentText(getString(notificationTextRes))
      setSmallIcon(if (inputType == InputType.Gamepad) R.drawable.ic_notification_gamepad else R.drawable.ic_notification_keyboard)

      setContentIntent(pendingIntent)
      setStyle(NotificationCompat.DecoratedCustomViewStyle())
      val stopLabel = getString(R.string.disconnect)
      addAction(NotificationCompat.Action(R.drawable.i_disconnect, stopLabel, getStopPendingIntent()))

    }
    return builder.build()
  }

  private fun getStopPendingIntent(): PendingIntent {
    // javaClass points the intent at the concrete subclass, where onStartCommand handles STOP.
    val i     = Intent(this, javaClass).setAction("io.cyrivik.action.STOP")
    val pi    = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE)
    return pi
  }


  fun getDeviceInfo(device: BluetoothDevice): DeviceInfo {
    val address = device.address
    // A device with no stored entry starts from toDeviceInfo; the result is returned but not
    // stored here.
    val known = deviceStates[address] ?: toDeviceInfo(device)

    val name = displayName(device, deviceNames.getString(address, null))

    // placeholder names are not remembered
    if (!name.contains("Unnamed device")) {
      // Each call writes the name again, so a rename by displayName is remembered at once.
      deviceNames.edit().putString(address, name).apply()
    }

    // Name and bond state are always refreshed from the device; every other field comes from the
    // stored entry.
    return known.copy(
      name      = name,
      bondState = device.bondState,
    )
  }

  /** Runs the key, media key, keystroke and delay calls packed into [bundle] one after another. */
  suspend fun runFunctionCalls(keyboard: KeyboardInput, media: MediaInput?, bundle: Bundle?) {
    if (bundle == null) return
    // No bundle or no "functionCalls" list ends the call quietly.
    val calls = bundle.getParcelableArrayList<FunctionCall>("functionCalls") ?: return
    for (call in calls) {
      val args = call.args
      when (call.type) {
        FunctionType.Key -> keyboard.sendKey(
          args.getInt("modifierCode"),
          args.getInt("keyCode"),
          args.getBoolean("down")
        )
        FunctionType.MediaKey -> {
          if (media != null) {
            media.sendMediaKey(args.getInt("mediaKey"), args.getBoolean("down"))
          }
        }
        FunctionType.Keystrokes -> {
          // A missing keystroke list types nothing.
          val keystrokes: List<Int> = args.getIntegerArrayList("keystrokes") ?: emptyList()
          // The keystrokes run on the keyboard's dispatcher, and the next call waits until they
          // finish.
          withContext(keyboard.dispatcher) {
            keyboard.typeKeystrokes(keystrokes)
          }
        }
        // Delays pause only this coroutine, spacing the calls without blocking the thread.
        FunctionType.Delay -> delay(args.getLong("milliseconds"))
      }
    }
  }


  // ========== Hooks ==========

  abstract suspend fun onStartInput()
  /**
   * The hooks default to no-ops; subclasses override the ones they need.
   */
  open fun onHostDisconnected() = Unit
  open fun onOutputReport(reportId: Byte, data: ByteArray?) = Unit
  open fun onForeground() = Unit
  open fun onSettingsChanged() = Unit

  open fun scheduleRestart() {
    // The result of restartBluetooth is not used, so a failed restart is only seen in the log.
    lifecycleScope.launch {
      restartBluetooth()
    }
  }

  /**
   * Left false, updateInputState always turns visibility off.
   */
  open val isInputReady: Boolean get() = false

}

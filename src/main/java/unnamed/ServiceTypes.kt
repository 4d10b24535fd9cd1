package unnamed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.os.Binder
import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull

/** Hands the bound service to its client. */
class ServiceBinder(val service: BluetoothHidService) : Binder()

/** What the service publishes: the active device, every known device, its state and the scan mode. */
class ServiceFlows {
  val activeDevice = MutableStateFlow<DeviceInfo?>(null)
  val devices = MutableStateFlow<List<DeviceInfo>>(emptyList())
  val state = MutableStateFlow<HidState>(IdleState)
  val scanMode = MutableStateFlow(ScanState.None)
}

/** A host device as the service knows it; the states are BluetoothProfile states. */
data class DeviceInfo(
  val address: String,
  val name: String,
  val bondState: Int,
  val acl: Boolean = false,
  val connectionState: Int = BluetoothProfile.STATE_DISCONNECTED,
  val profileState: Int = BluetoothProfile.STATE_DISCONNECTED,
) {
  val showState: String
    get() = when (profileState) {
      BluetoothProfile.STATE_CONNECTED -> "connected"
      BluetoothProfile.STATE_CONNECTING -> "connecting"
      BluetoothProfile.STATE_DISCONNECTING -> "disconnecting"
      else -> if (bondState == BluetoothDevice.BOND_BONDED) "paired" else "not paired"
    }

  fun asDisconnected() = copy(
    acl = false,
    connectionState = BluetoothProfile.STATE_DISCONNECTED,
    profileState = BluetoothProfile.STATE_DISCONNECTED,
  )
}

fun toDeviceInfo(device: BluetoothDevice) =
  DeviceInfo(device.address, displayName(device, null), device.bondState)

/** The device's own name, else the remembered [alias], else a placeholder. */
fun displayName(device: BluetoothDevice, alias: String?): String {
  val name = try {
    device.name
  } catch (e: SecurityException) {
    null
  }
  return name?.takeIf { it.isNotBlank() } ?: alias ?: "Unnamed device (${device.address.takeLast(5)})"
}

sealed interface HidState
object IdleState : HidState
data class ErrorState(val error: ErrorCode) : HidState

enum class ErrorCode(val code: Int) {
  CLASSIC_START_NO_ADAPTER(1),
  CLASSIC_REGISTER_FAILED(2),
  PAIRING_CLASSIC_BOND_PERMISSION_MISSING(3),
}

/** The adapter's scan mode. */
enum class ScanState { None, Connectable, ConnectableDiscoverable }

enum class InputType { Keyboard, Gamepad }

data class AppSettings(val connectable: Boolean, val backgroundEnabled: Boolean) {
  companion object {
    @JvmField val DEFAULT = AppSettings(connectable = true, backgroundEnabled = true)
  }
}

object SettingsStore {
  /** Makes sure the default settings exist before a service reads them. */
  fun ensureLoaded(): AppSettings = AppSettings.DEFAULT
}

enum class AdapterPowerState(val state: Int) { Off(BluetoothAdapter.STATE_OFF), On(BluetoothAdapter.STATE_ON) }

class AdapterStateWatcher(private val service: BluetoothHidService) {
  /** Waits up to 10 s for the adapter to reach [target]; false on a timeout or without an adapter. */
  suspend fun awaitState(target: AdapterPowerState): Boolean {
    val adapter = service.bluetoothAdapter ?: return false
    return withTimeoutOrNull(10_000L) {
      while (adapter.state != target.state) delay(100L)
      true
    } ?: false
  }
}

/** Where the inputs send their reports: the service. */
class HidCallback(val service: BluetoothHidService) {
  fun sendReport(reportId: Byte, data: ByteArray) = service.sendReport(reportId, data)
}

class EventLog {
  fun log(message: String, tag: String) {
    Log.i("blehid", "[$tag] $message")
  }

  fun logDevice(device: BluetoothDevice, message: String) = log(message, "<" + device.address.takeLast(2) + ">")
}

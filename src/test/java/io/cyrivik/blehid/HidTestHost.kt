/*
 * Builds a ClassicHidService through Robolectric from a bind intent, sets the Bluetooth adapter on
 * or off, runs an optional hook, binds the service, and waits for its first ready connection. The
 * shadow HID device installed on the application collects what the service sends to hosts, and
 * tests read it as `host.reports`. The helpers pair hosts by address, connect them, read
 * connection state through the service's proxy, count log lines, and send start commands to the
 * same controller. Each helper expects the constructor to have finished binding.
 */
package io.cyrivik.blehid

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import io.cyrivik.blek.Await
import io.cyrivik.blekpremium.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog
import stubs.ShadowBluetoothHidDevice
import unnamed.HidConnection

/** A bound ClassicHidService beside the stand-in host, as Android builds and binds it. */
class HidTestHost(adapterOn: Boolean = true, foreground: Boolean = true, beforeBind: (HidTestHost) -> Unit = {}) {
  val app = RuntimeEnvironment.getApplication()
  // Field initializers run in order, so this shadow is installed before the service below is built
  // and bound.
  val host: ShadowBluetoothHidDevice = ShadowBluetoothHidDevice.install(app)
  val adapter: BluetoothAdapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
  val controller: ServiceController<ClassicHidService> =
    Robolectric.buildService(ClassicHidService::class.java, bindIntent(foreground)).create()
  val service: ClassicHidService = controller.get()

  init {
    // The adapter state and the hook take effect before `bind`, so a test can shape what the
    // service finds when it is bound.
    shadowOf(adapter).setEnabled(adapterOn)
    beforeBind(this)
    controller.bind()
    // Passing null accepts any ready connection. If none appears within Await's limit,
    // construction fails with an AssertionError.
    awaitNewConnection(null)
  }

  /** Waits until a connection other than [old] is in place and registered. */
  fun awaitNewConnection(old: HidConnection?) =
    Await.until { service.connection.let { it != null && it !== old && it.monitor.state.value.ready } }

  // The notification extras carry resource ids, not strings. Only `app_in_foreground` varies,
  // taken from the caller's flag.
  fun bindIntent(foreground: Boolean): Intent = Intent(app, ClassicHidService::class.java)
    .putExtra("notification_title", R.string.connection_status_title)
    .putExtra("notification_text", R.string.app_name)
    .putExtra("input_type", 0)
    .putExtra("app_in_foreground", foreground)

  // Only the shadow's bond state is set. `getRemoteDevice` still returns a device for any
  // well-formed address.
  fun bonded(address: String): BluetoothDevice =
    adapter.getRemoteDevice(address).also { shadowOf(it).setBondState(BluetoothDevice.BOND_BONDED) }

  /** Connects a paired host and waits until it is the active device. */
  fun connect(address: String): BluetoothDevice {
    val device = bonded(address)
    service.connectDevice(address)
    // Both conditions must hold, so a connection that ends up on another address keeps the wait
    // going until it times out.
    Await.until { service.isConnected() && service.activeDevice == device }
    return device
  }

  // Throws NullPointerException while the service has no connection or the connection has no proxy
  // yet.
  fun state(device: BluetoothDevice) = service.connection!!.proxy!!.getConnectionState(device)

  // Counts every entry under the `blehid` tag whose message contains `text`, so a message logged
  // twice counts 2.
  fun logged(text: String) = ShadowLog.getLogsForTag("blehid").count { text in it.msg }

  // Every call passes no flags and the same start id, 1.
  fun command(intent: Intent) = controller.withIntent(intent).startCommand(0, 1)

  fun action(action: String): Intent = Intent(app, ClassicHidService::class.java).setAction(action)

  companion object {
    const val HOST = "00:11:22:33:44:55"
    const val OTHER = "00:11:22:33:44:66"
  }
}

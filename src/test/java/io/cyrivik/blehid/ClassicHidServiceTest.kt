package io.cyrivik.blehid

import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.os.Bundle
import android.view.KeyEvent
import io.cyrivik.blek.Await
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ErrorCode
import unnamed.ErrorState
import unnamed.FunctionCall
import unnamed.FunctionType
import unnamed.HidProfile
import unnamed.ScanState
import io.cyrivik.blehid.HidTestHost.Companion.HOST
import io.cyrivik.blehid.HidTestHost.Companion.OTHER

@RunWith(RobolectricTestRunner::class)
class ClassicHidServiceTest {

  @Test
  fun bindingStartsInputAndPromotesTheServiceWithItsNotification() {
    val t = HidTestHost()
    val service = t.service
    val inputManager = service.inputManager
    t.controller.bind()
    assertSame(inputManager, service.inputManager)

    assertTrue(t.host.registered)
    assertArrayEquals(HidProfile.DEFAULT.descriptor, t.host.sdpSettings.descriptors)
    assertEquals(ScanState.None, service.flows!!.scanMode.value)

    assertTrue(service.foregroundActive)
    val notification = shadowOf(service).lastForegroundNotification
    assertEquals("connection", notification.channelId)
    assertEquals("BLE HID", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    assertNotNull(t.app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("connection"))
    val disconnect = notification.actions.single()
    assertEquals("Disconnect", disconnect.title.toString())
    val stop = shadowOf(disconnect.actionIntent).savedIntent
    assertEquals("io.cyrivik.action.STOP", stop.action)
    assertEquals(ClassicHidService::class.java.name, stop.component!!.className)
  }

  @Test
  fun bindingReadsTheScanModeAndRetriesADeniedForegroundStart() {
    val t = HidTestHost {
      shadowOf(it.adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE)
      shadowOf(it.service).setThrowInStartForeground(IllegalStateException("not allowed"))
    }
    assertEquals(ScanState.ConnectableDiscoverable, t.service.scanMode)
    assertEquals(ScanState.ConnectableDiscoverable, t.service.flows!!.scanMode.value)
    assertTrue(t.service.foregroundDenied)

    shadowOf(t.service).setThrowInStartForeground(null)
    t.controller.bind()
    assertTrue(t.service.foregroundActive)
    assertFalse(t.service.foregroundDenied)
  }

  @Test
  fun connectsSelectsDisconnectsAndPairsHosts() {
    val t = HidTestHost()
    val service = t.service
    val first = t.connect(HOST)

    val second = t.bonded(OTHER)
    service.selectDevice(OTHER)
    Await.until { service.activeDevice == second }
    assertEquals(OTHER, t.app.getSharedPreferences("server_settings", 0).getString("last_used_device", null))
    assertEquals(BluetoothProfile.STATE_DISCONNECTED, t.state(first))
    assertEquals(BluetoothProfile.STATE_CONNECTED, t.state(second))
    // No address: nothing to connect, the active host stays.
    service.selectDevice(null)
    service.connectDevice(null)
    assertEquals(second, service.activeDevice)

    service.disconnectDevice(OTHER)
    Await.until { !service.isConnected() }
    assertFalse(service.allowReconnect)

    // Pairing: bond, then connect.
    val stranger = t.adapter.getRemoteDevice("00:11:22:33:44:77")
    shadowOf(stranger).setCreatedBond(true)
    service.activateDevice(stranger)
    service.setConnectable(true)
    Await.until { t.state(stranger) == BluetoothProfile.STATE_CONNECTED }
    assertEquals(BluetoothDevice.BOND_BONDED, stranger.bondState)
    assertTrue(service.allowReconnect)
  }

  @Test
  fun pairingWithoutPermissionReportsTheError() {
    val t = HidTestHost()
    val device = t.adapter.getRemoteDevice(HOST)
    t.service.activateDevice(device)
    shadowOf(device).setShouldThrowSecurityExceptions(true)
    t.service.setConnectable(true)
    assertEquals(ErrorState(ErrorCode.PAIRING_CLASSIC_BOND_PERMISSION_MISSING), t.service.flows!!.state.value)
  }

  @Test
  fun commandIntentSendsItsCallsToTheHostInOrder() {
    val t = HidTestHost()
    t.connect(HOST)
    val calls = arrayListOf(
      FunctionCall(FunctionType.Key, Bundle().apply { putInt("modifierCode", 0x02); putInt("keyCode", KeyEvent.KEYCODE_A); putBoolean("down", true) }),
      FunctionCall(FunctionType.Key, Bundle().apply { putInt("keyCode", KeyEvent.KEYCODE_A); putBoolean("down", false) }),
      FunctionCall(FunctionType.MediaKey, Bundle().apply { putInt("mediaKey", 0xE9); putBoolean("down", true) }),
      FunctionCall(FunctionType.Delay, Bundle().apply { putLong("milliseconds", 50L) }),
      FunctionCall(FunctionType.Keystrokes, Bundle().apply { putIntegerArrayList("keystrokes", arrayListOf(113, 54)) }),
    )
    t.command(t.action("io.cyrivik.action.COMMAND").putParcelableArrayListExtra("functionCalls", calls))
    Await.until { t.host.reports.size == 7 }

    val expected = listOf(
      1 to byteArrayOf(0x02, 0, 0x04, 0, 0, 0, 0, 0),
      1 to byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0),
      2 to byteArrayOf(0xE9.toByte(), 0),
      1 to byteArrayOf(0x01, 0, 0, 0, 0, 0, 0, 0),
      1 to byteArrayOf(0x01, 0, 0x1D, 0, 0, 0, 0, 0),
      1 to byteArrayOf(0x01, 0, 0, 0, 0, 0, 0, 0),
      1 to byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0),
    )
    expected.forEachIndexed { i, (id, data) ->
      val report = t.host.reports[i]
      assertEquals(HOST, report[0])
      assertEquals(id, report[1])
      assertArrayEquals("report $i", data, report[2] as ByteArray)
    }
  }

  @Test
  fun commandWithoutActiveDeviceIsDroppedAndLogged() {
    val t = HidTestHost()
    val calls = arrayListOf(FunctionCall(FunctionType.Key, Bundle().apply { putInt("keyCode", KeyEvent.KEYCODE_A); putBoolean("down", true) }))
    t.command(t.action("io.cyrivik.action.COMMAND").putParcelableArrayListExtra("functionCalls", calls))
    Await.until { true }
    assertEquals(1, t.logged("dropped: no active device"))
    assertTrue(t.host.reports.isEmpty())
  }

  @Test
  fun disconnectAndStopIntentsDisconnect() {
    val t = HidTestHost()
    val first = t.connect(HOST)
    t.command(t.action("io.cyrivik.action.DISCONNECT").putExtra("disconnect_address", HOST))
    Await.until { t.state(first) == BluetoothProfile.STATE_DISCONNECTED }

    val second = t.connect(OTHER)
    t.command(t.action("io.cyrivik.action.DISCONNECT"))
    Await.until { t.state(second) == BluetoothProfile.STATE_DISCONNECTED }

    t.connect(HOST)
    t.command(t.action("io.cyrivik.action.STOP"))
    Await.until { t.state(first) == BluetoothProfile.STATE_DISCONNECTED }
    assertFalse(t.service.allowReconnect)
  }
}

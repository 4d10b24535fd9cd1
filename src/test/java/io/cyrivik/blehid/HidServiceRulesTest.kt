package io.cyrivik.blehid

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import io.cyrivik.blek.Await
import io.cyrivik.blek.MainActivity
import io.cyrivik.blehid.HidTestHost.Companion.HOST
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import unnamed.Backoff
import unnamed.IdleState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HidServiceRulesTest {

  @Test
  fun sendReportDropsInputWithoutConnectionAndForcesOneReconnectWhenNotConnected() {
    val t = HidTestHost(foreground = false)
    val device = t.connect(HOST)
    val connection = t.service.connection
    t.service.connection = null
    assertFalse(t.service.sendReport(1, ByteArray(8)))
    assertEquals(1, t.logged("dropped: no connection"))

    t.service.connection = connection
    connection!!.proxy!!.disconnect(device)
    Await.until { !t.service.isConnected() }
    val requests = t.host.connectRequests.size
    // Out of the foreground a plain reconnect waits; the failed send forces one anyway.
    assertFalse(t.service.sendReport(1, ByteArray(8)))
    Await.until { t.service.isConnected() }
    assertEquals(requests + 1, t.host.connectRequests.size)
  }

  @Test
  fun reconnectFollowsItsDecisionTable() {
    val t = HidTestHost(foreground = false)
    val device = t.connect(HOST)
    t.service.connection!!.proxy!!.disconnect(device)
    Await.until { !t.service.isConnected() }
    val requests = t.host.connectRequests.size

    t.service.reconnect(false)
    Await.until { true }
    assertEquals("out of the foreground: deferred", 1, t.logged("deferred: app not in the foreground"))

    t.service.appInForeground = true
    val retrying = Job()
    t.service.reconnectJob = retrying
    t.service.reconnect(false)
    assertSame("already retrying: left alone", retrying, t.service.reconnectJob)
    assertEquals(requests, t.host.connectRequests.size)

    t.service.reconnect(true)
    assertTrue("force cancels the running attempt", retrying.isCancelled)
    Await.until { t.service.isConnected() }
    assertEquals(requests + 1, t.host.connectRequests.size)

    t.service.allowReconnect = false
    val stops = t.logged("stopped")
    t.service.reconnect(true)
    assertEquals("reconnects off: stop", stops + 1, t.logged("stopped"))
  }

  @Test
  fun scheduleRetryPicksItsPlan() {
    val t = HidTestHost()
    val connection = t.service.connection

    t.service.allowReconnect = false
    t.service.scheduleRetry()
    assertEquals(1, t.logged("revoked: reconnect disabled"))

    t.service.allowReconnect = true
    t.service.backoff.attempts = Backoff.MAX_ATTEMPTS
    t.service.scheduleRetry()
    assertEquals(1, t.logged("revoked: retries used up"))
    assertTrue(t.service.paused)

    t.service.onSettingsChanged()
    t.service.appInForeground = false
    t.service.scheduleRetry()
    assertEquals(1, t.logged("revoked: restart in the foreground"))

    // The first backoff delay, 1 s, is raised to 2 s; the attempt is counted.
    t.service.appInForeground = true
    t.service.backoff.attempts = 0
    t.service.scheduleRetry()
    assertEquals(1, t.logged("revoked: restart in 2000 ms"))
    assertEquals(1, t.service.backoff.attempts)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
    assertSame(connection, t.service.connection)
    t.awaitNewConnection(connection)
  }

  @Test
  fun aRevokedRegistrationSchedulesARestart() {
    val t = HidTestHost()
    val connection = t.service.connection
    t.host.revoke()
    t.awaitNewConnection(connection)
    assertEquals(1, t.logged("revoked: restart in 2000 ms"))
  }

  @Test
  fun pauseReconnectRunsOnceUntilSettingsChange() {
    val t = HidTestHost()
    val job = t.service.connection!!.job!!
    t.service.pauseReconnect()
    t.service.pauseReconnect()
    Await.until { job.isCancelled }
    assertEquals(1, t.logged("paused: disconnected while in the background"))

    t.service.onSettingsChanged()
    t.service.pauseReconnect()
    assertEquals(2, t.logged("paused: disconnected while in the background"))
  }

  @Test
  fun onForegroundRestartsOnlyAPausedConnection() {
    val t = HidTestHost()
    val running = t.service.connection
    t.service.onForeground()
    Await.until { true }
    assertSame(running, t.service.connection)

    t.service.pauseReconnect()
    Await.until { running!!.job!!.isCompleted }
    t.service.onForeground()
    t.awaitNewConnection(running)
    assertEquals(1, t.logged("foreground: restarting the paused connection"))
  }

  @Test
  fun restartConnectionNeverRunsTwoConnections() {
    val t = HidTestHost()
    val first = t.service.connection!!
    t.service.restartConnection()
    val second = t.service.connection
    t.service.restartConnection()
    t.awaitNewConnection(first)
    assertTrue(first.job!!.isCompleted)
    assertTrue(second == null || second.job!!.isCompleted)
    assertTrue(t.host.registered)
  }

  @Test
  fun restartsTheAdapterAndMakesItDiscoverable() {
    val t = HidTestHost()
    assertTrue(runBlocking { t.service.restartBluetooth() })
    assertEquals(1, t.logged("restartDisable(true)"))
    assertTrue(t.adapter.isEnabled)

    shadowOf(t.adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE)
    assertTrue(runBlocking { t.service.ensureDiscoverable() })
    assertEquals(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, t.adapter.scanMode)
    assertEquals(1, t.logged("discoverable via setScanMode(int)"))

    // The system prompt: the request goes out, and the scan mode it brings is awaited.
    assertTrue(runBlocking { t.service.requestDiscoverable(t.adapter) })
    assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(t.app).nextStartedActivity.action)
  }

  @Test
  fun linkReadinessBatteryWakeLockAndDeviceConfig() {
    val t = HidTestHost()
    val service = t.service
    assertTrue(runBlocking { service.isLinkReady() })

    assertEquals(100.toByte(), service.batteryLevel())
    t.app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 21).putExtra("scale", 50))
    assertEquals(42.toByte(), service.batteryLevel())

    service.keepAwake = true
    service.updateWakeLock()
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
    service.keepAwake = false
    service.updateWakeLock()
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    assertNull(service.wakeLock)

    service.deviceSettings.edit().putInt(HOST, 0).commit()
    service.saveDeviceConfig(HOST, false)
    assertEquals(0, service.deviceSettings.getInt(HOST, -1))
    service.saveDeviceConfig(HOST, true)
    assertEquals(service.inputManager.descriptorVersion, service.deviceSettings.getInt(HOST, -1))
  }

  @Test
  fun profileEventsArePublishedAsCopies() {
    val t = HidTestHost()
    t.connect(HOST)
    val flows = t.service.flows!!
    val active = flows.activeDevice.value!!
    assertEquals(BluetoothProfile.STATE_CONNECTED, active.profileState)
    assertEquals(t.service.deviceStates[HOST], active)
    assertNotSame(t.service.deviceStates[HOST], active)
    Await.until { flows.devices.value.any { it.address == HOST && it.profileState == BluetoothProfile.STATE_CONNECTED } }
    assertEquals(IdleState, flows.state.value)
  }

  @Test
  fun taskRemovalStopsOnlyForOwnTask() {
    val t = HidTestHost()
    t.service.onTaskRemoved(Intent().setComponent(ComponentName("other.app", "other.app.Main")))
    assertFalse(shadowOf(t.service).isStoppedBySelf)
    t.service.onTaskRemoved(Intent().setComponent(ComponentName(t.app, MainActivity::class.java)))
    assertTrue(shadowOf(t.service).isStoppedBySelf)
  }

  @Test
  fun destroyReleasesTheWakeLockDisconnectsEveryDeviceAndTurnsOffAnAdapterItTurnedOn() {
    val t = HidTestHost(adapterOn = false)
    assertTrue(t.service.connection!!.enabledAdapter)
    t.connect(HOST)
    t.service.keepAwake = true
    t.service.updateWakeLock()
    val flows = t.service.flows!!
    t.controller.destroy()
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    assertNull(flows.activeDevice.value)
    assertTrue(flows.devices.value.all { it.profileState == BluetoothProfile.STATE_DISCONNECTED && !it.acl })
    assertFalse(t.adapter.isEnabled)

    val on = HidTestHost()
    assertFalse(on.service.connection!!.enabledAdapter)
    on.controller.destroy()
    assertTrue(on.adapter.isEnabled)
  }
}

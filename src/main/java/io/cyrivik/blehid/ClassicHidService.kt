/*
 * Runs a classic Bluetooth HID service on top of BluetoothHidService and keeps one HidConnection
 * at a time, deciding when to restart it, reconnect it or pause it. restartConnection is the
 * central path. onStartInput and onForeground call it directly, and scheduleRetry hands it to
 * reconnectGate. It cancels the previous connection's job before building a new one. The reconnect
 * methods share allowReconnect, backoff, reconnectJob and paused, so a user disconnect of the
 * active device makes later reconnect calls stop. sendReport goes through the current connection
 * and forces a reconnect when the monitor is not connected.
 */
package io.cyrivik.blehid

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Intent

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import unnamed.Backoff
import unnamed.BluetoothReflection
import unnamed.BondResult
import unnamed.ErrorCode
import unnamed.ForegroundAction
import unnamed.ForegroundGate
import unnamed.HidConnection
import unnamed.HidDescriptor
import unnamed.HidProfile
import unnamed.BluetoothHidService
import unnamed.LogText
import unnamed.ReconnectDecision
import unnamed.RestartAfter
import unnamed.RestartDisabled
import unnamed.RestartExhausted
import unnamed.RestartInForeground
import unnamed.RestartPlan
import unnamed.RestartScheduler
import unnamed.ScanState

class ClassicHidService : BluetoothHidService() {
    /**
     * Holds the outcome of the previous sendReport, so only a change is logged, not every report.
     * It starts true, so a first successful send logs nothing.
     */
    @Volatile
    var lastInputOk = true

    /**
     * restartConnection clears this, and scheduleRetry puts its description into the revoked log
     * line.
     */
    @Volatile
    var lastError: Int? = null

    /**
     * reconnect starts this coroutine, and cancelPending and pauseReconnect cancel it. sendReport
     * and reconnect check whether it is active so they do not start a second attempt.
     */
    var reconnectJob: Job? = null

    /**
     * disconnectDevice sets this false for the active device, and a connectable connectDevice sets
     * it back to true. While it is false, reconnect stops and scheduleRetry picks RestartDisabled.
     */
    var allowReconnect = true
    /**
     * cancelPending and pauseReconnect reset its attempt count to zero, and each RestartAfter plan
     * adds one.
     */
    val backoff = Backoff()
    /**
     * Zero means unset, which elapsedSinceConnect turns into null. scheduleRetry stamps it with
     * the current time whenever it schedules a RestartAfter.
     */
    var lastConnectedAt = 0L
    var connection: HidConnection? = null
    var startJob: Job? = null
    var restartJob: Job? = null
    /**
     * Built on first use. restartConnection cancels whatever restart it holds before starting a
     * fresh connection.
     */
    val reconnectGate by lazy { RestartScheduler(lifecycleScope) }
    /**
     * onForeground sets its foreground state to true and onSettingsChanged sets it to false.
     * ensureDiscoverable waits on it before showing the system prompt.
     */
    val discoverGate by lazy { ForegroundGate() }
    private val profile = HidProfile.DEFAULT

    /**
     * Makes pauseReconnect act only once until onSettingsChanged clears it.
     */
    @Volatile var paused = false
    @Volatile var pendingAddress: String? = null

    // Decides how a revoked registration is brought back, based on foreground state and backoff.
    fun scheduleRetry() {
        // Launched so this method does not wait for the disconnect before deciding the plan.
        activeDevice?.let { d -> lifecycleScope.launch { connection?.disconnect(d) } }
        val foreground = appInForeground
        val reconn = allowReconnect
        // A null delay is read below as an exhausted backoff.
        val retry = backoff.nextDelay(elapsedSinceConnect(), false)
        // The checks run in order, so a disabled reconnect wins over background state, and
        // background wins over an exhausted backoff. A 500 ms delay becomes RestartAfter(2000)
        // because of the 2 s floor.
        val command: RestartPlan =
            when {
                !reconn -> RestartDisabled
                !foreground -> RestartInForeground
                retry == null -> RestartExhausted
                else -> RestartAfter(retry.coerceAtLeast(2_000L))
            }
        logger.log("revoked: ${LogText.describe(command)} while=${LogText.describeError(lastError)}", "register")
        // Only a scheduled restart stamps the time and counts an attempt, so the next nextDelay
        // call sees one more attempt and an elapsed time measured from now.
        if (command is RestartAfter) {
            lastConnectedAt = System.currentTimeMillis()
            backoff.attempts++
        }
        // Hands the plan to the gate together with restartConnection and pauseReconnect as the two
        // actions it can run.
        reconnectGate.schedule(command, { restartConnection() }, { pauseReconnect() })
    }

    /**
     * For example, a stamp of 10_000 and a current time of 13_500 give 3_500. An unset stamp gives
     * null.
     */
    fun elapsedSinceConnect(): Long? = lastConnectedAt.takeIf { it != 0L }?.let { System.currentTimeMillis() - it }

    override suspend fun onStartInput() {
        // scanMode can throw SecurityException without the Bluetooth permission. That case and a
        // missing adapter both fall back to SCAN_MODE_NONE, which maps to ScanState.None.
        val mode = try {
            bluetoothAdapter?.scanMode
        } catch (e: SecurityException) {
            null
        } ?: BluetoothAdapter.SCAN_MODE_NONE
        scanMode = when (mode) {
            BluetoothAdapter.SCAN_MODE_CONNECTABLE -> ScanState.Connectable
            BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE -> ScanState.ConnectableDiscoverable
            else -> ScanState.None
        }
        flows?.scanMode?.value = scanMode
        // The notification is updated on the main thread first, and then a fresh connection is
        // started.
        withContext(Dispatchers.Main) { updateNotification() }
        restartConnection()
    }

    override fun disconnectDevice(address: String) {
        val device = bluetoothAdapter?.getRemoteDevice(address) ?: return
        // Only disconnecting the active device turns reconnection off, so a later revoke or failed
        // send does not reconnect to a device the user chose to leave.
        if (device.address == activeDevice?.address) allowReconnect = false
        pendingAddress = address
        lifecycleScope.launch { connection?.disconnect(device) }
    }

    override fun selectDevice(address: String?) {
        // A null address saves nothing and returns once the adapter has been read.
        if (address != null) saveLastUsedDevice(address)

        val adapter = bluetoothAdapter!!
        val device = adapter.getRemoteDevice(address ?: return)

        // Switching devices disconnects the old one, clears pending retries and connects the new
        // one on the IO dispatcher. The connectable connect turns allowReconnect back on.
        if (device != activeDevice) {
            activeDevice?.address?.let(::disconnectDevice)
            cancelPending()
            lifecycleScope.launch(Dispatchers.IO) { connectDevice(device, true) }
        }
    }

    override fun setDiscoverable(enabled: Boolean) {
        if (enabled) lifecycleScope.launch { ensureDiscoverable() }
    }

    override fun reconnectDevice(address: String) {
        // Only the active device can be reconnected here. force=true skips the foreground and
        // already-retrying checks.
        if (address == activeDevice?.address) reconnect(true)
    }

    override fun connectDevice(address: String?) {
        cancelPending()
        address?.let { bluetoothAdapter!!.getRemoteDevice(it) }?.let { connectDevice(it, true) }
    }

    fun connectDevice(device: BluetoothDevice, connectable: Boolean) {
        logger.logDevice(device, "connectDevice(${device.bondState})")
        if (connectable) allowReconnect = true
        val adapter = bluetoothAdapter
        // An adapter that is not even connectable is first raised to connectable through
        // reflection. A null result is only logged, and the connect is launched anyway.
        if (adapter != null && adapter.scanMode == BluetoothAdapter.SCAN_MODE_NONE) {
            val result = bluetoothAdapter?.let {
                BluetoothReflection.setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE, 1, it)
            }
            if (result == null) {
                logger.log("scan mode did not take", "connectable")
            }
        }
        lifecycleScope.launch { connection?.connect(device, connectable) }
    }

    override fun onCreate() {
        logger.log("classic", "init")
        super.onCreate()
    }

    override fun onDestroy() {
        try {
            // Switches the adapter off only when the connection reports that it enabled it. A
            // SecurityException is swallowed so super.onDestroy still runs.
            connection?.let { c ->
                c.job?.cancel()
                if (c.enabledAdapter) c.adapter.disable()
            }
        } catch (e: SecurityException) {}
        super.onDestroy()
    }

    companion object {
        @JvmField
        val defaultRole = HidDescriptor(0x09)
    }

    override fun onSettingsChanged() {
        // Clears the pause so a later pauseReconnect can act again.
        paused = false
        discoverGate.setForeground(false)
    }

    override fun onForeground() {
        discoverGate.setForeground(true)
        val c = connection
        val starting = restartJob?.isActive == true
        val running = c?.job?.isActive ?: false
        val connected = c?.monitor?.state?.value?.connectionState == BluetoothProfile.STATE_CONNECTED
        // Priority order: a restart already in flight, then a running connection job, then a
        // connected monitor. Only when none of these holds are pending retries cleared and the
        // connection restarted.
        val action = when {
            starting -> ForegroundAction.StartInProgress
            running -> ForegroundAction.LeaveRunning
            connected -> ForegroundAction.LeaveConnected
            else -> ForegroundAction.RestartPaused
        }
        when (action) {
            ForegroundAction.StartInProgress,
            ForegroundAction.LeaveRunning,
            ForegroundAction.LeaveConnected -> {}
            ForegroundAction.RestartPaused -> {
                logger.log("foreground: restarting the paused connection", "hid")
                cancelPending()
                try {
                    restartConnection()
                } catch (e: SecurityException) {}
            }
        }
    }

    override fun hidProfile(): HidProfile = profile

    // Tries the reflection route first and falls back to the system prompt once in the foreground.
    suspend fun ensureDiscoverable(): Boolean {
        val adapter = bluetoothAdapter ?: return false
        if (adapter.scanMode == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) return true
        // Sets connectable with duration 1 before asking for discoverable for 300 seconds. Only
        // the second call's result decides success.
        withContext(Dispatchers.IO) {
            BluetoothReflection.setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE, 1, adapter)
        }
        val grantedMethod = withContext(Dispatchers.IO) {
            BluetoothReflection.setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, 300, adapter)
        }
        if (grantedMethod != null) {
            logger.log("discoverable via $grantedMethod", "discover")
            return true
        }
        logger.log("reflection did not take, asking the system instead", "discover")
        // The system prompt is only started once the gate reports foreground.
        return discoverGate.runWhenForeground { requestDiscoverable(adapter) }
    }

    suspend fun isLinkReady(): Boolean {
        // Returns true at once if the monitor is already ready, otherwise waits up to 8 s for a
        // ready state. A timeout or a missing connection gives false.
        val proxy = connection?.monitor ?: return false
        if (proxy.state.value.ready) return true
        return withTimeoutOrNull(8_000L) {
            proxy.state.first { it.ready }
            true
        } ?: false
    }

    fun pauseReconnect() {
        if (paused) return
        paused = true
        logger.log("paused: disconnected while in the background", "reconnect")
        reconnectJob?.cancel()
        backoff.attempts = 0
        stopReconnecting()
        // The connection job is cancelled and joined in a coroutine, but the connection field
        // stays set.
        lifecycleScope.launch { connection?.job?.cancelAndJoin() }
    }

    fun cancelPending() {
        reconnectJob?.cancel()
        backoff.attempts = 0
    }

    fun reconnect(force: Boolean) {
        val device = activeDevice
        val reconn = allowReconnect
        val adapterOn = bluetoothAdapter?.isEnabled == true
        val foreground = appInForeground
        val retrying = reconnectJob?.isActive == true
        // Stop beats force: with reconnect disabled, no active device or the adapter off, even a
        // forced call stops. force only skips the foreground and already-retrying checks.
        val decision = when {
            !reconn || device == null || !adapterOn -> ReconnectDecision.Stop
            force -> ReconnectDecision.Go
            !foreground -> ReconnectDecision.Defer
            retrying -> ReconnectDecision.AlreadyRetrying
            else -> ReconnectDecision.Go
        }
        when (decision) {
            ReconnectDecision.Go -> if (device != null) {
                // Cancelling first keeps at most one reconnect coroutine in reconnectJob.
                reconnectJob?.cancel()
                reconnectJob = lifecycleScope.launch { connection?.connect(device, force) }
            }
            ReconnectDecision.Stop -> stopReconnecting()
            ReconnectDecision.Defer -> {
                logger.log("deferred: app not in the foreground", "reconnect")
                stopReconnecting()
            }
            ReconnectDecision.AlreadyRetrying -> {}
        }
    }

    fun restartConnection() {
        if (bluetoothAdapter == null) {
            reportError(ErrorCode.CLASSIC_START_NO_ADAPTER)
            return
        }
        // A scheduled restart is dropped because this call restarts now.
        if (reconnectGate.cancel()) {
            logger.log("revoked: pending restart dropped", "register")
        }
        startJob?.cancel()
        lastError = null
        val previous = connection
        val previousJob = restartJob
        // connection stays null until the new job has cancelled and joined the previous restart
        // and the old connection's job. In between, sendReport and isConnected see no connection,
        // and the old and new HidConnection never run together.
        connection = null
        restartJob = lifecycleScope.launch {
            previousJob?.cancelAndJoin()
            previous?.job?.cancelAndJoin()
            connection = HidConnection(this@ClassicHidService)
        }
    }

    override fun isConnected(): Boolean =
        connection?.monitor?.state?.value?.connectionState == BluetoothProfile.STATE_CONNECTED

    override fun onOutputReport(type: Byte, data: ByteArray?) {
        val c = connection
        // When not connected, the report is dropped without logging.
        if (c != null && c.monitor.state.value.connectionState == BluetoothProfile.STATE_CONNECTED) {
            c.send(type, data)
        }
    }

    override fun sendReport(type: Byte, data: ByteArray?): Boolean {
        val c = connection
        if (c == null) {
            logger.log("dropped: no connection", "input")
            return false
        }
        // A null result from send counts as not sent.
        val sent = c.send(type, data) == true
        if (sent != lastInputOk) {
            lastInputOk = sent
            if (!sent) {
                logger.log("not sent, plugged=${c.monitor.state.value.pluggedDevice != null}", "input")
            }
        }
        // A monitor that is not connected triggers a forced reconnect unless a reconnect job is
        // already active. The report itself is not retried.
        if (c.monitor.state.value.connectionState != BluetoothProfile.STATE_CONNECTED) {
            val job = reconnectJob
            if (job == null || !job.isActive) {
                try {
                    reconnect(true)
                } catch (e: SecurityException) {}
            }
        }
        return sent
    }

    override fun setConnectable(connectable: Boolean) {
        val device = this.activeDevice ?: return

        if (connectable) {
            cancelPending()
            // Stays Refused when createBond returns false or throws NullPointerException. Only a
            // SecurityException marks the permission as missing.
            var granted = BondResult.Refused
            // Read only for the log. Without permission it is logged as null.
            val priorState = try {
                device.bondState
            } catch (e: SecurityException) {
                null
            }
            try {
                if (device.createBond()) granted = BondResult.Requested
            } catch (e: SecurityException) {
                granted = BondResult.MissingPermission
            } catch (e: NullPointerException) {}
            val bondName = when (priorState) {
                null -> null
                BluetoothDevice.BOND_NONE -> "NONE"
                BluetoothDevice.BOND_BONDING -> "BONDING"
                BluetoothDevice.BOND_BONDED -> "BONDED"
                else -> "unknown"
            }
            logger.logDevice(device, "repair bond=$bondName foreground=$appInForeground result=$granted")
            if (granted == BondResult.MissingPermission) {
                reportError(ErrorCode.PAIRING_CLASSIC_BOND_PERMISSION_MISSING)
            }
        }
        try {
            // Runs for both values of connectable. With false, allowReconnect is left as it is and
            // no bond is requested.
            connectDevice(device, connectable)
        } catch (e: SecurityException) {}
    }

    // Asks the system to make the adapter discoverable and waits for the scan mode to follow.
    suspend fun requestDiscoverable(adapter: BluetoothAdapter): Boolean {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300)
        // Android needs NEW_TASK to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: SecurityException) {
            logger.log("the system would not take the request", "discover")
            return false
        }
        // Polls every 500 ms for up to 10 s, about 20 checks at most. A timeout yields null, which
        // compares as false.
        val discoverable = withTimeoutOrNull(10_000L) {
            while (adapter.scanMode != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) delay(500L)
            true
        } == true
        logger.log(if (discoverable) "discoverable after the system prompt" else "still not discoverable", "discover")
        return discoverable
    }
}

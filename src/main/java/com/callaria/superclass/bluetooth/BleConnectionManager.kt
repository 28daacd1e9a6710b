/*
 * Holds one BLE GATT link at a time. connect() checks Bluetooth, closes any earlier gatt and opens
 * a new one. gattCallback then moves state from CONNECTING through service discovery to CONNECTED,
 * starts the heartbeat, and on loss or error calls closeGatt and reports DISCONNECTED or FAILED.
 * Characteristic writes wait in pendingWrites and go out one at a time: currentWrite marks the one
 * awaiting onCharacteristicWrite, which sends the next. The callbacks compare their gatt with the
 * field to ignore replaced links, and every listener call is posted to the main looper through
 * handler.
 */
package com.callaria.superclass.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import com.callaria.superclass.bluetooth.datamodel.BluetoothErrorType
import java.util.UUID

/**
 * 蓝牙设备连接管理
 * One GATT connection at a time: connecting to another device closes the current one. Writes go
 * out one after another, the next once the device has acknowledged the previous one. Listener
 * calls are posted to the main thread.
 */
@SuppressLint("MissingPermission")
internal class BleConnectionManager(
    private val context: Context,
    private val baseHelper: BluetoothBaseHelper
) {

    companion object {
        private const val TAG = "BleConnectionManager"
    }

    var connectionListener: BleConnectionListener? = null
    var writeDataListener: BleWriteDataListener? = null
    var notificationListener: BleNotificationListener? = null
    private var errorListener: OnBluetoothErrorListener? = null

    /**
     * Every listener call goes through post() on this main-looper handler, so listeners run on the
     * main thread whichever thread the GATT callback came in on.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val heartbeatManager = BleHeartbeatManager()

    private var gatt: BluetoothGatt? = null
    private var deviceAddress: String? = null
    /**
     * Becomes CONNECTED only after service discovery succeeds; isConnectedTo gates connects,
     * writes, listens and RSSI reads on it.
     */
    private var state = ConnectionState.DISCONNECTED

    /** Waits for the answer of getDeviceInfo's RSSI read; answered once. */
    private var rssiListener: BleReadRssiListener? = null

    /**
     * The bytes are kept apart from the characteristic because one characteristic object can serve
     * several queued requests; writeNext copies them into it just before sending, and
     * onWriteDataSuccess reports them in Base64.
     */
    private class WriteRequest(val characteristic: BluetoothGattCharacteristic, val data: ByteArray)

    /**
     * Non-null while a write has been handed to the stack and its onCharacteristicWrite hasn't
     * come yet. It and pendingWrites (FIFO) are only touched inside synchronized(pendingWrites).
     */
    private var currentWrite: WriteRequest? = null
    private val pendingWrites = ArrayDeque<WriteRequest>()

    fun setOnBluetoothErrorListener(listener: OnBluetoothErrorListener) {
        errorListener = listener
    }

    private fun post(block: () -> Unit) {
        handler.post(block)
    }

    /**
     * state changes at once for the calling code, but the listener learns of it later on the main
     * thread.
     */
    private fun changeState(newState: ConnectionState) {
        state = newState
        post { connectionListener?.onConnectionStateChanged(newState) }
    }

    /**
     * Maps a failed validateBluetoothConditions result to the code and message given to
     * onConnectFailed. Being a when expression, it must cover every BluetoothErrorType entry to
     * compile.
     */
    private fun errorCode(type: BluetoothErrorType) = when (type) {
        BluetoothErrorType.BLUETOOTH_NOT_SUPPORTED -> -1 to "设备不支持蓝牙"
        BluetoothErrorType.BLUETOOTH_PERMISSION_DENIED -> 2 to "用户拒绝蓝牙授权"
        BluetoothErrorType.BLUETOOTH_NOT_ENABLED -> 3 to "蓝牙未开启"
    }

    /**
     * Case is ignored, so "aa:bb:..." matches "AA:BB:...". It is false while the link is still
     * CONNECTING.
     */
    private fun isConnectedTo(address: String) =
        state == ConnectionState.CONNECTED && gatt != null && address.equals(deviceAddress, ignoreCase = true)

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string. Catching it lets a
     * bad UUID be reported like a missing service or characteristic (code 9). The result is null
     * when there is no gatt.
     */
    private fun findCharacteristic(serviceUuid: String, characteristicUuid: String): BluetoothGattCharacteristic? =
        try {
            gatt?.getService(UUID.fromString(serviceUuid))?.getCharacteristic(UUID.fromString(characteristicUuid))
        } catch (e: IllegalArgumentException) {
            null
        }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            Log.d(TAG, "onConnectionStateChange status=$status newState=$newState")
            // A callback for a gatt that connect() has since replaced only closes that old object
            // and leaves the current state alone.
            if (g != gatt) {
                g.close()
                return
            }
            // A successful connect only starts discovery; state stays CONNECTING until
            // onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                // Connected only once the services are known, so writes and listens can find them.
                if (!g.discoverServices()) {
                    closeGatt()
                    changeState(ConnectionState.FAILED)
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                // A drop or error status seen while connecting is reported as FAILED. Once
                // connected, it is reported as DISCONNECTED.
                val wasConnecting = state == ConnectionState.CONNECTING
                closeGatt()
                changeState(if (wasConnecting) ConnectionState.FAILED else ConnectionState.DISCONNECTED)
            }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            // Results for a replaced gatt are ignored.
            if (g != gatt) return
            if (status == BluetoothGatt.GATT_SUCCESS) {
                changeState(ConnectionState.CONNECTED)
                // The heartbeat gets this gatt. Its lost-callback checks gatt == g, so a late
                // signal from a replaced link can't close the new one.
                heartbeatManager.start(g) {
                    // The device no longer answers: the link counts as lost.
                    Log.w(TAG, "heartbeat lost, disconnect $deviceAddress")
                    if (gatt == g) {
                        closeGatt()
                        changeState(ConnectionState.DISCONNECTED)
                    }
                }
            } else {
                // onConnectFailed is posted before the FAILED state change, so listeners get them
                // in that order.
                closeGatt()
                post { connectionListener?.onConnectFailed(-1, "发现服务失败: $status") }
                changeState(ConnectionState.FAILED)
            }
        }

        // Any successful read feeds the heartbeat, whoever asked for it. The single waiting
        // getDeviceInfo listener is cleared before posting, so it is answered only once.
        override fun onReadRemoteRssi(g: BluetoothGatt, rssi: Int, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                heartbeatManager.onRssiRead(rssi)
            }
            val listener = rssiListener ?: return
            rssiListener = null
            post {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    listener.onReadRssiSuccess(rssi)
                } else {
                    listener.onReadRssiFailed(-1, "读取RSSI失败: $status")
                }
            }
        }

        override fun onCharacteristicWrite(
            g: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // An acknowledgment with no currentWrite is ignored and sends nothing next. That
            // happens when clearPendingWriteRequests with forceClear has dropped the write.
            synchronized(pendingWrites) {
                val request = currentWrite ?: return
                currentWrite = null
                post {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        writeDataListener?.onWriteDataSuccess(Base64.encodeToString(request.data, Base64.NO_WRAP))
                    } else {
                        writeDataListener?.onWriteDataFailed(-1, "写入数据失败: $status")
                    }
                }
                // The next queued request goes out only after this acknowledgment, keeping one
                // write in flight.
                writeNext()
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // The bytes are copied before posting, so the main-thread listener holds its own array
            // rather than the characteristic's value.
            val value = characteristic.value ?: return
            val data = value.copyOf()
            post { notificationListener?.onReceivedData(data) }
        }

        override fun onDescriptorWrite(g: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // Only the CCC descriptor write made by startListening reports a listen result; other
            // descriptor writes are ignored.
            if (descriptor.uuid != BleConstants.CCC_DESCRIPTOR_UUID) return
            val characteristicUuid = descriptor.characteristic.uuid.toString()
            post {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notificationListener?.onListenSuccess(characteristicUuid)
                } else {
                    notificationListener?.onListenFailed(-1, "开启监听失败: $status")
                }
            }
        }
    }

    /**
     * The heartbeat stops first, so it can't report a loss for a link being closed. The write
     * queue is force-cleared, so no acknowledgment is awaited. state is not changed here; each
     * caller calls changeState afterwards.
     */
    private fun closeGatt() {
        heartbeatManager.stop()
        clearPendingWriteRequests("连接已断开", true)
        gatt?.close()
        gatt = null
        deviceAddress = null
    }

    fun connect(address: String) {
        // A validation failure is only reported; state and any existing link stay as they are.
        baseHelper.validateBluetoothConditions()?.let {
            val (code, message) = errorCode(it)
            post { connectionListener?.onConnectFailed(code, message) }
            return
        }
        // Already connected to this address: CONNECTED is reported again and no new connection is
        // made.
        if (isConnectedTo(address)) {
            changeState(ConnectionState.CONNECTED)
            return
        }
        // Any existing gatt, connected or still connecting, is closed first. Once closeGatt nulls
        // the field, late callbacks from it take the g != gatt branch.
        if (gatt != null) {
            gatt?.disconnect()
            closeGatt()
        }
        val device: BluetoothDevice = try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address. That is
            // reported with code 9 and leaves state unchanged.
            baseHelper.bluetoothAdapter!!.getRemoteDevice(address)
        } catch (e: IllegalArgumentException) {
            post { connectionListener?.onConnectFailed(9, "设备地址错误: $address") }
            return
        }
        // CONNECTING is set before connectGatt, so a failure callback sees wasConnecting and
        // reports FAILED rather than DISCONNECTED.
        deviceAddress = address
        changeState(ConnectionState.CONNECTING)
        // With autoConnect false a direct attempt is made. TRANSPORT_LE picks the LE link on
        // dual-mode devices.
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        // connectGatt returned no gatt: failure and FAILED are reported, and nothing else needs
        // closing.
        if (gatt == null) {
            deviceAddress = null
            post { connectionListener?.onConnectFailed(-1, "连接失败") }
            changeState(ConnectionState.FAILED)
        }
    }

    fun disconnect() {
        val current = gatt
        if (current == null) {
            // With no gatt there is no callback to wait for, so DISCONNECTED is reported directly.
            changeState(ConnectionState.DISCONNECTED)
            return
        }
        // The state callback that follows closes the connection and reports DISCONNECTED.
        current.disconnect()
    }

    /**
     * A connection the system no longer holds (Bluetooth turned off, link dropped without a
     * callback) is closed and reported as disconnected.
     */
    fun checkAndCleanupAbnormalConnection() {
        val current = gatt ?: return
        if (state != ConnectionState.CONNECTED) return
        // Bluetooth off, or a SecurityException from the system query, counts as disconnected.
        val systemState = try {
            if (baseHelper.isBluetoothEnabled()) {
                baseHelper.bluetoothManager.getConnectionState(current.device, BluetoothProfile.GATT)
            } else {
                BluetoothProfile.STATE_DISCONNECTED
            }
        } catch (e: SecurityException) {
            BluetoothProfile.STATE_DISCONNECTED
        }
        if (systemState != BluetoothProfile.STATE_CONNECTED) {
            Log.w(TAG, "abnormal connection of $deviceAddress, clean up")
            closeGatt()
            changeState(ConnectionState.DISCONNECTED)
        }
    }

    /**
     * Drops the writes still waiting; with [forceClear] the one the device hasn't acknowledged yet
     * too, so the next write goes out at once.
     */
    fun clearPendingWriteRequests(reason: String, forceClear: Boolean) {
        // Uses the same lock as the write path, so a write can't be queued halfway through the
        // clearing.
        synchronized(pendingWrites) {
            if (pendingWrites.isNotEmpty() || (forceClear && currentWrite != null)) {
                Log.d(TAG, "$reason: ${pendingWrites.size} pending write(s) dropped")
            }
            pendingWrites.clear()
            // Without forceClear the in-flight write stays. Its acknowledgment still runs
            // writeNext, which then finds the queue empty.
            if (forceClear) {
                currentWrite = null
            }
        }
    }

    fun getConnectionStatus(address: String): Boolean = isConnectedTo(address)

    fun getDeviceInfo(address: String, listener: BleReadRssiListener) {
        val current = gatt
        if (!isConnectedTo(address) || current == null) {
            post { listener.onReadRssiFailed(-1, "设备未连接") }
            return
        }
        rssiListener = listener
        // If the read can't be started, the listener is cleared and fails at once.
        if (!current.readRemoteRssi()) {
            rssiListener = null
            post { listener.onReadRssiFailed(-1, "读取RSSI失败") }
        }
    }

    fun writeCharacteristic(address: String, serviceUuid: String, characteristicUuid: String, data: ByteArray) {
        if (!isConnectedTo(address)) {
            post { writeDataListener?.onWriteDataFailed(-1, "设备未连接") }
            return
        }
        val characteristic = findCharacteristic(serviceUuid, characteristicUuid)
        if (characteristic == null) {
            post { writeDataListener?.onWriteDataFailed(9, "未找到服务或特征值") }
            return
        }
        // Appends, then sends only when nothing is in flight; otherwise onCharacteristicWrite
        // sends it. Three quick calls: the first goes out and two wait.
        synchronized(pendingWrites) {
            pendingWrites.addLast(WriteRequest(characteristic, data))
            if (currentWrite == null) {
                writeNext()
            }
        }
    }

    /**
     * Does nothing when there is no gatt or the queue is empty. A write the stack refuses at once
     * is reported as failed, and the next one is tried, so one refusal doesn't stall the queue.
     */
    private fun writeNext() {
        synchronized(pendingWrites) {
            val current = gatt ?: return
            val request = pendingWrites.removeFirstOrNull() ?: return
            currentWrite = request
            request.characteristic.value = request.data
            if (!current.writeCharacteristic(request.characteristic)) {
                currentWrite = null
                post { writeDataListener?.onWriteDataFailed(-1, "写入数据失败") }
                writeNext()
            }
        }
    }

    fun startListening(address: String, serviceUuid: String, characteristicUuid: String) {
        val current = gatt
        if (!isConnectedTo(address) || current == null) {
            post { notificationListener?.onListenFailed(-1, "设备未连接") }
            return
        }
        val characteristic = findCharacteristic(serviceUuid, characteristicUuid)
        if (characteristic == null) {
            post { notificationListener?.onListenFailed(9, "未找到服务或特征值") }
            return
        }
        // Enables delivery to onCharacteristicChanged on this side; the CCC descriptor write below
        // asks the device to send.
        if (!current.setCharacteristicNotification(characteristic, true)) {
            post { notificationListener?.onListenFailed(-1, "开启监听失败") }
            return
        }
        val descriptor = characteristic.getDescriptor(BleConstants.CCC_DESCRIPTOR_UUID)
        if (descriptor == null) {
            // Nothing to write on the device: notifications are on once set locally.
            post { notificationListener?.onListenSuccess(characteristicUuid) }
            return
        }
        // Indications are chosen only when the characteristic can indicate but not notify.
        // Properties with only PROPERTY_INDICATE give ENABLE_INDICATION_VALUE; with both flags,
        // notification is used.
        val indicateOnly = characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY == 0 &&
                characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0
        descriptor.value = if (indicateOnly) {
            BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        } else {
            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        }
        // On success the result arrives later in onDescriptorWrite.
        if (!current.writeDescriptor(descriptor)) {
            post { notificationListener?.onListenFailed(-1, "开启监听失败") }
        }
    }
}

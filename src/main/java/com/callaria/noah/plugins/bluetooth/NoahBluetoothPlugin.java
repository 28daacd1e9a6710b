/*
 * Routes an incoming action name to one of twelve abstract handlers that a concrete subclass must
 * supply. The same args and callbackContext objects that execute received are passed straight to
 * the chosen handler. execute returns true as soon as that handler returns, so the boolean reports
 * only that the name was recognised, not that the work succeeded. The class keeps no state of its
 * own beyond the constant action names.
 */
package com.callaria.noah.plugins.bluetooth;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

public abstract class NoahBluetoothPlugin extends NoahPlugin {
    /**
     * Each value is the exact, case-sensitive string a caller must send. The names are static
     * final literals because a String switch accepts only compile-time constants as case labels.
     */
    private static final String initBluetoothName = "initBluetooth";
    private static final String startScanBluetoothDeviceListName = "startScanBluetoothDeviceList";
    private static final String stopScanBluetoothDeviceListName = "stopScanBluetoothDeviceList";
    private static final String connectBluetoothName = "connectBluetooth";
    private static final String disconnectBluetoothName = "disconnectBluetooth";
    private static final String getBluetoothDeviceInfoName = "getBluetoothDeviceInfo";
    private static final String getConnectionStatusName = "getConnectionStatus";
    private static final String sendDataToBluetoothName = "sendDataToBluetooth";
    private static final String onStartBluetoothDataName = "onStartBluetoothData";
    private static final String onBluetoothErrorName = "onBluetoothError";
    private static final String connectWifiName = "connectWifi";
    private static final String getBluetoothDeviceListName = "getBluetoothDeviceList";

    /**
     * The switch compares strings by content, so a null action throws NullPointerException before
     * any case is tried. Unlike the camera and header plugins, this method is not final, so a
     * subclass may override it and change the routing.
     */
    @Override
    public boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        switch (action) {
            case initBluetoothName:
                initBluetooth(args, callbackContext);
                return true;
            case startScanBluetoothDeviceListName:
                startScanBluetoothDeviceList(args, callbackContext);
                return true;
            case stopScanBluetoothDeviceListName:
                stopScanBluetoothDeviceList(args, callbackContext);
                return true;
            case connectBluetoothName:
                connectBluetooth(args, callbackContext);
                return true;
            case disconnectBluetoothName:
                disconnectBluetooth(args, callbackContext);
                return true;
            case sendDataToBluetoothName:
                sendDataToBluetooth(args, callbackContext);
                return true;
            case getBluetoothDeviceInfoName:
                getBluetoothDeviceInfo(args, callbackContext);
                return true;
            case getConnectionStatusName:
                getConnectionStatus(args, callbackContext);
                return true;
            case onStartBluetoothDataName:
                onStartBluetoothData(args, callbackContext);
                return true;
            case onBluetoothErrorName:
                onBluetoothError(args, callbackContext);
                return true;
            case connectWifiName:
                connectWifi(args, callbackContext);
                return true;
            case getBluetoothDeviceListName:
                getBluetoothDeviceList(args, callbackContext);
                return true;
            // Any unmatched name, including one that differs only in letter case, ends here. No
            // handler runs, and false tells the caller the action was not handled.
            default:
                return false;
        }
    }


    /**
     * Handlers return void, so execute cannot see their outcome. Any reply to the caller has to go
     * out through callbackContext or some other channel, and the true returned above says nothing
     * about it.
     */
    public abstract void initBluetooth(NoahArgs args, CallbackContext callbackContext);

    public abstract void startScanBluetoothDeviceList(NoahArgs args, CallbackContext callbackContext);

    public abstract void stopScanBluetoothDeviceList(NoahArgs args, CallbackContext callbackContext);

    public abstract void connectBluetooth(NoahArgs args, CallbackContext callbackContext);

    public abstract void disconnectBluetooth(NoahArgs args, CallbackContext callbackContext);

    public abstract void sendDataToBluetooth(NoahArgs args, CallbackContext callbackContext);

    public abstract void getBluetoothDeviceInfo(NoahArgs args, CallbackContext callbackContext);

    public abstract void getConnectionStatus(NoahArgs args, CallbackContext callbackContext);

    public abstract void onStartBluetoothData(NoahArgs args, CallbackContext callbackContext);

    public abstract void onBluetoothError(NoahArgs args, CallbackContext callbackContext);

    public abstract void connectWifi(NoahArgs args, CallbackContext callbackContext);

    public abstract void getBluetoothDeviceList(NoahArgs args, CallbackContext callbackContext);
}

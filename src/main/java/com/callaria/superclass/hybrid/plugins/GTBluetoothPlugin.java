/*
 * Exposes Bluetooth operations to the hybrid web container under the service name "gtbluetooth".
 * Each call reads its first JSON argument, calls the BleBridge singleton, and sends the string
 * result back through the caller's CallbackContext. The constructor gives BleBridge the
 * container's context, so the bridge is set up before any call can reach it. Connect, scan,
 * data-listening and error-listening results are marked keep-callback so one JavaScript callback
 * can receive many results. The other calls answer once, and most calls log their arguments and
 * results through Tracker.
 */
package com.callaria.superclass.hybrid.plugins;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.plugins.bluetooth.NoahBluetoothPlugin;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.bluetooth.BleBridge;
import com.callaria.superclass.hybrid.INoahContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GTBluetoothPlugin extends NoahBluetoothPlugin {
  /**
   * Supplies the context at construction and the Activity that initBluetooth needs for the
   * permission request.
   */
  private final INoahContainer noahContainer;

  public GTBluetoothPlugin(INoahContainer noahContainer) {
    this.noahContainer = noahContainer;
    // 初始化蓝牙 BleBridge
    BleBridge.INSTANCE.initContext(noahContainer.getContext());
  }

  /*
   * 连接蓝牙
   * */
  @Override
  public void connectBluetooth(NoahArgs noahArgs, CallbackContext callbackContext) {
    Tracker.d("connectBluetooth").withString("noahArgs", noahArgs.toString()).track();
    // A missing first argument or missing "deviceId" leaves the id as an empty string, which is
    // still passed to BleBridge; the other id-based calls below follow the same pattern.
    JSONObject jsonObject = noahArgs.optJSONObject(0);
    String deviceId = "";
    if (jsonObject != null) {
      deviceId = jsonObject.optString("deviceId");
    }
    BleBridge.INSTANCE.connect(deviceId, data -> {
      Tracker.d("connect").withString("result", data).track();
      PluginResult result = new PluginResult(PluginResult.Status.OK, data);
      // Keep-callback lets later connection results reach the same JavaScript callback instead of
      // closing it after the first result.
      result.setKeepCallback(true);
      callbackContext.sendPluginResult(result);
    });
  }


  /*
   * 连接wifi
   * */
  @Override
  public void connectWifi(NoahArgs noahArgs, CallbackContext callbackContext) {
    // Each field stays an empty string when the first argument is absent, and each is read with
    // optString, which also yields an empty string for a missing key.
    JSONObject jsonObject = noahArgs.optJSONObject(0);
    String ssid = "";
    String password = "";
    String security = "";
    if (jsonObject != null) {
      ssid = jsonObject.optString("ssid");
      password = jsonObject.optString("password");
      security = jsonObject.optString("security");
    }
    // Only the SSID is logged before the call; the password and security type are passed to
    // BleBridge but never tracked.
    Tracker.d("connectWifi").withString("ssid", ssid).track();
    BleBridge.INSTANCE.connectWifi(ssid, password, security, data -> {
      Tracker.d("connectWifi").withString("result", data).track();
      PluginResult result = new PluginResult(PluginResult.Status.OK, data);
      // No keep-callback here, so the callback is treated as finished after the first result.
      callbackContext.sendPluginResult(result);
    });
  }


  /*
   * 断开蓝牙
   * */
  @Override
  public void disconnectBluetooth(NoahArgs noahArgs, CallbackContext callbackContext) {
    Tracker.d("disconnectBluetooth").withString("noahArgs", noahArgs.toString()).track();
    BleBridge.INSTANCE.disconnect(data -> {
      Tracker.d("disconnectBluetooth").withString("result", data).track();
      callbackContext.success(data);
    });
  }


  /*
   * 根据设备id, 获取蓝牙设备信息
   * */
  @Override
  public void getBluetoothDeviceInfo(NoahArgs noahArgs, CallbackContext callbackContext) {
    Tracker.d("getBluetoothDeviceInfo").withString("noahArgs", noahArgs.toString()).track();
    JSONObject jsonObject = noahArgs.optJSONObject(0);
    String deviceId = "";
    if (jsonObject != null) {
      deviceId = jsonObject.optString("deviceId");
    }
    BleBridge.INSTANCE.getDeviceInfo(deviceId, data -> {
      Tracker.d("getBluetoothDeviceInfo").withString("result", data).track();
      callbackContext.success(data);
    });
  }

  /**
   * Simply reuses the scan entry point, so a device-list request starts a scan with the same
   * "time" and "filter" arguments and streams scan results.
   */
  @Override
  public void getBluetoothDeviceList(NoahArgs noahArgs, CallbackContext callbackcontext) {
    startScanBluetoothDeviceList(noahArgs, callbackcontext);
  }


  /*
   * 根据设备id, 获取设备连接状态
   * */
  @Override
  public void getConnectionStatus(NoahArgs noahArgs, CallbackContext callbackContext) {
    Tracker.d("getConnectionStatus").withString("noahArgs", noahArgs.toString()).track();
    JSONObject jsonObject = noahArgs.optJSONObject(0);
    String deviceId = "";
    if (jsonObject != null) {
      deviceId = jsonObject.optString("deviceId");
    }
    // Unlike the other calls, the status is read synchronously, and success is sent on the calling
    // thread.
    String data = BleBridge.INSTANCE.getConnectionStatus(deviceId);
    Tracker.d("getConnectionStatus").withString("result", data).track();
    callbackContext.success(data);
  }

  @Override
  public String getServiceName() {
    return "gtbluetooth";
  }

  @Override
  public void initBluetooth(NoahArgs noahArgs, CallbackContext callbackContext) {
    Tracker.d("initBluetooth").withString("noahArgs", noahArgs.toString()).track();
    Activity activity = noahContainer.getActivity();
    // If the container's Activity is missing or is not a FragmentActivity, no permission request
    // is made and the callback never gets a result.
    if (activity instanceof FragmentActivity) {
      BleBridge.INSTANCE.initializeBluetoothPermissions((FragmentActivity) activity, data -> {
        Tracker.d("initBluetooth").withString("result", data).track();
        callbackContext.success(data);
      });
    }
  }

  /**
   * Not an override; it is reached through onStartBluetoothData, which logs the arguments first.
   */
  public void onBluetoothData(NoahArgs noahArgs, CallbackContext callbackContext) {
    JSONObject jsonObject = noahArgs.optJSONObject(0);
    String deviceId = "";
    String serviceUUID = "";
    String characteristicUUID = "";
    if (jsonObject != null) {
      deviceId = jsonObject.optString("deviceId");
      serviceUUID = jsonObject.optString("serviceUUID");
      characteristicUUID = jsonObject.optString("characteristicUUID");
    }
    BleBridge.INSTANCE.startListening(deviceId, serviceUUID, characteristicUUID, data -> {
      // One fixed payload is left out of tracking to keep repeated readings out of the logs, but
      // it is still forwarded to the page like any other value.
      if (!"VtMAASS=".equals(data)) {
        Tracker.d("startListening").withString("result", data).track();

      }
      PluginResult result = new PluginResult(PluginResult.Status.OK, data);
      // Keep-callback keeps the channel open so every notification from the characteristic reaches
      // the same JavaScript callback.
      result.setKeepCallback(true);
      callbackContext.sendPluginResult(result);
    });
  }

  /*
   *蓝牙异常回调
   * */
  @Override
  public void onBluetoothError(NoahArgs noahArgs, CallbackContext callbackContext) {
    Tracker.d("onBluetoothError").withString("noahArgs", noahArgs.toString()).track();
    // Errors are reported through a listener rather than a return value, so the callback is kept
    // open for every later error.
    BleBridge.INSTANCE.setOnErrorListener(data -> {
      Tracker.d("onBluetoothError").withString("result", data).track();
      PluginResult result = new PluginResult(PluginResult.Status.OK, data);
      result.setKeepCallback(true);
      callbackContext.sendPluginResult(result);
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }


  @Override
  public void onStartBluetoothData(NoahArgs noahArgs, CallbackContext callbackContext) {
    Tracker.d("onStartBluetoothData").withString("noahArgs", noahArgs.toString()).track();
    onBluetoothData(noahArgs, callbackContext);
  }

  /*
   *发送数据到蓝牙设备
   * */
  @Override
  public void sendDataToBluetooth(NoahArgs noahArgs, CallbackContext callbackContext) {
    JSONObject jsonObject = noahArgs.optJSONObject(0);
    String deviceId = "";
    String serviceUUID = "";
    String characteristicUUID = "";
    String data = "";
    byte[] bleBytes = null;
    if (jsonObject != null) {
      deviceId = jsonObject.optString("deviceId");
      serviceUUID = jsonObject.optString("serviceUUID");
      characteristicUUID = jsonObject.optString("characteristicUUID");
      data = jsonObject.optString("data");
      bleBytes = BleBridge.INSTANCE.convertServerStringToBleBytes(data);
    }
    // 该固定数据不做埋点
    boolean shouldBeNoLog = "WylweDU1liwiMHhkMyIsljB4MDAILCIweDAxliwiMHgwMCIsIjB4MDE".equals(data);
    if (!shouldBeNoLog) {
      Tracker.d("sendDataToBluetooth").withString("noahArgs", noahArgs.toString()).track();
    }
    // With no first argument, or when the conversion yields null, nothing is written and the
    // callback receives no result.
    if (bleBytes != null) {
      BleBridge.INSTANCE.writeCharacteristic(deviceId, serviceUUID, characteristicUUID, bleBytes, response -> {
        if (!shouldBeNoLog) {
          Tracker.d("sendDataToBluetooth").withString("result", response).track();
        }
        callbackContext.success(response);
      });
    }

  }

  /*
   *扫描设置
   * */
  @Override
  public void startScanBluetoothDeviceList(NoahArgs noahArgs, CallbackContext callbackContext) {
    Tracker.d("startScanBluetoothDeviceList").withString("noahArgs", noahArgs.toString()).track();
    // A missing "time" gives 0, and a missing "filter" array leaves the name filter empty; both
    // values are passed to BleBridge as is.
    int time = 0;
    List<String> blueToothNameFilter = new ArrayList<>();
    JSONObject jsonObject = noahArgs.optJSONObject(0);
    if (jsonObject != null) {
      time = jsonObject.optInt("time");
      JSONArray jsonArray = jsonObject.optJSONArray("filter");
      if (jsonArray != null) {
        for (int i = 0; i < jsonArray.length(); i++) {
          blueToothNameFilter.add(jsonArray.optString(i));
        }
      }
    }
    BleBridge.INSTANCE.startScan(time, blueToothNameFilter, data -> {
      Tracker.d("startScan").withString("result", data).track();
      PluginResult result = new PluginResult(PluginResult.Status.OK, data);
      // Keep-callback lets each discovered device or scan update arrive at the same callback.
      result.setKeepCallback(true);
      callbackContext.sendPluginResult(result);
    });
  }

  @Override
  public void stopScanBluetoothDeviceList(NoahArgs noahArgs, CallbackContext callbackContext) {
    Tracker.d("stopScanBluetoothDeviceList").withString("noahArgs", noahArgs.toString()).track();
    BleBridge.INSTANCE.stopScan(data -> {
      Tracker.d("stopScan").withString("result", data).track();
      // Sent with success, so the stop-scan callback is closed after this single result.
      callbackContext.success(data);
    });
  }
}

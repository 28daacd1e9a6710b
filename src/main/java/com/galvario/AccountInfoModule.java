/*
 * Implements the AccountInfo React Native module declared by NativeAccountInfoSpec, which
 * AccountInfoPackage creates on request. Blocking methods answer with constant values: false for
 * the boolean queries and null for the WritableMap ones. The remaining methods have empty bodies,
 * so their arguments, Promise ones included, are not used.
 */
package com.galvario;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

public class AccountInfoModule extends NativeAccountInfoSpec {
  /**
   * Non-final and hides the spec's final NAME; AccountInfoPackage compares requested names against
   * this field, so it must keep matching the name the module is asked for by.
   */
  public static String NAME = "AccountInfo";

  public AccountInfoModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }


  @Override
  public boolean isWechatInstalled(){

    // Returned synchronously to the JS caller, which waits for it.
    return false;
  }

  @Override
  public boolean getisAddressVisible(boolean isShow){

    return false;
  }

  @Override
  public WritableMap getSendSmsParam(){

    return null;
  }

  @Override
  public boolean getIsLogin(){

    return false;
  }

  @Override
  public void toCustomerService(){}

  @Override
  public void riskSecondVerify(String type,String version,String data,String appKey){}

  @Override
  public void forgetPassword(String phone, String password){}

  @Override
  public void thirdBindPhone(String headLink, String authToken){}

  @Override
  public void loginStatus(boolean bol){}

  @Override
  public void screenshotPrevent(boolean bol){}

  @Override
  public void gotoLoginUseNumber(Promise promise){}

  @Override
  public void bindWechat(){}

  @Override
  public void switchAccount(String data, Promise promise){}

  @Override
  public void loginSuccess(String callback, String type, String success, Promise promise){}

  @Override
  public void updateExtraProfile(String data){}

  @Override
  public void shanyanAuth(Promise promise){}

  @Override
  public void updateAccountInfo(String data, Promise promise){}

  @Override
  public WritableMap queryAccountInfo(){
    // Null reaches the JS caller as null.
    return null;
  }

  @Override
  public void getAddressData(String data){}

  @Override
  public void updateAccountData(String data){}

  @Override
  public void loginPageClose(Promise promise){}

  @Override
  public void clearUserData(){}

  @Override
  public void thirdLogin(String data){}

  @Override
  public void gotoLogin(){}

  @Override
  public void initShanyanLogin(Promise promise){}

  @Override
  public void bindWechatConflictFinish(){}

  @Override
  public void weixinLoginBindPhone(boolean bol){}

  @Override
  public void logout(){}
}

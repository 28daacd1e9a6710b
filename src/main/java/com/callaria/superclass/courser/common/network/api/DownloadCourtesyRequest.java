/*
 * Sends the open-red-packet request for a signed-in user and passes the outcome to a listener.
 * openRedPacket puts a value from the account service, the locally stored grade id and the
 * device's IPv4 address into the body. It then subscribes through a transformer built from the
 * given context. getLocalIpAddress supplies the address by scanning the network interfaces.
 */
package com.callaria.superclass.courser.common.network.api;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.accountapi.IAccountService;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.courser.common.network.bean.RedPacketData;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;
import org.jetbrains.annotations.NotNull;

public class DownloadCourtesyRequest {

    /**
     * 开启红包
     */
    public static void openRedPacket(Context context, LoadNetDataListener<RedPacketData> listener) {

        CourseApiService courseApiService = APIFactory.Companion.getApiService(CourseApiService.class);
        // When no user is signed in, the method returns before any request and never calls the
        // listener, so the caller gets neither a success nor a failure callback.
        if (!SignInUser.getInstance().isSignIn()) {
            return;
        }

        // The account service is looked up through ARouter by its route path, and the cast assumes
        // the route resolves to an IAccountService.
        IAccountService accountService = (IAccountService) ARouter.getInstance().build("/account/service")
                .navigation(context);

        String blackBloc = accountService.getBlackBloc(context);
        Map<String, Object> params = new HashMap<>();
        // The value from the account service is sent under the key blackBox.
        params.put("blackBox", blackBloc);
        params.put("gradeSelected", GradeAddressManagerKt.getLocalGradeId());// 用户设定的年级id
        params.put("userIP", getLocalIpAddress());// 本机IPv4地址
        courseApiService.openRedPacket(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<RedPacketData>() {
                    @Override
                    public void onSuccess(RedPacketData data) {
                        // The base implementation runs first, then the payload is passed on; with
                        // a null listener the result is simply dropped.
                        super.onSuccess(data);
                        if (listener != null) {
                            listener.onLoadDataSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable t, @NotNull String message, int errorCode) {
                        // Failures are forwarded to the listener with the throwable, message and
                        // error code unchanged.
                        if (listener != null) {
                            listener.onLoadFail(t, message, errorCode);
                        }
                        return false;
                    }
                });
    }

    /**
     * 获取本机第一个非回环的IPv4地址，没有则返回空字符串
     */
    private static String getLocalIpAddress() {
        // Returns the first address, in interface enumeration order, that is not loopback and is a
        // valid IPv4 string. For example, with a loopback interface and a wifi interface holding
        // an IPv6 and an IPv4 address, the loopback and IPv6 entries are skipped and the wifi IPv4
        // address is returned.
        try {
            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    //判断是否是ipv4地址
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException while listing interfaces is only printed, and the method then
            // falls through to the empty-string result.
            ex.printStackTrace();
        }
        return "";
    }
}

/*
 * Asks the user to rate the app in a market app, naming the teacher passed through
 * showAppEvaluation, and may also show a prompt to turn on notifications. showAppEvaluation
 * launches it only when a stored preference allows it, and it records the launch time first. On
 * create, initNotification compares the stored "notification_time" with now. After more than 30
 * whole days, it shows a prompt pointing to system settings when system notifications are off;
 * when they are on, it asks the server and prompts for app-level notifications if the server
 * reports them off. Returning from system settings sends the actual system state to the server.
 */
package com.callaria.superclass.homework.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.storage.SharedPreferencesHelper;
import com.callaria.superclass.common.api.CommonApiService;
import com.callaria.superclass.common.bean.RemindData;
import com.callaria.superclass.common.util.CommonHubbleStatisticalUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.Teacher;
import com.callaria.superclass.homework.storage.HomeworkPrefHelper;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.NotificationOpenView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用评价
 */
public class AppEvaluationActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Intent extra key for the Parcelable teacher, written by showAppEvaluation and read in
     * onCreate.
     */
    private static final String KEY_TEACHER = "teacher_info";

    /**
     * Stays null when the extra is missing or not a Teacher; the description then keeps its layout
     * text.
     */
    private Teacher mTeacherInfo;
    private NotificationOpenView mNotificationOpenView;

    private void initNotification() {
        mNotificationOpenView = findViewById(R.id.exercise_notification_view);
        // Threshold in whole days.
        long showOperateNotificationTime = 30;

        // Defaults to 0 when never stored, so the gap spans decades and the prompt check passes on
        // first run.
        long notificationOppenTime = SharedPreferencesHelper.getInstance(this).get("notification_time",0L);
        long current = new Date().getTime();

        // A stored time later than now, such as after a clock change, clamps the gap to 0 and
        // hides the prompt.
        long difference = current - notificationOppenTime >= 0 ? current - notificationOppenTime : 0 ;
        long differenceSecond = difference / 1000 ;
        // Integer division drops partial days: 31 days and 5 hours gives 31 and prompts, while
        // exactly 30 days gives 30 and does not.
        long d = differenceSecond / (60 * 60 * 24) ;
        if ( d > showOperateNotificationTime ){
            // 三十天未打开通知栏，弹窗提醒用户开启
            if (NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()){
                // System notifications are on, so the server's remind data decides whether the
                // app-level prompt appears.
                APIFactory.Companion.getApiService(CommonApiService.class).getRemind().compose(TransformHelper.observableIO2Main(this)).subscribe(new BaseObserver<RemindData>(){
                    @Override
                    public boolean onFailure(Throwable throwable, String s, int i) {
                        if (super.onFailure(throwable, s, i)) {
                            return true;
                        }
                        return false;
                    }
                    @Override
                    public void onSuccess(RemindData result) {
                        super.onSuccess(result);
                        // A null result leaves the prompt view as the layout inflated it.
                        if ( result != null ){
                            if (!result.openStatus){
                                // Passing false makes the prompt's open button later call
                                // openAppNotification(true) instead of opening system settings.
                                AppEvaluationActivity.this.setNotificationVisible(false);
                            }else{
                                mNotificationOpenView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }else{
                AppEvaluationActivity.this.setNotificationVisible(true);
            }
        }else{
            mNotificationOpenView.setVisibility(View.GONE);
        }
    }

    //设置通知开启弹窗显示
    private void setNotificationVisible(boolean isSystem) {
        // Logs that the prompt was shown, under the practice-result page label.
        CommonHubbleStatisticalUtils.uploadNotificationShow(this, "1.0练习结果");
        mNotificationOpenView.setVisibility(View.VISIBLE);
        mNotificationOpenView.setType("open_system_notification");
        mNotificationOpenView.setOpenNotificationListener(v -> {
            CommonHubbleStatisticalUtils.uploadNotificationEvent(AppEvaluationActivity.this,"1.0练习结果","",CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_CLICK);
            mNotificationOpenView.setVisibility(View.GONE);
            // Storing the current time restarts the 30-day window, so initNotification hides the
            // prompt on later launches.
            SharedPreferencesHelper.getInstance(AppEvaluationActivity.this).put("notification_time", new Date().getTime()).apply();
            if (isSystem){
                //设置系统应用通知
                openSystemNotification();
            }else{
                //设置app通知
                openAppNotification(true);
            }
        });
        // Closing also stores the current time, so dismissing the prompt delays it by the same 30
        // days.
        mNotificationOpenView.setCloseNotificationListener(v -> {
            mNotificationOpenView.setVisibility(View.GONE);
            CommonHubbleStatisticalUtils.uploadNotificationEvent(AppEvaluationActivity.this,"1.0练习结果","", CommonHubbleStatisticalUtils.KEY_NOTIFICATION_CLOSE_CLICK);
            // 通知栏关闭 时间变成当前
            SharedPreferencesHelper.getInstance(AppEvaluationActivity.this).put("notification_time", new Date().getTime()).apply();
        });
    }


    //跳转系统通知中心
    private void openSystemNotification() {
        Intent intent = new Intent();
        // Both branches use the same action; only the extra keys carrying the package name differ
        // by Android version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //8.0之后
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getApplicationContext().getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getApplicationContext().getPackageName());
            intent.putExtra("app_uid", getApplicationContext().getApplicationInfo().uid);
        }
        // Request code 1001 is matched in onActivityResult.
        startActivityForResult(intent, 1001);
    }
    //调开启接口
    private void openAppNotification(boolean open) {
        // Sends {"open": open} to the server; a failure is logged as an open failure before the
        // base observer handles it.
        Map<String, Boolean> map = new HashMap<>();
        map.put("open", open);
        APIFactory.Companion.getApiService(CommonApiService.class).openOrCloseNotification(map).compose(TransformHelper.observableIO2Main(this)).subscribe(new BaseObserver<Object>() {

            @Override
            public boolean onFailure(Throwable throwable, String s, int i) {
                CommonHubbleStatisticalUtils.uploadNotificationEvent(AppEvaluationActivity.this,"1.0练习结果","开启失败", CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_STATUS);
                return super.onFailure(throwable, s, i);
            }

            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                // A successful call with open false, meaning the user left system notifications
                // off, is still logged as an open failure and shows no toast.
                if (open) {
                    CommonHubbleStatisticalUtils.uploadNotificationEvent(AppEvaluationActivity.this,"1.0练习结果","开启成功", CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_STATUS);
                    ToastManager.getInstance().showToast(AppEvaluationActivity.this, "成功开启通知");
                }else{
                    CommonHubbleStatisticalUtils.uploadNotificationEvent(AppEvaluationActivity.this,"1.0练习结果","开启失败", CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_STATUS);
                }
            }
        });
    }

    public static void showAppEvaluation ( Context context, Teacher teacher ){
        if ( HomeworkPrefHelper.Companion.isShowTimeAppEvaluation(context) ){
            // Saves the current time before launching, so the next preference check counts this
            // showing.
            HomeworkPrefHelper.Companion.getInstance(context).saveAppEvaluationTime(System.currentTimeMillis());
            Intent intent = new Intent(context,AppEvaluationActivity.class);
            intent.putExtra(KEY_TEACHER,teacher);
            context.startActivity(intent);
        }
    }

    private void toEvaluation(){
        try {
            // Any exception from the market launch, including no app handling market links, is
            // caught and shown as a toast.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        } catch (Exception e) {
            ToastManager.getInstance().showToast(this, "已惊呆，没有发现应用市场");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001){
            // Checks the real system state after returning, whatever the resultCode, and reports
            // it to the server.
            boolean systemOpened = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
            // 向服务端发送开通状态
            openAppNotification(systemOpened);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.evaluation_close){
            finish();
        }else if (id == R.id.evaluation_btn){
            // Opens the market, logs the tap and closes, even when no market app was found.
            toEvaluation();
            HubbleStatisticsUtils.onEvent(this, "49329440");
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar font is set before the layout is applied.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_evaluate_app);
        HubbleStatisticsUtils.onEvent(this, "49329424");

        Intent intent = getIntent();
        if (intent != null ){
            Parcelable parcelable = intent.getParcelableExtra(KEY_TEACHER);
            // Reads the teacher only when the extra is a Teacher instance.
            if ( parcelable != null && parcelable instanceof Teacher ){
                mTeacherInfo = (Teacher)parcelable;
            }
        }

        TextView evaluationDesc = findViewById(R.id.evaluation_desc);
        if ( mTeacherInfo != null ) {
            // Fills the teacher name into the description format string.
            evaluationDesc.setText(String.format(getResources().getString(R.string.homework_app_evaluation_desc), mTeacherInfo.getName()));
        }
        // Both buttons route to onClick, which tells them apart by id.
        findViewById(R.id.evaluation_close).setOnClickListener(this);
        findViewById(R.id.evaluation_btn).setOnClickListener(this);
        //notification开启弹窗 view
        initNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

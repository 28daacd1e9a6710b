/*
 * Holds the open-box result as two LiveData values, coin and chargeTime, filled from the
 * repository callback, which the fragment observes to start its animation and set its text.
 */
package com.callaria.superclass.livegroup;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.callaria.superclass.gtlog.LiveLog;

public class LiveGroupOpenBoxViewModel extends AndroidViewModel {
    public LiveGroupOpenBoxRepository openBoxRepository;
    public MutableLiveData<Integer> coin = new MutableLiveData<>();
    public MutableLiveData<Double> chargeTime = new MutableLiveData<>();
    public LiveGroupOpenBoxViewModel(@NonNull Application application) {
        super(application);
        openBoxRepository = new LiveGroupOpenBoxRepository();
    }

    public void getOpenBoxResult(LiveGroupPKRequestHoler pkRequestHoler) {
        openBoxRepository.getOpenBoxInfo(getApplication(), pkRequestHoler, data -> {
            // A null reply leaves both values unset, so no animation starts.
            if (data == null) {
                LiveLog.record("Group", "分组课堂开宝箱接口返回null");
                return;
            }
            LiveLog.record("Group", "分组课堂开宝箱接口返回" + data.toString());
            // chargeTime is set before coin, so the animation observer runs before the coin text
            // is filled.
            chargeTime.setValue(data.chargeTime);
            coin.setValue(data.coin);
        });
    }
}

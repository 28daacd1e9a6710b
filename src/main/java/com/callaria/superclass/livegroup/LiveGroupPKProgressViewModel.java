/*
 * Holds the contest state the panel observes: both groups' energies, the own side's percentage and
 * both group icon URLs. updatePKInfo fetches through the repository and fills these values in its
 * callback. updateSubmitInfo recomputes the percentage from the last fetched energies without a
 * request.
 */
package com.callaria.superclass.livegroup;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class LiveGroupPKProgressViewModel extends AndroidViewModel {
    private LiveGroupRepository liveGroupRepository;

    public MutableLiveData<Integer> groupEnergy;
    public MutableLiveData<Integer> rivalGroupEnergy;
    public MutableLiveData<Integer> progress;

    public MutableLiveData<String> groupIconUrl;
    public MutableLiveData<String> rivalGroupIconUrl;

    public LiveGroupPKProgressViewModel(@NonNull Application application) {
        super(application);
        this.liveGroupRepository = new LiveGroupRepository();
        this.groupEnergy = new MutableLiveData<>();
        this.rivalGroupEnergy = new MutableLiveData<>();
        this.progress = new MutableLiveData<>();
        this.groupIconUrl = new MutableLiveData<>();
        this.rivalGroupIconUrl = new MutableLiveData<>();
    }

    public void updatePKInfo(String userNumber, String subRoomNumber, String roomNumber) {
        liveGroupRepository.updatePKInfo(this.getApplication(), userNumber, subRoomNumber, roomNumber, (rivalPkEnergyDetailDto -> {
            // The own icon is set only while it is still empty, so later responses never replace
            // it; it can be set either here or in the class-time branch.
            if (rivalPkEnergyDetailDto.isStartGroup && TextUtils.isEmpty(groupIconUrl.getValue())) {
                groupIconUrl.setValue(rivalPkEnergyDetailDto.groupIconUrl);
            }
            // Outside class time only the own icon may change; energies and progress keep their
            // previous values.
            if (rivalPkEnergyDetailDto.isInClazzTime) {
                if (TextUtils.isEmpty(groupIconUrl.getValue())) {
                    groupIconUrl.setValue(rivalPkEnergyDetailDto.groupIconUrl);
                }
                if (TextUtils.isEmpty(rivalGroupIconUrl.getValue())) {
                    rivalGroupIconUrl.setValue(rivalPkEnergyDetailDto.rivalGroupIconUrl);
                }
                // Integer division truncates: energies 3 and 5 give 300 / 8 = 37; when both are 0
                // the bar sits at 50.
                int ourSideProgress = rivalPkEnergyDetailDto.groupEnergy + rivalPkEnergyDetailDto.rivalGroupEnergy > 0 ? rivalPkEnergyDetailDto.groupEnergy * 100 / (rivalPkEnergyDetailDto.groupEnergy + rivalPkEnergyDetailDto.rivalGroupEnergy) : 50;
                progress.setValue(ourSideProgress);
                groupEnergy.setValue(rivalPkEnergyDetailDto.groupEnergy);
                rivalGroupEnergy.setValue(rivalPkEnergyDetailDto.rivalGroupEnergy);
            }
        }));
    }

    public void updateSubmitInfo() {
        if (groupEnergy.getValue() != null && rivalGroupEnergy.getValue() != null){
            // Adds one to the own side only: 3 and 5 give 400 / 9 = 44. Because the zero check
            // uses the sum without the added one, 0 and 0 still give 50. The cached energies are
            // not changed, so repeated calls yield the same value until the next fetch.
            int ourSideProgress = groupEnergy.getValue() + rivalGroupEnergy.getValue() > 0 ? (1 + groupEnergy.getValue()) * 100 / (1 + groupEnergy.getValue() + rivalGroupEnergy.getValue()) : 50;
            progress.setValue(ourSideProgress);
        }
    }
}

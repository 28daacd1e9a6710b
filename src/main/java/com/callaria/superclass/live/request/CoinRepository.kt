/*
 * Fetches a student's coin count for a room and hands it to a callback as a CoinEnergyToolModel.
 * The suspend function switches to the IO dispatcher, builds a CoinCountRequest and subscribes to
 * the API call. Results are observed on the Android main thread, so the callback can touch UI. The
 * value reaches the caller only through the callback, not as a return value.
 */
package com.callaria.superclass.live.request

import com.baijiahulian.live.ui.logic.model.CoinEnergyToolModel
import com.callaria.superclass.live.model.UserCoin
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoinRepository {
    suspend fun getStudentCoinCount(roomNumber: String,
                                    userNumber: String,
                                    isPlayback:Boolean,
                                    updateCoinCountCallback:(CoinEnergyToolModel) -> Unit,){
        withContext(Dispatchers.IO) {
            val request = CoinCountRequest(roomNumber,userNumber,isPlayback)
            LiveAPIFactory.getInstance().apiService.getCoinCount(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<UserCoin>() {
                    override fun onSuccess(data: UserCoin?) {
                        // A null payload is dropped without calling the callback; errors go to
                        // BaseObserver's own handlers, since only onSuccess is overridden.
                        data?.let {
                            updateCoinCountCallback(
                                CoinEnergyToolModel(
                                    it.coin,
                                    it.energyValue,
                                    it.interactiveTimes
                                )
                            )
                        }
                    }
                })
        }
    }
}

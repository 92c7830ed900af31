/*
 * Loads a list of on-cam anchors for matching and tracks a free on-cam balance, handing both to
 * observers through LiveData. The balance starts at 30 until fetchBalance replaces it with the
 * server's value. deductBalance lowers the local value at once and then lets a positive server
 * reply overwrite it. The match and balance requests run on the io scheduler, report on the main
 * thread and are held in a CompositeDisposable that is cleared in onCleared.
 */
package com.lorreto.chat.module.faceu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.AnchorApi
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.UserApi
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.faceu.Balance
import com.lorreto.chat.data.model.match.MatchAnchorItem
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class FaceuViewModel : ViewModel() {
    /**
     * Blocks overlapping match requests; it is reset on both the success path and the error path.
     */
    private var isLoading = false

    private val disposables = CompositeDisposable()

    val matchItems = MutableLiveData<ListItemData<MatchAnchorItem>>()
    private val balance = MutableLiveData<Int>()

    fun getBalance(): Int {
        // Returns 0 while the LiveData holds no value.
        return balance.value ?: 0
    }

    init {
        balance.value = 30
    }

    fun loadMatches() {
        if (!isLoading) {
            isLoading = true
                disposables.add(ApiClient.retrofit.create(AnchorApi::class.java)
                    .getOnCamAnchors(1, 20)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response: ApiResponse<ListItemData<MatchAnchorItem>> ->
                        handleMatchResponse(
                            response
                        )
                    }) { throwable: Throwable -> handleMatchError(throwable) })

        }
    }

    private fun handleMatchResponse(response: ApiResponse<ListItemData<MatchAnchorItem>>) {
        isLoading = false
        // A true result from the handler counts as failure, and observers get an empty
        // ListItemData instead of null, so they can still clear their list.
        if (ApiResponseHandler.handle(response)) {
            matchItems.postValue(ListItemData())
            return
        }
        matchItems.postValue(response.data)
        isLoading = false
    }

    private fun handleMatchError(throwable: Throwable) {
        isLoading = false
        throwable.printStackTrace()
        matchItems.postValue(ListItemData())
    }
    fun fetchBalance() {
        disposables.add(ApiClient.retrofit.create(UserApi::class.java)
            .balance
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<Balance> ->
                handleBalanceResponse(
                    response
                )
            }) { throwable: Throwable ->
                handleBalanceError(
                    throwable
                )
            })
    }

    private fun handleBalanceResponse(response: ApiResponse<Balance>) {
        // A failed response leaves the current balance untouched.
        if (ApiResponseHandler.handle(response)) return
        // A missing or non-positive free balance is stored as 0, so a server value of -1 ends up
        // as 0.
        if (response.data != null && response.data!!.getFreeOncamBalance() > 0) {
            balance.postValue(response.data!!.getFreeOncamBalance())
        }else{
            balance.postValue(0)
        }
    }

    private fun handleBalanceError(throwable: Throwable) {
        throwable.printStackTrace()
    }
    fun deductBalance(uid: String) {
        // The local decrement happens before the request, e.g. 30 becomes 29 at once, and setValue
        // delivers it right away on the calling thread.
        var balanceValue: Int = getBalance()
        balanceValue--
        balance.setValue(balanceValue)
        ApiClient.retrofit.create(UserApi::class.java)
            .getOnCamInfo(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<Balance> ->
                handleDeductResponse(
                    response
                )
            }) { e: Throwable -> handleDeductError(e) }
    }

    private fun handleDeductResponse(response: ApiResponse<Balance>) {
        if (ApiResponseHandler.handle(response)) return
        // Only a positive server balance replaces the local one, so if the server reports 0 the
        // locally decremented 29 stays.
        if ((if (response.data == null) 0 else response.data!!.getFreeOncamBalance()) > 0)
            balance.postValue(response.data?.getFreeOncamBalance())
    }

    private fun handleDeductError(e: Throwable) {
    }

    override fun onCleared() {
        // Clearing disposes any pending match or balance request, so their handlers stop posting
        // once the ViewModel is finished.
        disposables.clear()
        super.onCleared()
    }
}

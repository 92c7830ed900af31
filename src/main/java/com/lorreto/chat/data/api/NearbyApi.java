package com.lorreto.chat.data.api;

import com.lorreto.chat.data.ApiResponse;
import com.lorreto.chat.data.model.nearby.NearbyResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;

/**
 * Declares a single RxJava GET with no parameters; the whole payload parses as one NearbyResponse.
 */
public interface NearbyApi {

    @GET("/anchors/nearby")
    Observable<ApiResponse<NearbyResponse>> getNearbyAnchors();


}

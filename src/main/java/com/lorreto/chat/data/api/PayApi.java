/*
 * Payment endpoints: order status lookup, available pay channels, web-pay order preparation,
 * recharge and coin record history, and store receipt verification. Rx calls serve one-shot
 * checks, and the paged history lists return Call.
 */
package com.lorreto.chat.data.api;

import com.lorreto.chat.data.ApiResponse;
import com.lorreto.chat.data.model.ListItemData;
import com.lorreto.chat.data.model.billing.CoinsOutItem;
import com.lorreto.chat.data.model.billing.PayChannelsResponse;
import com.lorreto.chat.data.model.billing.QueryOrderStatus;
import com.lorreto.chat.data.model.billing.RechargeItem;
import com.lorreto.chat.data.model.billing.WebPayCreateOrderResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PayApi {

    /**
     * The lookup is keyed by trade_sn alone, yet the reply is an ArrayList of statuses rather than
     * a single object.
     */
    @GET("/pay/queryorder")
    Observable<ApiResponse<ArrayList<QueryOrderStatus>>> queryOrderStatus(@Query("trade_sn") String tradeSn);

    @GET("/pay/channel")
    Observable<ApiResponse<PayChannelsResponse>> getPayChannels(@Query("currency") String currency, @Query("debug") String buildType);


    /**
     * Retrofit turns each map entry into a query parameter, converting the value with toString; a
     * null key or value makes Retrofit throw when the request is built.
     */
    @GET("/pay/prepare")
    Observable<ApiResponse<WebPayCreateOrderResponse>> prepareWebPay(@QueryMap Map<String, Object> queryMap);

    @GET("/pay/orders")
    Call<ApiResponse<ListItemData<RechargeItem>>> getRechargeOrders(@Query("p") int page, @Query("pagesize") int pagesize);


    /**
     * Besides the p and pagesize paging pair, recordType goes out as query t to pick which coin
     * records are listed.
     */
    @GET("/my/records")
    Call<ApiResponse<ListItemData<CoinsOutItem>>> getCoinRecords( @Query("p") int page, @Query("pagesize") int pagesize, @Query("t") int recordType);

    /**
     * The three purchase values are sent as separate form fields, with the token passed through
     * exactly as the store returned it.
     */
    @FormUrlEncoded
    @POST("/pay/iap/receipt/verify/googleplay")
    Observable<ApiResponse<String>> verifyGooglePlayReceipt(@Field("type") String type,
                                                       @Field("sku") String sku,
                                                       @Field("purchaseToken") String purchaseToken);
}

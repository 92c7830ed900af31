/*
 * Retrofit endpoints for the current user's follow lists, message replies, gift consumption and
 * the app update check. Paged lists return Call, and one-shot actions return Observable.
 */
package com.lorreto.chat.data.api;

import com.lorreto.chat.data.ApiResponse;
import com.lorreto.chat.data.model.ListItemData;
import com.lorreto.chat.data.model.anchor.AnchorInfo;
import com.lorreto.chat.data.model.other.UpdateInfo;
import com.lorreto.chat.data.model.user.User;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FollowApi {


    /**
     * Both this method and getFollowedAnchors hit /my/follows. This one sends pagesize and state
     * with no page number and parses into User; the other sends p and pagesize and parses into
     * AnchorInfo.
     */
    @GET("/my/follows")
    Call<ApiResponse<ListItemData<User>>> getFollowers(@Query("pagesize") int pagesize, @Query("state") int state);

    @GET("/my/follows")
    Call<ApiResponse<ListItemData<AnchorInfo>>> getFollowedAnchors(@Query("p") int page, @Query("pagesize") int pageSize);

    @FormUrlEncoded
    @POST("/my/msgs")
    Observable<ApiResponse<String>> sendMessageReply(@Field("replyid") String replyid);


    @FormUrlEncoded
    @POST("/my/gift/consume")
    Observable<ApiResponse<String>> consumeGift(@Field("giftid") String giftId, @Field("to_uid") String toUid);

    /**
     * Same path as consumeGift. The extra channel field ties the gift to a call channel, while
     * giftid and to_uid are sent the same way.
     */
    @FormUrlEncoded
    @POST("/my/gift/consume")
    Observable<ApiResponse<String>> consumeGiftInChannel(@Field("channel") String channel, @Field("giftid") String giftId, @Field("to_uid") String toUid);

    /**
     * Here debug is an int, while PayApi.getPayChannels sends its debug query as a String.
     */
    @GET("/latest")
    Observable<ApiResponse<UpdateInfo>> checkUpdate(@Query("package") String packageName, @Query("debug") int debug);

}

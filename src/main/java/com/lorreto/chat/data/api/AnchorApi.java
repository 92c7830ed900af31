/*
 * Retrofit declarations for the anchor (host) endpoints: listing, search, profiles, albums, gifts,
 * prices, and user actions such as like, follow, block and report. Each method only describes a
 * request; Retrofit builds the implementation, and every reply is wrapped in ApiResponse. Methods
 * that return Call are run by the caller with execute or enqueue, while those returning Observable
 * run when subscribed to. List endpoints page with the p and pagesize query pair.
 */
package com.lorreto.chat.data.api;

import com.lorreto.chat.data.ApiResponse;
import com.lorreto.chat.data.model.ListItemData;
import com.lorreto.chat.data.model.anchor.AnchorAlbum;
import com.lorreto.chat.data.model.anchor.AnchorInfo;
import com.lorreto.chat.data.model.anchor.AnchorVideoInfo;
import com.lorreto.chat.data.model.anchor.ReceivedGift;
import com.lorreto.chat.data.model.chat.UnitPrice;
import com.lorreto.chat.data.model.faceu.UserClickLikeResponse;
import com.lorreto.chat.data.model.match.MatchAnchorItem;
import com.lorreto.chat.data.model.user.User;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AnchorApi {


    /**
     * The location string goes out as the single-letter query key l, next to the shared p and
     * pagesize paging pair.
     */
    @GET("/anchors")
    Call<ApiResponse<ListItemData<AnchorInfo>>> getAnchors(@Query("l") String location, @Query("p") int page, @Query("pagesize") int pagesize);

    @GET("/search")
    Call<ApiResponse<ListItemData<AnchorInfo>>> searchAnchors(@Query("q") String keyword,
                                                              @Query("p") int page, @Query("pagesize") int pagesize);

    /**
     * Same endpoint as getAnchorInfo below. This variant returns a Call so code outside an Rx
     * chain can run the request.
     */
    @GET("/users/{uid}")
    Call<ApiResponse<AnchorInfo>> getAnchorInfoCall(@Path("uid") String uid);

    @GET("/users/{uid}")
    Observable<ApiResponse<AnchorInfo>> getAnchorInfo(@Path("uid") String uid);

    /**
     * Takes no parameters, so the server alone decides which anchor comes back.
     */
    @GET("/chat/video/autocall")
    Observable<ApiResponse<AnchorInfo>> getAutoCallAnchor();

    /**
     * Shares its URL with getAnchorVideoAlbums; the two differ only in the element type the list
     * is parsed into, so the type query must match the model the caller expects.
     */
    @GET("/user/{uid}/albums")
    Call<ApiResponse<ListItemData<AnchorAlbum>>> getAnchorAlbumList(@Path("uid") String uid, @Query("type") String type, @Query("p") int page,
                                                   @Query("pagesize") int pagesize);


    @GET("/user/{uid}/albums")
    Call<ApiResponse<ListItemData<AnchorVideoInfo>>> getAnchorVideoAlbums(@Path("uid") String uid, @Query("type") String type,
                                                                          @Query("p") int page,
                                                                          @Query("pagesize") int pagesize);

    /**
     * Gifts are not paged, so the whole received-gift list arrives in one response.
     */
    @GET("/user/{uid}/gifts")
    Observable<ApiResponse<ListItemData<ReceivedGift>>> getUserGifts(@Path("uid") String uid);

    @GET("/anchors/price")
    Observable<ApiResponse<ListItemData<UnitPrice>>> getAnchorPrices();

    /**
     * The show and oncam lists below use the same paging and parse into the same MatchAnchorItem
     * model.
     */
    @GET("/anchors/show")
    Observable<ApiResponse<ListItemData<MatchAnchorItem>>> getShowAnchors(@Query("p") int page, @Query("pagesize") int pagesize);


    @GET("/anchors/oncam")
    Observable<ApiResponse<ListItemData<MatchAnchorItem>>> getOnCamAnchors(@Query("p") int page, @Query("pagesize") int pagesize);

    /**
     * Carries no form fields; the target user is named only by the uid path segment, and the same
     * holds for follow, blacklist and unblacklist.
     */
    @POST("/user/{uid}/like")
    Observable<ApiResponse<UserClickLikeResponse>> likeUser(@Path("uid") String uid);


    @POST("/user/{uid}/follow")
    Observable<ApiResponse<String>> followUser(@Path("uid") String uid);

    @POST("/user/{uid}/blacklist")
    Observable<ApiResponse<String>> blockUser(@Path("uid") String uid);

    @POST("/user/{uid}/unblacklist")
    Observable<ApiResponse<String>> unblockUser(@Path("uid") String uid);


    /**
     * Has no paging parameters, so the whole blacklist is returned as one ListItemData of User.
     */
    @GET("/my/blacklists")
    Call<ApiResponse<ListItemData<User>>> getBlacklist();

    /**
     * The numeric reason id and the free-text reason travel as separate form fields, and either
     * can be sent on its own terms.
     */
    @FormUrlEncoded
    @POST("/user/{uid}/report")
    Observable<ApiResponse<String>> reportUser(@Path("uid") String uid, @Field("reasonid") int reasonId, @Field("reason") String desc);

    @FormUrlEncoded
    @POST("/anchor/purchase")
    Observable<ApiResponse<String>> purchaseVideo(@Field("userId") String userId, @Field("videoId") String videoId);

    /**
     * All ids travel in one uids query value, so the caller must join them into a single string
     * first. The reply is a plain ArrayList, not a paged ListItemData.
     */
    @GET("/users/multiple")
    Call<ApiResponse<ArrayList<User>>> getMultipleUsers(@Query("uids") String uidsJoinedByComma);


}

/*
 * Account and session endpoints: password login and third-party authenticate (both yield
 * LoginUser), profile read and update, heartbeat, deletion, balances, device and messaging tokens,
 * banners, rewards and a few feature toggles. Several resources are declared twice, once as a Call
 * and once as an Observable, so they can be used both inside and outside Rx chains. The
 * /my/balance URL is even declared three times, parsing into either Balance or UserAccount.
 */
package com.lorreto.chat.data.api;

import com.lorreto.chat.data.ApiResponse;
import com.lorreto.chat.data.model.ListItemData;
import com.lorreto.chat.data.model.account.UserAccount;
import com.lorreto.chat.data.model.billing.RewardResponse;
import com.lorreto.chat.data.model.call.CallTokenBean;
import com.lorreto.chat.data.model.faceu.Balance;
import com.lorreto.chat.data.model.match.VideoHistoryInfo;
import com.lorreto.chat.data.model.other.AliyunSTSResponse;
import com.lorreto.chat.data.model.other.BannerEntity;
import com.lorreto.chat.data.model.other.FakeVideoCall;
import com.lorreto.chat.data.model.other.SdkResult;
import com.lorreto.chat.data.model.user.LoginUser;
import com.lorreto.chat.data.model.user.MainInfoResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {

    @FormUrlEncoded
    @POST("/account/login")
    Observable<ApiResponse<LoginUser>> login(@Field("account") String account, @Field("password") String password, @Field("appId") String appId);

    @GET("/my/maininfo")
    Observable<ApiResponse<MainInfoResponse>> getMainInfo();

    /**
     * Sends nine form fields. Keys such as diplayname must match the server's names exactly, so
     * they stay as written.
     */
    @FormUrlEncoded
    @POST("/account/authenticate")
    Observable<ApiResponse<LoginUser>> authenticate(@Field("uid") String uid,
                                               @Field("access_token") String access_token,
                                               @Field("diplayname") String diplayname,
                                               @Field("phonenumber") String phonenumber,
                                               @Field("photourl") String photourl,
                                               @Field("email") String email,
                                               @Field("udid") String udid,
                                               @Field("password") String password,
                                               @Field("platform") String platform);

    @GET("/my/profile")
    Observable<ApiResponse<LoginUser>> getUserProfile(@Query("uid") String uid);

    /**
     * Carries no fields. The user is identified by whatever the HTTP client adds, not by this
     * declaration.
     */
    @POST("/account/heartbeat")
    Observable<ApiResponse<String>> sendHeartbeat();

    @GET("/my/profile")
    Call<ApiResponse<LoginUser>> getUserProfileCall(@Query("uid") String uid);

    @POST("/account/delete")
    Observable<ApiResponse<String>> deleteAccount();

    /**
     * Each map entry becomes one form field; Retrofit rejects null keys or values when the request
     * is built.
     */
    @FormUrlEncoded
    @POST("/my/profile")
    Observable<ApiResponse<String>> updateProfile(@FieldMap Map<String, String> params);

    @GET("/advertising")
    Observable<ApiResponse<ListItemData<BannerEntity>>> getBannerAds(@Query("ks") String keyStr);

    @GET("/my/calls")
    Call<ApiResponse<ListItemData<VideoHistoryInfo>>> getCallHistory(@Query("p") int page, @Query("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("/device/token")
    Observable<ApiResponse<String>> uploadDeviceToken(@Field("token")String token);

    @GET("/agora/rtm/token")
    Call<ApiResponse<CallTokenBean>> getRtmToken();

    @GET("/my/balance")
    Observable<ApiResponse<Balance>> getBalance();


    /**
     * Same URL as getBalance and getAccountBalance; this one parses the reply into the richer
     * UserAccount model instead of Balance.
     */
    @GET("/my/balance")
    Observable<ApiResponse<UserAccount>> getUserAccountBalance();

    /**
     * Although it posts a uid, it parses the reply as Balance, like showProfile below.
     */
    @FormUrlEncoded
    @POST("/my/oncams")
    Observable<ApiResponse<Balance>> getOnCamInfo(@Field("uid") String uid);

    /**
     * @param uid 会员ID
     */
    @FormUrlEncoded
    @POST("/my/show")
    Observable<ApiResponse<Balance>> showProfile(@Field("uid") String uid);

    @GET("/my/balance")
    Call<ApiResponse<UserAccount>> getAccountBalance();

    /**
     * The on/off choice goes out as a String in the switch field, not as a boolean.
     */
    @FormUrlEncoded
    @POST("/donotdisturb")
    Observable<ApiResponse<String>> setDoNotDisturb(@Field("switch") String params);

    /**
     * Unlike most paths here, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path instead of the host root. The same applies to claimReward.
     */
    @GET("aliyun/sts")
    Call<ApiResponse<AliyunSTSResponse>> getAliyunSts();



    @FormUrlEncoded
    @POST("/firebase/rewarded-referral")
    Observable<ApiResponse<String>> rewardReferral(@Field("params") String info);


    @GET("/robot/medias")
    Observable<ApiResponse<ArrayList<FakeVideoCall>>> getFakeVideoMedias();


    /**
     * rewardType is sent as an int query, and the result parses into RewardResponse.
     */
    @GET("reward")
    Observable<ApiResponse<RewardResponse>> claimReward(@Query("rewardType") int rewardType);


    /**
     * index and description go out as separate form fields of one POST.
     */
    @FormUrlEncoded
    @POST("/flag-as-inappropriate")
    Observable<ApiResponse<String>> flagInappropriate(@Field("index") int index, @Field("description") String description);

    @GET("/tencent/tlssig")
    Observable<ApiResponse<SdkResult>> getTlsSig();
}

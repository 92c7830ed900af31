/*
 * Form-encoded POST endpoints for the video-call flow. Apart from requestCall, which targets a
 * numeric user id, each ordinary call endpoint names the call only by a channel form field. The
 * caller must therefore pass the same channel string through sync, join, start, refuse, end, leave
 * and cancel. These methods return Call objects that the caller executes or enqueues.
 */
package com.lorreto.chat.data.api;

import com.lorreto.chat.data.ApiResponse;
import com.lorreto.chat.data.model.call.CallChannelBean;
import com.lorreto.chat.data.model.call.CallDetailBean;
import com.lorreto.chat.data.model.call.CallEndBean;
import com.lorreto.chat.data.model.call.CallTokenBean;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CallApi {

    /**
     * The target is sent as an int uid field, while the anchor APIs carry uid as a String path
     * segment. raiseType is passed through unchanged.
     */
    @FormUrlEncoded
    @POST("/chat/video/call")
    Call<ApiResponse<CallChannelBean>> requestCall(@Field("uid") int targetUserId, @Field("raise_type") int raiseType);

    @FormUrlEncoded
    @POST("/chat/video/sync")
    Call<ApiResponse<CallDetailBean>> syncCall(@Field("channel") String channel);

    @FormUrlEncoded
    @POST("/chat/video/refuse")
    Call<ApiResponse<CallTokenBean>> refuseCall(@Field("channel") String channel);

    @FormUrlEncoded
    @POST("/chat/video/join")
    Call<ApiResponse<CallTokenBean>> joinCall(@Field("channel") String channel);

    @FormUrlEncoded
    @POST("/chat/video/start")
    Call<ApiResponse<CallDetailBean>> startCall(@Field("channel") String channel);

    /**
     * Besides the channel, endType is sent as the type field, and the result parses into
     * CallEndBean rather than the plain String that leave and cancel return.
     */
    @FormUrlEncoded
    @POST("/chat/video/end")
    Call<ApiResponse<CallEndBean>> endCall(@Field("channel") String channel, @Field("type") int endType);

    @FormUrlEncoded
    @POST("/chat/video/leave")
    Call<ApiResponse<String>> leaveChannel(@Field("channel") String chanel);

    @FormUrlEncoded
    @POST("/chat/video/cancel")
    Call<ApiResponse<String>> cancelCall(@Field("channel") String channel);


    /**
     * Robot calls return Observable instead of Call and are keyed by "robotid".
     */
    @FormUrlEncoded
    @POST("/robot/vv/accept")
    Observable<ApiResponse<String>> acceptRobotCall(@Field("robotid") String robotId);

    /**
     * Sends the same robotid key as acceptRobotCall.
     */
    @FormUrlEncoded
    @POST("/robot/vv/hangup")
    Observable<ApiResponse<String>> hangupRobotCall(@Field("robotid") String robotId);

}

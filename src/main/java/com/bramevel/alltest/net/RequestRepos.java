/*
 * Holds one shared set of HTTP request helpers for the app's server calls and hands them out by
 * purpose. Each helper field carries a @NetMethod annotation with its HTTP method and a @Result
 * annotation with the entity class its response maps to. The private constructor passes the object
 * to NetInject.inject, so any setup that library applies from these annotations happens before the
 * first caller gets a helper. Callers go through getInstance and then a getter; every getter reads
 * the field from the static instance rather than from this.
 */
package com.bramevel.alltest.net;

import cc.fish.fishhttp.net.RequestHelper;
import cc.fish.fishhttp.net.annotation.NetInject;
import cc.fish.fishhttp.net.annotation.NetMethod;
import cc.fish.fishhttp.net.annotation.Result;

import com.bramevel.alltest.entity.ResponseBaseEntity;
import com.bramevel.alltest.entity.ResponseHomeTaskEntity;
import com.bramevel.alltest.entity.ResponseLoginEntity;
import com.bramevel.alltest.entity.ResponseNewsAndShareFriendsUrlEntity;
import com.bramevel.alltest.entity.ResponseTaskDetailEntity;
import com.bramevel.alltest.entity.ResponseTaskListEntity;
import com.bramevel.alltest.entity.ResponseUpdateEntity;

public class RequestRepos {

    /**
     * Stays null until the first getInstance call, and is never reset afterwards.
     */
    private static RequestRepos instance = null;

    /**
     * Login is sent as POST and its reply maps to ResponseLoginEntity, the same result type the
     * GET refresh helper below uses.
     */
    @NetMethod(RequestHelper.Method.POST)
    @Result(ResponseLoginEntity.class)
    private RequestHelper<ResponseLoginEntity> mLoginRequest = new RequestHelper<ResponseLoginEntity>();

    @NetMethod(RequestHelper.Method.GET)
    @Result(ResponseHomeTaskEntity.class)
    private RequestHelper<ResponseHomeTaskEntity> mHomeTaskRequest = new RequestHelper<ResponseHomeTaskEntity>();

    /**
     * The three task-list helpers share one result type and method, but each is a separate object,
     * so a request on one does not go through another.
     */
    @NetMethod(RequestHelper.Method.GET)
    @Result(ResponseTaskListEntity.class)
    private RequestHelper<ResponseTaskListEntity> mCanGetTaskListRequest = new RequestHelper<ResponseTaskListEntity>();

    @NetMethod(RequestHelper.Method.GET)
    @Result(ResponseTaskListEntity.class)
    private RequestHelper<ResponseTaskListEntity> mDoingTaskListRequest = new RequestHelper<ResponseTaskListEntity>();

    @NetMethod(RequestHelper.Method.GET)
    @Result(ResponseTaskListEntity.class)
    private RequestHelper<ResponseTaskListEntity> mCompleteTaskListRequest = new RequestHelper<ResponseTaskListEntity>();

    @NetMethod(RequestHelper.Method.GET)
    @Result(ResponseTaskDetailEntity.class)
    private RequestHelper<ResponseTaskDetailEntity> mTaskDetailRequest = new RequestHelper<ResponseTaskDetailEntity>();

    @NetMethod(RequestHelper.Method.POST)
    @Result(ResponseBaseEntity.class)
    private RequestHelper<ResponseBaseEntity> applywithdrawalsRequest = new RequestHelper<ResponseBaseEntity>();

    @NetMethod(RequestHelper.Method.POST)
    @Result(ResponseBaseEntity.class)
    private RequestHelper<ResponseBaseEntity> mTaskOperationRequest = new RequestHelper<ResponseBaseEntity>();

    @NetMethod(RequestHelper.Method.POST)
    @Result(ResponseBaseEntity.class)
    private RequestHelper<ResponseBaseEntity> bindWechatRequest = new RequestHelper<ResponseBaseEntity>();

    @NetMethod(RequestHelper.Method.GET)
    @Result(ResponseNewsAndShareFriendsUrlEntity.class)
    private RequestHelper<ResponseNewsAndShareFriendsUrlEntity> shareUrlRequest = new RequestHelper<ResponseNewsAndShareFriendsUrlEntity>();

    @NetMethod(RequestHelper.Method.GET)
    @Result(ResponseUpdateEntity.class)
    private RequestHelper<ResponseUpdateEntity> updateRequest = new RequestHelper<ResponseUpdateEntity>();

    @NetMethod(RequestHelper.Method.GET)
    @Result(ResponseBaseEntity.class)
    private RequestHelper<ResponseBaseEntity> feedBackRequest = new RequestHelper<ResponseBaseEntity>();

    /**
     * post crash for server
     */
    @NetMethod(RequestHelper.Method.POST)
    @Result(ResponseBaseEntity.class)
    private RequestHelper<ResponseBaseEntity> crashRequest = new RequestHelper<ResponseBaseEntity>();

    /**
     * Refreshes data over GET while reusing the login entity as its result, so callers read the
     * refreshed data in the same shape as a login reply.
     */
    @NetMethod(RequestHelper.Method.GET)
    @Result(ResponseLoginEntity.class)
    private RequestHelper<ResponseLoginEntity> mRefreshData = new RequestHelper<ResponseLoginEntity>();

    private RequestRepos() {
        // Runs on the new object's annotated fields before the object is stored in instance, so no
        // caller can reach it before injection.
        NetInject.inject(this);
    }

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static RequestRepos getInstance() {
        if (instance == null) {
            instance = new RequestRepos();
        }
        return instance;
    }

    public RequestHelper<ResponseLoginEntity> getLoginRequest() {
        // The getters read instance rather than this; any object a caller holds came from
        // getInstance, so instance is already set when they run.
        return instance.mLoginRequest;
    }

    public RequestHelper<ResponseHomeTaskEntity> getHomeTaskRequest() {
        return instance.mHomeTaskRequest;
    }

    /**
     * The type must not be null, since a switch on a null enum throws NullPointerException.
     */
    public RequestHelper<ResponseTaskListEntity> getTaskListRequest(NetDataManager.TaskListType type) {
        switch (type) {
            // Default sits just above CanGet and falls through into it, so any type other than
            // Playing or Complete, including values added later, gets the can-get list.
            default:
            case CanGet: return instance.mCanGetTaskListRequest;
            case Playing: return instance.mDoingTaskListRequest;
            case Complete: return instance.mCompleteTaskListRequest;
        }
    }

    public RequestHelper<ResponseTaskDetailEntity> getTaskDetailRequest() {
        return instance.mTaskDetailRequest;
    }

    public RequestHelper<ResponseBaseEntity> getTaskOperationRequest() {
        return instance.mTaskOperationRequest;
    }

    public RequestHelper<ResponseBaseEntity> getApplywithdrawalsRequest() {
        return instance.applywithdrawalsRequest;
    }

    /**
     * The name says user info, but this returns the helper stored in bindWechatRequest.
     */
    public RequestHelper<ResponseBaseEntity> getBindUserInfoRequest() {
        return instance.bindWechatRequest;
    }

    public RequestHelper<ResponseNewsAndShareFriendsUrlEntity> getShareUrlRequest() {
        return instance.shareUrlRequest;
    }

    public RequestHelper<ResponseUpdateEntity> getAppUpdateRequest() {
        return instance.updateRequest;
    }

    public RequestHelper<ResponseBaseEntity> getUserFeedBackRequest() {
        return instance.feedBackRequest;
    }

    /**
     * Returns the POST helper the field's comment describes as sending crash reports to the
     * server.
     */
    public RequestHelper<ResponseBaseEntity> getCrashRequest() {
        return instance.crashRequest;
    }

    public RequestHelper<ResponseLoginEntity> getRefreshDataRequest() {
        return instance.mRefreshData;
    }
}

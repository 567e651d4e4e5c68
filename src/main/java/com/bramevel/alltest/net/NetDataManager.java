/*
 * Builds signed HTTP requests for login, home tasks, task detail, three paged task lists, task
 * actions, withdrawals, account binding, config URLs, version checks, feedback and user-info
 * refresh, and sends them through RequestRepos with the main-looper Handler and the current
 * Context. Each request carries a millisecond timestamp and a signature: the MD5 of the endpoint
 * path, selected parameter values and that timestamp. Successful responses are stored in
 * NetDataCache where relevant and then handed to the caller's IAsyncFresher or EventPoster. A
 * response with result "ERROR" and the authorization code triggers freshTokenWithCallback, which
 * logs in again, stores the new token and replays the original call through a Runnable.
 * Cache-backed loaders answer from NetDataCache unless the cache is empty or isForce is set, and
 * per-endpoint loading flags stop duplicate home and list requests.
 */
package com.bramevel.alltest.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bramevel.alltest.App;
import com.bramevel.alltest.config.NetConfig;
import com.bramevel.alltest.entity.HomePageTaskListEntity;
import com.bramevel.alltest.entity.LoginEntity;
import com.bramevel.alltest.entity.NewsAndShareFriendsUrlEntity;
import com.bramevel.alltest.entity.ResponseBaseEntity;
import com.bramevel.alltest.entity.ResponseHomeTaskEntity;
import com.bramevel.alltest.entity.ResponseLoginEntity;
import com.bramevel.alltest.entity.ResponseNewsAndShareFriendsUrlEntity;
import com.bramevel.alltest.entity.ResponseTaskDetailEntity;
import com.bramevel.alltest.entity.ResponseTaskListEntity;
import com.bramevel.alltest.entity.ResponseUpdateEntity;
import com.bramevel.alltest.entity.TaskDetailInfoEntity;
import com.bramevel.alltest.entity.TaskListEntity;
import com.bramevel.alltest.entity.UpateAppVersionEntity;
import com.bramevel.alltest.receiver.EventPoster;
import com.bramevel.alltest.util.MD5Util;

import java.util.List;
import java.util.Map;

/**
 * 网络数据管理类<br/>
 * <b>注意:此类为单例模式,不能随意持有使用Activity或Fragment实例</b>
 */

public class NetDataManager {
    //*******************响应状态码********************

    private static final String RESP_ERROR = "ERROR";
    private static final String RESP_SUCCESS = "SUCCESS";
    /**
     * Compared with the response code inside an "ERROR" result; a match means the token was
     * rejected, so the handler refreshes the token and replays the request instead of reporting a
     * failure.
     */
    private static final String RESP_TOKEN_OOT = "AUTHORIZATION ERROR";


    //*******************请求Header参数Key********************

    private static final String KEY_HEADER_TOKEN = "Authorization";

    //*******************请求Param参数Key********************

    private static final String KEY_PARAM_LIST_TYPE = "type";
    /**
     * Every request sends System.currentTimeMillis() under this key, and the same value ends each
     * signed string, so the timestamp and the signature must come from one ts variable.
     */
    private static final String KEY_PARAM_TIMESTAMP = "timestamp";
    /**
     * The value is MD5Util.encrypt of path + chosen parameters + timestamp. For example, a task
     * detail for id 42 at ts 1000 signs "/task/421000".
     */
    private static final String KEY_PARAM_AUTH = "signature";

    private static final String KEY_PARAM_POINT = "point";
    private static final String KEY_PARAM_DEVICE = "device";
    private static final String KEY_PARAM_PAGE = "page";
    /**
     * Always sent as the literal "10", so each list page asks for ten entries.
     */
    private static final String KEY_PARAM_PAGE_NUM = "pageNum";
    private static final String KEY_PARAM_FULLNAME = "fullname";
    private static final String KEY_PARAM_CODE = "code";
    private static final String KEY_PARAM_OPTION = "option";
    /**
     * Sent next to the signature on the noaccept, doing and option requests. Its value comes from
     * the MD5Util.encrypt(false, ...) form over the same string as the signature.
     */
    private static final String KEY_PARAM_UNAUTH = "un_sign";
    private static final String KEY_PARAM_IMEI = "imei";
    /**
     * Carries the caller's version code on the version request only. That value is not part of the
     * signed string.
     */
    private static final String KEY_VERSION_CODE = "curr";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_FEEDBACK = "feedback";

    //*******************请求Url********************

    private static final String URL_LOGIN_API = NetConfig.URL_MAIN + "/user/login";
    private static final String URL_HOME_TASK_API = NetConfig.URL_MAIN + "/user/task/home";
    /**
     * Ends with a slash, so the task id is appended directly, for example "/task/42".
     */
    private static final String URL_TASK_DETAIL_API = NetConfig.URL_MAIN + "/task/";
    /**
     * Request URLs add "/taskId/step" after this, for example ".../task/option/7/2".
     */
    private static final String URL_TASK_OPERATION_API = NetConfig.URL_MAIN + "/task/option";
    private static final String URL_APPWITHDRAWASL_API = NetConfig.URL_MAIN + "/user/harvest";
    private static final String URL_BIND_USER_INFO_API = NetConfig.URL_MAIN + "/user/bind";
    private static final String URL_NEWS_AND_SHARE_FRIENDS_URL_API = NetConfig.URL_MAIN + "/config";
    private static final String URL_UDDATE_APP_VERSION_URL_API = NetConfig.URL_MAIN + "/version";
    private static final String URL_FEEDBACK_API = NetConfig.URL_MAIN + "/user/feedback";
    private static final String URL_REFRESH_DATA_API = NetConfig.URL_MAIN + "/user/info";

    /**
     * Read once when the class is initialized, so a later change to App.gIMEI is not seen by login
     * requests. This value is both posted and included in the login signature.
     */
    private static final String VALUE_IMEI = App.gIMEI;

    //********************缓存数据*****************************
    private static final List<HomePageTaskListEntity> CACHE_HOME_TASK_ENTITY = NetDataCache.getHomeTaskCache();
    /**
     * Cached by task id. A missing key makes loadTaskDetailData go to the network.
     */
    private static final Map<Integer, TaskDetailInfoEntity> CACHE_TASK_DETAIL_ENTITY = NetDataCache.getDetailEntity();
    /**
     * The three list loaders test these for emptiness to choose between the network and the cache,
     * and return them directly on a cache hit. Their success handlers instead read
     * NetDataCache.getTaskList again after storing.
     */
    private static final List<TaskListEntity> CACHE_CAN_GET_TASK_LIST_ENTITY =
            NetDataCache.getTaskList(TaskListType.CanGet);
    private static final List<TaskListEntity> CACHE_PLAYING_LIST_ENTITY =
            NetDataCache.getTaskList(TaskListType.Playing);
    private static final List<TaskListEntity> CACHE_COMPLETE_TASK_LIST_ENTITY =
            NetDataCache.getTaskList(TaskListType.Complete);
    //********************Request标识********************
    private boolean isHomeDataLoading = false;
    private boolean isUnAcceptListLoading = false;
    private boolean isDoingListLoading = false;
    private boolean isFinishedListLoading = false;

    //*********************异步数据加载完成接口**********************

    public final static IAsyncFresher IDLE_ASYNC_FRESHER = new IAsyncFresher() {
        @Override
        public void asyncData(Object data) {

        }

        @Override
        public void asyncFailed(String errorMsg) {

        }
    };

    //*********************网络请求仓库**********************
    private RequestRepos mRequestRepos = RequestRepos.getInstance();

    /**
     * Lazily created singleton shared by every caller.
     */
    private static NetDataManager instance = null;
    /**
     * Overwritten on every getInstance call, so requests use the Context of the most recent
     * caller.
     */
    private Context mContext = null;
    /**
     * Bound to the main looper and handed to every get/post call.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private NetDataManager() {
    }

    /**
     * Not synchronized: the null check and creation are not atomic. Each call replaces mContext,
     * whether or not the instance already existed.
     */
    public static NetDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetDataManager();
        }
        instance.mContext = context;
        return instance;
    }

    /**
     * Sets App.isLoggingIn before choosing a path. Both paths clear it again: directly for a cache
     * hit, or in the success/failure handler after a network call. The request posts the IMEI and
     * signs "/user/login" + IMEI + ts.
     */
    public void loadLoginData(EventPoster<LoginEntity> loginEventPoster, boolean isForce) {
        App.isLoggingIn = true;
        if (NetDataCache.getLoginCache() == null || isForce) {
            long ts = System.currentTimeMillis();
            mRequestRepos.getLoginRequest()
                    .Url(URL_LOGIN_API)
                    .PostParam(KEY_PARAM_IMEI, VALUE_IMEI, true)
                    .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                    .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/user/login" + VALUE_IMEI + ts))
                    .Success(LoadLoginDataSuccess.lambdaFactory$(loginEventPoster))
                    .Failed(LoadLoginDataFailed.lambdaFactory$(loginEventPoster))
                    .post(mContext, mHandler);
        } else {
            // A cached login is posted at once, with no network call and no token check.
            loginEventPoster.post(NetDataCache.getLoginCache());
            App.isLoggingIn = false;
        }
    }

    /**
     * Clears App.isLoggingIn before branching, so the flag drops on both outcomes. Unlike the
     * other handlers it does not check for the authorization code; any "ERROR" result is passed to
     * postError as a message.
     */
    static void loadLoginDataSuccess(EventPoster loginEventPoster, Object r) {
        ResponseLoginEntity result = (ResponseLoginEntity) r;
        App.isLoggingIn = false;
        if (RESP_ERROR.equals(result.getResult())) {
            loginEventPoster.postError(result.getMessage());
        } else {
            // The token and login entity are stored before posting, so listeners reading
            // NetDataCache in their handler see the new values.
            NetDataCache.setAppToken(result.getData().getToken());
            NetDataCache.setLoginCache(result.getData());
            loginEventPoster.post(result.getData());
        }
    }

    /**
     * The failure payload is cast to String, so the request layer must supply a message string
     * here.
     */
    static void loadLoginDataFailed(EventPoster loginEventPoster, Object r) {
        String msg = (String) r;
        App.isLoggingIn = false;
        loginEventPoster.postError(msg);
    }

    /**
     * Sends Authorization "Bearer " + the cached token read straight from NetDataCache, without
     * the getAppToken fallback used by the detail loader.
     */
    public void loadHomeTaskData(IAsyncFresher<List<HomePageTaskListEntity>> homeTaskEntityIAsyncFresher,
                                 boolean isForce) {
        // Goes to the network only when no home request is in flight and either the cache is empty
        // or isForce is true. For example, a filled cache with isForce false skips the request.
        if ((CACHE_HOME_TASK_ENTITY.isEmpty() || isForce) && !isHomeDataLoading) {
            isHomeDataLoading = true;
            long ts = System.currentTimeMillis();
            mRequestRepos.getHomeTaskRequest()
                    .Url(URL_HOME_TASK_API)
                    .HeaderParam(KEY_HEADER_TOKEN, "Bearer " + NetDataCache.getAppToken())
                    .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                    .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/user/task/home" + ts))
                    .Success(LoadHomeTaskDataSuccess.lambdaFactory$(this, homeTaskEntityIAsyncFresher))
                    .Failed(LoadHomeTaskDataFailed.lambdaFactory$(this, homeTaskEntityIAsyncFresher))
                    .get(mContext, mHandler);
        } else {
            // If the skip happened because a request is already in flight, this caller gets no
            // callback at all. Only a plain cache hit is answered.
            if (!isHomeDataLoading) {
                homeTaskEntityIAsyncFresher.asyncData(CACHE_HOME_TASK_ENTITY);
            }
        }
    }

    /**
     * Forces a network load, so a repeated attempt skips the cache.
     */
    void retryLoadHomeTaskData(IAsyncFresher homeTaskEntityIAsyncFresher) {
        loadHomeTaskData(homeTaskEntityIAsyncFresher, true);
    }

    /**
     * On an authorization error it starts a token refresh, whose Runnable re-enters the loader
     * later. Any other error reports the server message. Success stores the list and returns it.
     */
    void loadHomeTaskDataSuccess(IAsyncFresher homeTaskEntityIAsyncFresher, Object r) {
        ResponseHomeTaskEntity result = (ResponseHomeTaskEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(HomeTaskDataRunnable.lambdaFactory$(this, homeTaskEntityIAsyncFresher));
            } else {
                homeTaskEntityIAsyncFresher.asyncFailed(result.getMessage());
            }
        } else {
            NetDataCache.setHomeTaskCache(result.getData());
            homeTaskEntityIAsyncFresher.asyncData(result.getData());
        }
        // Cleared after either branch, including right after a refresh is started. Without this,
        // the replayed load would be blocked by the in-flight check when the new token arrives.
        isHomeDataLoading = false;
    }

    /**
     * Clears the flag so a later load can send again after a transport failure.
     */
    void loadHomeTaskDataFailed(IAsyncFresher homeTaskEntityIAsyncFresher, Object r) {
        String msg = (String) r;
        homeTaskEntityIAsyncFresher.asyncFailed(msg);
        isHomeDataLoading = false;
    }

    /**
     * The only synchronized loader, and it has no in-flight flag, so two calls for the same
     * uncached id each send a request. Its header token comes from getAppToken, which starts a
     * forced login when no token is stored.
     */
    public synchronized void loadTaskDetailData(IAsyncFresher<TaskDetailInfoEntity> taskDetailEntityIAsyncFresher,
                                                int taskID, boolean isForce) {
        // Only a missing entry for this id, or isForce, triggers a request. Other ids' entries do
        // not matter.
        if ((CACHE_TASK_DETAIL_ENTITY.get(taskID) == null || isForce)) {
            long ts = System.currentTimeMillis();
            mRequestRepos.getTaskDetailRequest()
                    .Url(URL_TASK_DETAIL_API + taskID)
                    .HeaderParam(KEY_HEADER_TOKEN, "Bearer " + getAppToken())
                    .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                    .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/task/" + taskID + ts))
                    .Success(LoadTaskDetailDataSuccess.lambdaFactory$(this, taskDetailEntityIAsyncFresher, taskID))
                    .Failed(LoadTaskDetailDataFailed.lambdaFactory$(taskDetailEntityIAsyncFresher))
                    .get(mContext, mHandler);
        } else {
            // Cache hits answer synchronously on the caller's thread, before this method returns.
            taskDetailEntityIAsyncFresher.asyncData(CACHE_TASK_DETAIL_ENTITY.get(taskID));
        }
    }

    /**
     * Always forces, so the cached entry for taskID is bypassed.
     */
    void retryLoadTaskDetailData(IAsyncFresher taskDetailEntityIAsyncFresher, int taskID) {
        loadTaskDetailData(taskDetailEntityIAsyncFresher
                , taskID, true);
    }

    /**
     * On success the entry is stored under the taskID captured when the request was built, not an
     * id read from the response.
     */
    void loadTaskDetailDataSuccess(IAsyncFresher taskDetailEntityIAsyncFresher, int taskID, Object r) {
        ResponseTaskDetailEntity result = (ResponseTaskDetailEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(TaskDetailDataRunnable.lambdaFactory$(this, taskDetailEntityIAsyncFresher, taskID));
            } else {
                taskDetailEntityIAsyncFresher.asyncFailed(result.getMessage());
            }
        } else {
            NetDataCache.setDetailEntity(taskID, result.getData());
            taskDetailEntityIAsyncFresher.asyncData(result.getData());
        }
    }

    /**
     * Static because it only needs the callback and the message.
     */
    static void loadTaskDetailDataFailed(IAsyncFresher taskDetailEntityIAsyncFresher, Object r) {
        String msg = (String) r;
        taskDetailEntityIAsyncFresher.asyncFailed(msg);
    }

    /**
     * Keys the cached lists in NetDataCache and selects the request in
     * RequestRepos.getTaskListRequest.
     */
    public enum TaskListType {
        CanGet,
        Playing,
        Complete;

        /**
         * Returns "able", "playing" and "complete". The initial "able" is only a starting value;
         * each constant overwrites it in its case.
         */
        @Override
        public String toString() {
            String toString = "able";
            switch (this) {
                case CanGet:
                    toString = "able";
                    break;
                case Playing:
                    toString = "playing";
                    break;
                case Complete:
                    toString = "complete";
                    break;
            }
            return toString;
        }
    }

    /**
     * Dispatches on the list type. A null type throws NullPointerException at the switch, so the
     * default branch is reached by no constant.
     */
    public void loadTaskListData(IAsyncFresher<List<TaskListEntity>> taskListEntityIAsyncFresher,
                                 TaskListType type, int page, boolean isForce) {
        switch (type) {
            case CanGet:
                loadCanGetTaskListData(taskListEntityIAsyncFresher, page, isForce);
                break;
            case Playing:
                loadPlayingTaskListData(taskListEntityIAsyncFresher, page, isForce);
                break;
            case Complete:
                loadCompleteTaskListData(taskListEntityIAsyncFresher, page, isForce);
                break;
            default:
                loadCanGetTaskListData(taskListEntityIAsyncFresher, page, isForce);
        }
    }

    /**
     * Runs the load with the no-op callback, so results only update the cache.
     */
    public void loadTaskListData(TaskListType type, int page, boolean isForce) {
        loadTaskListData(IDLE_ASYNC_FRESHER, type, page, isForce);
    }

    /**
     * Without isForce, a non-empty cache is returned whatever page is asked for. For example, page
     * 2 unforced with cached entries returns the cached list and sends nothing. Both the signature
     * and the un_sign value cover "/task/noaccept" + ts only; page numbers are not signed.
     */
    private void loadCanGetTaskListData(IAsyncFresher<List<TaskListEntity>> taskDetailEntityIAsyncFresher, int page, boolean isForce) {
        if ((CACHE_CAN_GET_TASK_LIST_ENTITY.isEmpty() || isForce) && !isUnAcceptListLoading) {
            isUnAcceptListLoading = true;
            long ts = System.currentTimeMillis();
            mRequestRepos.getTaskListRequest(TaskListType.CanGet)
                    .Url(NetConfig.URL_MAIN + "/task/noaccept")
                    .HeaderParam(KEY_HEADER_TOKEN, "Bearer " + NetDataCache.getAppToken())
                    .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                    .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/task/noaccept" + ts))
                    .UrlParam(KEY_PARAM_UNAUTH, MD5Util.encrypt(false, "/task/noaccept" + ts))
                    .UrlParam(KEY_PARAM_PAGE, "" + page)
                    .UrlParam(KEY_PARAM_PAGE_NUM, "10")
                    .Success(LoadCanGetTaskListDataSuccess.lambdaFactory$(this, taskDetailEntityIAsyncFresher, page))
                    .Failed(LoadCanGetTaskListDataFailed.lambdaFactory$(this, taskDetailEntityIAsyncFresher))
                    .get(mContext, mHandler);
        } else {
            // An in-flight load leaves this caller without any callback.
            if (!isUnAcceptListLoading) {
                taskDetailEntityIAsyncFresher.asyncData(CACHE_CAN_GET_TASK_LIST_ENTITY);
            }
        }
    }

    /**
     * Forces a network fetch of the same page.
     */
    void retryLoadCanGetTaskListData(IAsyncFresher taskDetailEntityIAsyncFresher, int page) {
        loadCanGetTaskListData(taskDetailEntityIAsyncFresher, page, true);
    }

    /**
     * Handles the can-get list response; on an authorization error it refreshes the token and
     * replays with the same page.
     */
    void loadCanGetTaskListDataSuccess(IAsyncFresher taskDetailEntityIAsyncFresher, int page, Object r) {
        ResponseTaskListEntity result = (ResponseTaskListEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(CanGetTaskListDataRunnable.lambdaFactory$(this, taskDetailEntityIAsyncFresher, page));
            } else {
                taskDetailEntityIAsyncFresher.asyncFailed(result.getMessage());
            }
        } else {
            // The second argument is false only for page 1, so the first page and later pages are
            // stored differently by NetDataCache.
            NetDataCache.setCanGetTaskListEntity(result.getData().getTask(), page != 1);
            // Stores the server's total count for this list, separate from the number of loaded
            // entries.
            NetDataCache.setsCanGetTaskCount(result.getData().getTotal());
            // Returns the whole cached list as held by NetDataCache after the store, not just this
            // page's entries.
            taskDetailEntityIAsyncFresher.asyncData(NetDataCache.getTaskList(TaskListType.CanGet));
        }
        // Cleared after every branch, including after a refresh is started, so the replay can pass
        // the in-flight check.
        isUnAcceptListLoading = false;
    }

    /**
     * Clears the flag before notifying, so a callback that immediately reloads is not blocked.
     */
    void loadCanGetTaskListDataFailed(IAsyncFresher taskDetailEntityIAsyncFresher, Object r) {
        String msg = (String) r;
        isUnAcceptListLoading = false;
        taskDetailEntityIAsyncFresher.asyncFailed(msg);
    }

    /**
     * Same flow as the can-get loader against "/task/doing", guarded by isDoingListLoading.
     */
    private void loadPlayingTaskListData(IAsyncFresher<List<TaskListEntity>> taskDetailEntityIAsyncFresher, int page, boolean isForce) {
        if ((CACHE_PLAYING_LIST_ENTITY.isEmpty() || isForce) && !isDoingListLoading) {
            isDoingListLoading = true;
            long ts = System.currentTimeMillis();
            mRequestRepos.getTaskListRequest(TaskListType.Playing)
                    .Url(NetConfig.URL_MAIN + "/task/doing")
                    .HeaderParam(KEY_HEADER_TOKEN, "Bearer " + NetDataCache.getAppToken())
                    .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                    .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/task/doing" + ts))
                    .UrlParam(KEY_PARAM_UNAUTH, MD5Util.encrypt(false, "/task/doing" + ts))
                    .UrlParam(KEY_PARAM_PAGE, "" + page)
                    .UrlParam(KEY_PARAM_PAGE_NUM, "10")
                    .Success(LoadPlayingTaskListDataSuccess.lambdaFactory$(this, taskDetailEntityIAsyncFresher, page))
                    .Failed(LoadPlayingTaskListDataFailed.lambdaFactory$(this, taskDetailEntityIAsyncFresher))
                    .get(mContext, mHandler);
        } else {
            // In-flight loads get no reply; only a plain cache hit is answered.
            if (!isDoingListLoading) {
                taskDetailEntityIAsyncFresher.asyncData(CACHE_PLAYING_LIST_ENTITY);
            }
        }
    }

    /**
     * Forces a network fetch of the same page of the playing list.
     */
    void retryLoadPlayingTaskListData(IAsyncFresher taskDetailEntityIAsyncFresher, int page) {
        loadPlayingTaskListData(taskDetailEntityIAsyncFresher, page, true);
    }

    /**
     * Stores the page with the same page-1 rule, stores the total, then returns the full cached
     * playing list.
     */
    void loadPlayingTaskListDataSuccess(IAsyncFresher taskDetailEntityIAsyncFresher, int page, Object r) {
        ResponseTaskListEntity result = (ResponseTaskListEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(PlayingTaskListDataRunnable.lambdaFactory$(this, taskDetailEntityIAsyncFresher, page));
            } else {
                taskDetailEntityIAsyncFresher.asyncFailed(result.getMessage());
            }
        } else {
            NetDataCache.setPlayingListEntity(result.getData().getTask(), page != 1);
            NetDataCache.setsPlayingTaskCount(result.getData().getTotal());
            taskDetailEntityIAsyncFresher.asyncData(NetDataCache.getTaskList(TaskListType.Playing));
        }
        // Cleared even after starting a token refresh, so the replay is not skipped.
        isDoingListLoading = false;
    }

    /**
     * Clears the flag before notifying, as in the other list failure handlers.
     */
    void loadPlayingTaskListDataFailed(IAsyncFresher taskDetailEntityIAsyncFresher, Object r) {
        String msg = (String) r;
        isDoingListLoading = false;
        taskDetailEntityIAsyncFresher.asyncFailed(msg);
    }

    /**
     * Same flow against "/task/finished", guarded by isFinishedListLoading. Unlike the other two
     * list requests it sends no un_sign parameter.
     */
    private void loadCompleteTaskListData(IAsyncFresher<List<TaskListEntity>> taskDetailEntityIAsyncFresher,
                                          int page, boolean isForce) {
        if ((CACHE_COMPLETE_TASK_LIST_ENTITY.isEmpty() || isForce) && !isFinishedListLoading) {
            isFinishedListLoading = true;
            long ts = System.currentTimeMillis();
            mRequestRepos.getTaskListRequest(TaskListType.Complete)
                    .Url(NetConfig.URL_MAIN + "/task/finished")
                    .HeaderParam(KEY_HEADER_TOKEN, "Bearer " + NetDataCache.getAppToken())
                    .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                    .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/task/finished" + ts))
                    .UrlParam(KEY_PARAM_PAGE, "" + page)
                    .UrlParam(KEY_PARAM_PAGE_NUM, "10")
                    .Success(LoadCompleteTaskListDataSuccess.lambdaFactory$(this, taskDetailEntityIAsyncFresher, page))
                    .Failed(LoadCompleteTaskListDataFailed.lambdaFactory$(this, taskDetailEntityIAsyncFresher))
                    .get(mContext, mHandler);
        } else {
            // In-flight loads get no reply; only a plain cache hit is answered.
            if (!isFinishedListLoading) {
                taskDetailEntityIAsyncFresher.asyncData(CACHE_COMPLETE_TASK_LIST_ENTITY);
            }
        }
    }

    /**
     * Forces a network fetch of the same page of the completed list.
     */
    void retryLoadCompleteTaskListData(IAsyncFresher taskDetailEntityIAsyncFresher, int page) {
        loadCompleteTaskListData(taskDetailEntityIAsyncFresher,
                page, true);
    }

    /**
     * Stores the page and total, then returns the full cached completed list.
     */
    void loadCompleteTaskListDataSuccess(IAsyncFresher taskDetailEntityIAsyncFresher, int page, Object r) {
        ResponseTaskListEntity result = (ResponseTaskListEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(CompleteTaskListDataRunnable.lambdaFactory$(this, taskDetailEntityIAsyncFresher, page));
            } else {
                taskDetailEntityIAsyncFresher.asyncFailed(result.getMessage());
            }
        } else {
            NetDataCache.setCompleteListEntity(result.getData().getTask(), page != 1);
            NetDataCache.setsCompleteTaskCount(result.getData().getTotal());
            taskDetailEntityIAsyncFresher.asyncData(NetDataCache.getTaskList(TaskListType.Complete));
        }
        // Cleared after either branch, including after a refresh is started.
        isFinishedListLoading = false;
    }

    /**
     * Clears the flag before notifying.
     */
    void loadCompleteTaskListDataFailed(IAsyncFresher taskDetailEntityIAsyncFresher, Object r) {
        String msg = (String) r;
        isFinishedListLoading = false;
        taskDetailEntityIAsyncFresher.asyncFailed(msg);
    }

    /**
     * Its string form is both posted as the option parameter and placed in the signed string, so
     * the two must match.
     */
    public enum TaskOption {
        ACCEPT,
        OPEN,
        FINISHED;

        @Override
        public String toString() {
            String toString = "ACCEPT";
            switch (this) {
                case ACCEPT:
                    toString = "ACCEPT";
                    break;
                case OPEN:
                    toString = "OPEN";
                    break;
                case FINISHED:
                    toString = "FINISHED";
                    break;
            }
            return toString;
        }
    }

    /**
     * Has no cache and no in-flight guard. Both signatures cover path + option + ts; for example,
     * task 7, step 2, ACCEPT at ts 1000 signs "/task/option/7/2ACCEPT1000".
     */
    public void loadTaskOperation(IAsyncFresher<String> callback, int taskId, int step, TaskOption option) {
        long ts = System.currentTimeMillis();
        mRequestRepos.getTaskOperationRequest()
                .Url(URL_TASK_OPERATION_API + "/" + taskId + "/" + step)
                .HeaderParam(KEY_HEADER_TOKEN, "Bearer " + NetDataCache.getAppToken())
                .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                .UrlParam(KEY_PARAM_UNAUTH, MD5Util.encrypt(false,
                        "/task/option/" + taskId + "/" + step + option.toString() + ts))
                .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/task/option/" + taskId + "/" + step + option.toString() + ts))
                .PostParam(KEY_PARAM_OPTION, option.toString(), true)
                .Success(LoadTaskOperationSuccess.lambdaFactory$(this, callback, taskId, step, option))
                .Failed(LoadTaskOperationFailed.lambdaFactory$(callback))
                .post(mContext, mHandler);
    }

    /**
     * Sends the same operation again with the same id, step and option.
     */
    void retryLoadTaskOperation(IAsyncFresher callback, int taskId, int step, TaskOption option) {
        loadTaskOperation(callback, taskId, step, option);
    }

    /**
     * On success it hands back the response's result string rather than any data.
     */
    void loadTaskOperationSuccess(IAsyncFresher callback, int taskId, int step, TaskOption option, Object r) {
        ResponseBaseEntity result = (ResponseBaseEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(TaskOperationRunnable.lambdaFactory$(this, callback, taskId, step, option));
            } else {
                callback.asyncFailed(result.getMessage());
            }
        } else {
            callback.asyncData(result.getResult());
        }
    }

    /**
     * Static because it only needs the callback and the message.
     */
    static void loadTaskOperationFailed(IAsyncFresher callback, Object r) {
        String msg = (String) r;
        callback.asyncFailed(msg);
    }

    /**
     * Posts point, code and fullname, but signs them in a different order: code + fullname + point
     * + ts. For example, point 100, code "A", fullname "B" at ts 1000 signs
     * "/user/harvestAB1001000".
     */
    public void loadApplyWithDrawals(IAsyncFresher<String> callback, int point, String code, String fullname) {
        long ts = System.currentTimeMillis();
        mRequestRepos.getApplywithdrawalsRequest()
                .Url(URL_APPWITHDRAWASL_API)
                .HeaderParam(KEY_HEADER_TOKEN, "Bearer " + NetDataCache.getAppToken())
                .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/user/harvest" + code + fullname + point + ts))
                .PostParam(KEY_PARAM_POINT, "" + point, true)
                .PostParam(KEY_PARAM_CODE, code, false)
                .PostParam(KEY_PARAM_FULLNAME, fullname, false)
                .Success(LoadApplyWithDrawalsSuccess.lambdaFactory$(this, callback, point, code, fullname))
                .Failed(LoadApplyWithDrawalsFailed.lambdaFactory$(callback))
                .post(mContext, mHandler);
    }

    /**
     * Resends with the original arguments, so the replay is signed with a new timestamp.
     */
    void retryLoadApplyWithDrawals(IAsyncFresher callback, int point, String code, String fullname) {
        loadApplyWithDrawals(callback, point, code, fullname);
    }

    /**
     * An authorization error replays the withdrawal with the same point, code and fullname once
     * the token is renewed. Success returns the result string.
     */
    void loadApplyWithDrawalsSuccess(IAsyncFresher callback, int point, String code, String fullname, Object r) {
        ResponseBaseEntity result = (ResponseBaseEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(ApplyWithDrawalsRunnable.lambdaFactory$(this, callback, point, code, fullname));
            } else {
                callback.asyncFailed(result.getMessage());
            }
        } else {
            callback.asyncData(result.getResult());
        }
    }

    /**
     * Static because it only needs the callback and the message.
     */
    static void loadApplyWithDrawalsFailed(IAsyncFresher callback, Object r) {
        String msg = (String) r;
        callback.asyncFailed(msg);
    }

    /**
     * Posts option then code, but the signed string orders them code + option + ts.
     */
    public void loadBindUserInfo(IAsyncFresher<String> callback,
                                 String option, String code) {
        long ts = System.currentTimeMillis();
        mRequestRepos.getBindUserInfoRequest()
                .Url(URL_BIND_USER_INFO_API)
                .HeaderParam(KEY_HEADER_TOKEN, "Bearer " + NetDataCache.getAppToken())
                .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/user/bind" + code + option + ts))
                .PostParam(KEY_PARAM_OPTION, option, true)
                .PostParam(KEY_PARAM_CODE, code, false)
                .Success(LoadBindUserInfoSuccess.lambdaFactory$(this, callback, option, code))
                .Failed(LoadBindUserInfoFailed.lambdaFactory$(callback))
                .post(mContext, mHandler);
    }

    /**
     * Resends with the same option and code, signed with a fresh timestamp.
     */
    void retryLoadBindUserInfo(IAsyncFresher callback, String option, String code) {
        loadBindUserInfo(callback, option, code);
    }

    /**
     * An authorization error replays the bind with the same option and code. Success returns the
     * result string.
     */
    void loadBindUserInfoSuccess(IAsyncFresher callback, String option, String code, Object r) {
        ResponseBaseEntity result = (ResponseBaseEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(BindUserInfoRunnable.lambdaFactory$(this, callback, option, code));
            } else {
                callback.asyncFailed(result.getMessage());
            }
        } else {
            callback.asyncData(result.getResult());
        }
    }

    /**
     * Static because it only needs the callback and the message.
     */
    static void loadBindUserInfoFailed(IAsyncFresher callback, Object r) {
        String msg = (String) r;
        callback.asyncFailed(msg);
    }

    /**
     * A GET whose signature covers only "/config" + ts.
     */
    public void loadNewSAndShareFriendsUrl(IAsyncFresher<NewsAndShareFriendsUrlEntity> callback) {
        long ts = System.currentTimeMillis();
        mRequestRepos.getShareUrlRequest()
                .Url(URL_NEWS_AND_SHARE_FRIENDS_URL_API)
                .HeaderParam(KEY_HEADER_TOKEN, "Bearer " + NetDataCache.getAppToken())
                .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/config" + ts))
                .Success(LoadNewSAndShareFriendsUrlSuccess.lambdaFactory$(this, callback))
                .Failed(LoadNewSAndShareFriendsUrlFailed.lambdaFactory$(callback))
                .get(mContext, mHandler);

    }

    /**
     * Resends the config request unchanged.
     */
    void retryLoadNewSAndShareFriendsUrl(IAsyncFresher callback) {
        loadNewSAndShareFriendsUrl(callback);
    }

    /**
     * Success returns the response data object directly, without caching it.
     */
    void loadNewSAndShareFriendsUrlSuccess(IAsyncFresher callback, Object r) {
        ResponseNewsAndShareFriendsUrlEntity result = (ResponseNewsAndShareFriendsUrlEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(NewSAndShareFriendsUrlRunnable.lambdaFactory$(this, callback));
            } else {
                callback.asyncFailed(result.getMessage());
            }
        } else {
            callback.asyncData(result.getData());
        }
    }

    /**
     * Static because it only needs the callback and the message.
     */
    static void loadNewSAndShareFriendsUrlFailed(IAsyncFresher callback, Object r) {
        String msg = (String) r;
        callback.asyncFailed(msg);
    }

    /**
     * The only request here besides login that sends no Authorization header. versionCode is sent
     * as "curr" but is left out of the signature.
     */
    public void loadUpdateAppVersion(IAsyncFresher<UpateAppVersionEntity> callback,
                                     String versionCode) {
        long ts = System.currentTimeMillis();
        mRequestRepos.getAppUpdateRequest()
                .Url(URL_UDDATE_APP_VERSION_URL_API)
                .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/version" + ts))
                .UrlParam(KEY_VERSION_CODE, versionCode, false)
                .Success(LoadUpdateAppVersionSuccess.lambdaFactory$(this, callback, versionCode))
                .Failed(LoadUpdateAppVersionFailed.lambdaFactory$(callback))
                .get(mContext, mHandler);
    }

    /**
     * Resends the version check with the same version code.
     */
    void retryLoadUpdateAppVersion(IAsyncFresher callback, String versionCode) {
        loadUpdateAppVersion(callback, versionCode);
    }

    /**
     * Still checks for the authorization code even though no token was sent; a match refreshes the
     * token and repeats the check.
     */
    void loadUpdateAppVersionSuccess(IAsyncFresher callback, String versionCode, Object r) {
        ResponseUpdateEntity result = (ResponseUpdateEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(UpdateAppVersionRunnable.lambdaFactory$(this, callback, versionCode));
            } else {
                callback.asyncFailed(result.getMessage());
            }
        } else {
            callback.asyncData(result.getData());
        }
    }

    /**
     * Static because it only needs the callback and the message.
     */
    static void loadUpdateAppVersionFailed(IAsyncFresher callback, Object r) {
        String msg = (String) r;
        callback.asyncFailed(msg);
    }

    /**
     * Signs "/user/feedback" + content + device + ts, in the same order the values are posted.
     */
    public void loadFeedBack(IAsyncFresher<String> callback, String content, String device) {
        long ts = System.currentTimeMillis();
        mRequestRepos.getUserFeedBackRequest()
                .Url(URL_FEEDBACK_API)
                .HeaderParam(KEY_HEADER_TOKEN, "Bearer " + NetDataCache.getAppToken())
                .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                .UrlParam(KEY_PARAM_AUTH,
                        MD5Util.encrypt("/user/feedback" + content + device + ts))
                .PostParam(KEY_CONTENT, content, true)
                .PostParam(KEY_DEVICE, device, false)
                .Success(LoadFeedbackSuccess.lambdaFactory$(this, callback, content, device))
                .Failed(LoadFeedbackFailed.lambdaFactory$(callback))
                .post(mContext, mHandler);
    }

    /**
     * Resends the same content and device, signed with a fresh timestamp.
     */
    void retryLoadFeedBack(IAsyncFresher callback, String content, String device) {
        loadFeedBack(callback, content, device);
    }

    /**
     * An authorization error replays the feedback; success returns the result string.
     */
    void loadFeedBackSuccess(IAsyncFresher callback, String content, String device, Object r) {
        ResponseBaseEntity result = (ResponseBaseEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(FeedbackRunnable.lambdaFactory$(this, callback, content, device));
            } else {
                callback.asyncFailed(result.getMessage());
            }
        } else {
            callback.asyncData(result.getResult());
        }
    }

    /**
     * Static because it only needs the callback and the message.
     */
    static void loadFeedBackFailed(IAsyncFresher callback, Object r) {
        String msg = (String) r;
        callback.asyncFailed(msg);
    }

    /**
     * A GET signed over "/user/info" + ts; its response has the same shape as a login response.
     */
    public void loadRefreshData(IAsyncFresher<LoginEntity> callback) {
        long ts = System.currentTimeMillis();
        mRequestRepos.getRefreshDataRequest()
                .Url(URL_REFRESH_DATA_API)
                .HeaderParam(KEY_HEADER_TOKEN, "Bearer " + NetDataCache.getAppToken())
                .UrlParam(KEY_PARAM_TIMESTAMP, "" + ts, true)
                .UrlParam(KEY_PARAM_AUTH, MD5Util.encrypt("/user/info" + ts))
                .Success(LoadRefreshDataSuccess.lambdaFactory$(this, callback))
                .Failed(LoadRefreshDataFailed.lambdaFactory$(callback))
                .get(mContext, mHandler);
    }

    /**
     * Resends the user-info request unchanged.
     */
    void retryLoadRefreshData(IAsyncFresher callback) {
        loadRefreshData(callback);
    }

    /**
     * Success replaces both the stored token and the login cache before notifying, as a login
     * does.
     */
    void loadRefreshDataSuccess(IAsyncFresher callback, Object r) {
        ResponseLoginEntity result = (ResponseLoginEntity) r;
        if (RESP_ERROR.equals(result.getResult())) {
            if (RESP_TOKEN_OOT.equals(result.getCode())) {
                freshTokenWithCallback(RefreshRunnable.lambdaFactory$(this, callback));
            } else {
                callback.asyncFailed(result.getMessage());
            }
        } else {
            NetDataCache.setAppToken(result.getData().getToken());
            NetDataCache.setLoginCache(result.getData());
            callback.asyncData(result.getData());
        }
    }

    /**
     * Static because it only needs the callback and the message.
     */
    static void loadRefreshDataFailed(IAsyncFresher callback, Object r) {
        String msg = (String) r;
        callback.asyncFailed(msg);
    }


    /**
     * Sends the login request with only a Success callback attached. The pending Runnable runs
     * only from the success handler below, so the original caller is told nothing if this request
     * fails.
     */
    public void freshTokenWithCallback(Runnable runnable) {
        mRequestRepos.getLoginRequest()
                .Success(FreshTokenCallbackDone.lambdaFactory$(runnable))
                .post(mContext, mHandler);
    }

    /**
     * Stores the new token before running the Runnable, so the replayed request builds its header
     * with it. It does not check the result for "ERROR" before reading the data.
     */
    static void freshTokenWithCallbackSuccess(Runnable runnable, ResponseLoginEntity result) {
        NetDataCache.setAppToken(result.getData().getToken());
        NetDataCache.setLoginCache(result.getData());
        runnable.run();
    }

    /**
     * Returns the stored token when it is non-null and non-empty. Otherwise it returns "" and
     * starts a forced login whose events go to a new poster, so the request that called this is
     * still sent with a bare "Bearer " header.
     */
    private String getAppToken() {
        String appToken;
        if (NetDataCache.getAppToken() != null && !NetDataCache.getAppToken().equals("")) {
            appToken = NetDataCache.getAppToken();
        } else {
            appToken = "";
            loadLoginData(new EventPoster<>(),
                    true);
        }
        return appToken;
    }

}

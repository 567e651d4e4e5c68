/*
 * Keeps process-wide static state: the app token, the login entity, the home task list, a
 * per-task-id detail map, and three task lists with separate counters. Every collection is created
 * once and never reassigned. Setters change the contents in place, so any reference returned by a
 * getter sees later updates. Each task-list setter either replaces or appends depending on its
 * flag, and getTaskList chooses which of the three lists to return by type. The counters are set
 * on their own and do not follow the list sizes, except in clearTaskListCache.
 */
package com.bramevel.alltest.net;

import com.bramevel.alltest.entity.HomePageTaskListEntity;
import com.bramevel.alltest.entity.LoginEntity;
import com.bramevel.alltest.entity.TaskDetailInfoEntity;
import com.bramevel.alltest.entity.TaskListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetDataCache {

    private static String sAppToken = "";

    private static LoginEntity sLoginCache = null;

    /**
     * Never reassigned; setHomeTaskCache copies entries into this same instance.
     */
    private static List<HomePageTaskListEntity> sHomeTaskCache = new ArrayList<>();

    /**
     * Keyed by task id; setDetailEntity replaces any earlier entry with the same id.
     */
    private static Map<Integer, TaskDetailInfoEntity> sDetailEntityMap = new HashMap<>();


    private static List<TaskListEntity> sCanGetTaskListEntities = new ArrayList<>();           // 可领取任务
    private static List<TaskListEntity> sPlayingListEntities = new ArrayList<>();                // 进行中
    private static List<TaskListEntity> sCompleteListEntities = new ArrayList<>();             // 已完成

    /**
     * These counters are independent of the list sizes; their setters accept any int, including
     * negatives.
     */
    private static int sCanGetTaskCount = 0;
    private static int sPlayingTaskCount = 0;
    private static int sCompleteTaskCount = 0;

    public static LoginEntity getLoginCache() {
        return sLoginCache;
    }

    public static void setAppToken(String appToken) {
        sAppToken = appToken;
    }

    public static String getAppToken() {
        return sAppToken;
    }

    public static void setLoginCache(LoginEntity loginCache) {
        sLoginCache = loginCache;
    }

    public static List<HomePageTaskListEntity> getHomeTaskCache() {
        return sHomeTaskCache;
    }

    /**
     * The list is cleared before the null/empty check, so passing null or an empty list empties
     * the cache rather than leaving it unchanged. For example, a cache of [a, b] followed by
     * set(null) becomes [].
     */
    public static void setHomeTaskCache(List<HomePageTaskListEntity> homeTaskCache) {
        sHomeTaskCache.clear();
        if (homeTaskCache != null && homeTaskCache.size() > 0) {
            sHomeTaskCache.addAll(homeTaskCache);
        }
    }

    public static Map<Integer, TaskDetailInfoEntity> getDetailEntity() {
        return sDetailEntityMap;
    }

    public static void setDetailEntity(int taskId, TaskDetailInfoEntity detailEntity) {
        sDetailEntityMap.put(taskId, detailEntity);
    }

    public static void removeDetailCache(int taskId) {
        sDetailEntityMap.remove(taskId);
    }

    /**
     * Private; reached only through the setters below and getTaskList.
     */
    private static List<TaskListEntity> getCanGetTaskListEntity() {
        return sCanGetTaskListEntities;
    }

    /**
     * With isAppend false the list is replaced, otherwise the new items go at the end: starting
     * from [a], append [b, c] gives [a, b, c], while replace gives [b, c]. A null argument makes
     * addAll throw, after any clear has already run.
     */
    public static void setCanGetTaskListEntity(List<TaskListEntity> canGetTaskListEntity, boolean isAppend) {
        if (!isAppend) getCanGetTaskListEntity().clear();
        sCanGetTaskListEntities.addAll(canGetTaskListEntity);
    }

    private static List<TaskListEntity> getPlayingListEntity() {
        return sPlayingListEntities;
    }

    /**
     * Same replace-or-append rule as setCanGetTaskListEntity.
     */
    public static void setPlayingListEntity(List<TaskListEntity> playingListEntity, boolean isAppend) {
        if (!isAppend) getPlayingListEntity().clear();
        sPlayingListEntities.addAll(playingListEntity);
    }

    private static List<TaskListEntity> getCompleteListEntity() {
        return sCompleteListEntities;
    }

    /**
     * Same replace-or-append rule as setCanGetTaskListEntity.
     */
    public static void setCompleteListEntity(List<TaskListEntity> completeListEntity, boolean isAppend) {
        if (!isAppend) getCompleteListEntity().clear();
        sCompleteListEntities.addAll(completeListEntity);
    }

    /**
     * Returns the live list, not a copy, so callers' changes alter the cache. Any other enum
     * constant falls back to the can-get list. A null type throws NullPointerException at the
     * switch.
     */
    public static List<TaskListEntity> getTaskList(NetDataManager.TaskListType type) {
        List<TaskListEntity> list;
        switch (type) {
            case CanGet:
                list = getCanGetTaskListEntity();
                break;
            case Playing:
                list = getPlayingListEntity();
                break;
            case Complete:
                list = getCompleteListEntity();
                break;
            default:
                list = getCanGetTaskListEntity();
                break;
        }
        return list;
    }

    public static int getsCanGetTaskCount() {
        return sCanGetTaskCount;
    }

    public static void setsCanGetTaskCount(int sCanGetTaskCount) {
        NetDataCache.sCanGetTaskCount = sCanGetTaskCount;
    }

    public static int getsPlayingTaskCount() {
        return sPlayingTaskCount;
    }

    public static void setsPlayingTaskCount(int sPlayingTaskCount) {
        NetDataCache.sPlayingTaskCount = sPlayingTaskCount;
    }

    public static int getsCompleteTaskCount() {
        return sCompleteTaskCount;
    }

    public static void setsCompleteTaskCount(int sCompleteTaskCount) {
        NetDataCache.sCompleteTaskCount = sCompleteTaskCount;
    }

    /**
     * Each list is cleared before its size is read, so every counter ends at 0.
     */
    public static void clearTaskListCache() {
        sCanGetTaskListEntities.clear();
        sCanGetTaskCount = sCanGetTaskListEntities.size();
        sPlayingListEntities.clear();
        sPlayingTaskCount = sPlayingListEntities.size();
        sCompleteListEntities.clear();
        sCompleteTaskCount = sCompleteListEntities.size();
    }
}

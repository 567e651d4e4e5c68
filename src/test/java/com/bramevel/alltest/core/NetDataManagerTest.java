package com.bramevel.alltest.core;

import static com.bramevel.alltest.TestSupport.backend;
import static com.bramevel.alltest.TestSupport.waitFor;
import static org.junit.Assert.*;

import com.bramevel.alltest.App;
import com.bramevel.alltest.ImeiTelephonyShadow;
import com.bramevel.alltest.entity.LoginEntity;
import com.bramevel.alltest.entity.TaskListEntity;
import com.bramevel.alltest.net.IAsyncFresher;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.net.NetDataManager;
import com.bramevel.alltest.net.NetDataManager.TaskListType;
import com.bramevel.alltest.receiver.EventPoster;
import com.bramevel.alltest.receiver.IEventReceiver;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules NetDataManager's calls share, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class NetDataManagerTest {
    private NetDataManager net;

    /** Records what a call or the login poster delivers. */
    static class Got<T> implements IAsyncFresher<T>, IEventReceiver<T> {
        T data;
        String error;
        boolean done;

        public void asyncData(T d) { data = d; done = true; }
        public void asyncFailed(String msg) { error = msg; done = true; }
        public void onReceived(T d) { asyncData(d); }
        public void onReceivedError(String msg) { asyncFailed(msg); }

        Got<T> await() {
            waitFor(() -> done);
            return this;
        }
    }

    @BeforeClass
    public static void server() {
        backend();
    }

    @Before
    public void setUp() {
        backend().reset();
        net = App.getNetDataManager();
        Got<LoginEntity> login = new Got<>();
        EventPoster<LoginEntity> poster = new EventPoster<>();
        poster.registered(login);
        net.loadLoginData(poster, true);
        assertNull(login.await().error);
    }

    private List<TaskListEntity> page(int page) {
        Got<List<TaskListEntity>> got = new Got<>();
        net.loadTaskListData(got, TaskListType.CanGet, page, true);
        assertNull(got.await().error);
        assertSame(NetDataCache.getTaskList(TaskListType.CanGet), got.data);
        return got.data;
    }

    @Test
    public void pageOneReplacesTheListAndLaterPagesAppend() {
        assertEquals(10, page(1).size());
        List<TaskListEntity> list = page(2);
        assertEquals(14, list.size());
        assertEquals(14, list.get(13).getTask_id());
        assertEquals(14, NetDataCache.getsCanGetTaskCount());
        list = page(1);
        assertEquals(10, list.size());
        assertEquals(1, list.get(0).getTask_id());
    }

    @Test
    public void backendErrorMessageReachesAsyncFailed() {
        Got<String> got = new Got<>();
        net.loadBindUserInfo(got, "PARENT", "1");
        assertEquals("邀请码不存在", got.await().error);
    }

    @Test
    public void unknownTokenLogsInAgainAndRetries() {
        String old = NetDataCache.getAppToken();
        backend().expireTokens();
        Got<List<TaskListEntity>> got = new Got<>();
        net.loadTaskListData(got, TaskListType.CanGet, 1, true);
        assertNull(got.await().error);
        assertEquals(10, got.data.size());
        String token = backend().user(ImeiTelephonyShadow.IMEI).token;
        assertNotEquals(old, token);
        assertEquals(token, NetDataCache.getAppToken());
    }

    @Test
    public void unreachableBackendReachesFailed() {
        backend().setDown(true);
        Got<LoginEntity> login = new Got<>();
        EventPoster<LoginEntity> poster = new EventPoster<>();
        poster.registered(login);
        net.loadLoginData(poster, false); // the login of setUp is cached: no request
        assertSame(NetDataCache.getLoginCache(), login.await().data);
        login.done = false;
        net.loadLoginData(poster, true);
        assertTrue(login.await().error, login.error.contains("500"));
        Got<String> got = new Got<>();
        net.loadFeedBack(got, "hi", "dev");
        assertTrue(got.await().error, got.error.contains("500"));
        App.isLoggingIn = false;
    }
}

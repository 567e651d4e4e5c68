package com.bramevel.alltest;

import ac.fish.utils.adcore.ADUtils;
import com.bramevel.alltest.util.PhoneIpUtil;

import android.app.Application;
import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.bramevel.alltest.entity.LoginEntity;
import com.bramevel.alltest.entity.UserInfo;
import com.bramevel.alltest.net.NetDataManager;
import com.bramevel.alltest.receiver.EventPoster;
import com.bramevel.alltest.util.PreferenceUtils;
import com.bramevel.alltest.wechatluckymoney.utils.NumSharedPreferences;

public class App extends Application {

	private static UserInfo sUserInfo = UserInfo.getInstace();

	private static NetDataManager sNetDataManager = null;

	public static EventPoster<LoginEntity> sLoginPoster = new EventPoster<>();
	
	public static String gIMEI;

	/**
	 * 是否正在登陆中
	 */
	public static boolean isLoggingIn = false;

	/**
	 * Stays -1 until setCurrentTaskId is called, and is written into every crash log.
	 */
	private static int sCurrentTaskId = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs first so that getAppContext already returns a context for every step initialised
		// after it.
		initAppContext();
		PreferenceUtils.init(this);
		ShareSDK.initSDK(this);
		initAD();
		initImageLoader();
		// Runs before initRequests, so a device with no readable IMEI exits before the
		// NetDataManager is created.
		initDeviceInfo();
		initRequests();

		// 初始化“微信抢红包”
        NumSharedPreferences.setHongBaoSettingBooleanInfo(this);
        // Registered last, so an exception thrown by any earlier step reaches the previous default
        // handler, not this one.
        CrashExceptionHandler.getInstance().init(this);
	}

	private void initDeviceInfo() {
		gIMEI = PhoneIpUtil.getIMEI(this);
        // With no IMEI the whole process exits at startup.
        if (gIMEI==null){
        	System.exit(0);
        }
	}

	private void initRequests() {
		sNetDataManager = NetDataManager.getInstance(this);
	}

	private void initAD() {
		ADUtils.init(this);
	}

	public UserInfo getUserInfoInstace() {
		return sUserInfo;
	}

	public static NetDataManager getNetDataManager() {
		return sNetDataManager;
	}

	private void initImageLoader() {
		// The memory cache is 4 * 1024 * 1024 = 4 MiB. The disc cache is 50 MiB with at most 100
		// files. LIFO loads the most recently requested images first. Downloads time out after 5 s
		// connecting and 30 s reading.
		ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024))
				.memoryCacheSize(4 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000)).build();

		ImageLoader.getInstance().init(imageLoaderConfiguration);
	}

	public static int getCurrentTaskId() {
		return sCurrentTaskId;
	}

	public static void setCurrentTaskId(int currentTaskId) {
		App.sCurrentTaskId = currentTaskId;
	}

	private static Context mAppContext;

	public static Context getAppContext() {
		return mAppContext;
	}

	private void initAppContext() {
		mAppContext = getApplicationContext();
	}
}

package com.bramevel.alltest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.bramevel.alltest.config.NetConfig;
import com.bramevel.alltest.net.RequestRepos;
import com.bramevel.alltest.util.PhoneIpUtil;
import com.bramevel.alltest.util.ZToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 捕捉异常,并将错误日志写入SD卡,并上传log到指定服务器
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final String KEY_CRASH_TIME = "CRASH_TIME";// 崩溃时间
	private static final String KEY_VERSION_NAME = "VERSION_NAME";// 版本名称
	private static final String KEY_VERSION_CODE = "VERSION_CODE";// 版本号
	private static final String KEY_DEVICE_FACTORY = "DEVICE_FACTORY";// 手机设备厂商
	private static final String KEY_DEVICE_MODEL = "DEVICE_MODEL";// 手机设备型号
	private static final String KEY_OS_VERSION = "OS_VERSION";// 系统API版本号
	private static final String KEY_DEVICE_ID = "DEVICE_ID";// 设备唯一标识
	private static final String KEY_CURRENT_TASK_ID = "CURRENT_TASK_ID";//当前正在执行的任务的ID
	
	/**
	 * This is one fixed file. Each crash overwrites it, so only the latest crash is kept until it
	 * is uploaded.
	 */
	public static final String ABSOLUTE_CRASH_LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/log/alltest.log";
	
	private static CrashExceptionHandler instance = null;
	private Context mContext;
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

	private CrashExceptionHandler() {
	}

	public static CrashExceptionHandler getInstance() {
		if (instance == null) {
			instance = new CrashExceptionHandler();
		}
		return instance;
	}

	/**
	 * 注册此方法
	 * @param context
	 */
	public void init(Context context) {
		mContext = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
		// Sends the log left by an earlier crash. The file is deleted only on a successful upload,
		// so a failed upload is retried on the next launch.
		uploadLog();//程序启动的时候上传之前可能记录好的崩溃日志文件
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		if (!handleException(ex)) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, ex);
		}
		// After logging, the process is killed, so the app never keeps running after an uncaught
		// exception.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	private Map<String,String> infos = null;

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		/**
		 * 收集设备信息
		 */
		collectDeviceInfo();
		makeCrashLogFile(ex);
		return true;
	}

	/**
	 * 收集设备信息
	 */
	private void collectDeviceInfo() {
		// A new map is built per crash. If the package lookup throws or returns null, it stays
		// empty and the log holds only the stack trace.
		infos = new HashMap<>();
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				String deviceFactory = Build.MANUFACTURER;//设备厂商
				String deviceModel = Build.MODEL;//设备型号
				String deviceId = PhoneIpUtil.getIMEI(mContext);
				String time = formatter.format(new Date());
				int osVer = Build.VERSION.SDK_INT;
				/**
				 * 将这些信息放入infos中
				 */
				infos.put(KEY_CRASH_TIME, time);//崩溃时间
				// Is -1 when no task was set.
				infos.put(KEY_CURRENT_TASK_ID, App.getCurrentTaskId()+"");//当前崩溃运行的任务ID
				infos.put(KEY_VERSION_NAME, versionName);//App版本名称
				infos.put(KEY_VERSION_CODE, versionCode);//App版本号
				infos.put(KEY_DEVICE_FACTORY, deviceFactory);//设备厂商
				infos.put(KEY_DEVICE_MODEL, deviceModel);//设备型号
				infos.put(KEY_DEVICE_ID, deviceId);//设备ID
				infos.put(KEY_OS_VERSION, "" + osVer);//设备OS版本号
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	/**
	 * 记录崩溃日志文件
	 * @param ex
	 */
	private void makeCrashLogFile(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// Entries come in HashMap order, so the key lines appear in no fixed order.
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + " : " + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		try {
			// Nothing is saved when external storage is not mounted. Any write error is ignored,
			// since the process is about to end.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File crashLogFile = new File(ABSOLUTE_CRASH_LOG_PATH);
				File parentFile = crashLogFile.getParentFile();
				if(!parentFile.exists()){
					parentFile.mkdirs();//创建文件夹
				}
				FileOutputStream fileOutputStream = new FileOutputStream(ABSOLUTE_CRASH_LOG_PATH);
				fileOutputStream.write(sb.toString().getBytes());
				fileOutputStream.close();
			}
		} catch (Exception e) {
		}
	}

	private void uploadLog() {
		final File crashLogFile = new File(ABSOLUTE_CRASH_LOG_PATH);
		if(crashLogFile.exists()){
			RequestRepos.getInstance().getCrashRequest()
					.Url(NetConfig.URL_MAIN + "/info/crash")
					.PostParam("content", getCrashContent(crashLogFile),true)
					.Success(output -> {
						ZToast.d(mContext,"upload complete");
						crashLogFile.delete();
					})
					.Failed(errorMsg -> {
						ZToast.d(mContext, "failed : " + errorMsg);
					}).post(mContext, new Handler(Looper.getMainLooper()));
		}

	}
	private String getCrashContent(File crashLogFile){
		String readStr = "";
		FileReader fr = null;
		// Reads in chunks of 64 * 1024 chars. Returns an empty string if the file is gone or
		// reading fails.
		char[] inTxtChar = new char[64*1024];
		StringBuffer sb = new StringBuffer();
		int len = 0;
		if (crashLogFile.exists()){
			try{
				fr = new FileReader(crashLogFile);
				while ((len = fr.read(inTxtChar))>-1){
					sb.append(inTxtChar, 0, len);
				}
				fr.close();
				readStr = sb.toString();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return readStr;
	}
}

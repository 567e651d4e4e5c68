// Plain stand-in for the SMS verification SDK: asks the SMS service, which the stub backend stands in for
// (/sms/send, /sms/verify at the app's server address), off the main thread, and reports to the registered handlers.
package cn.smssdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SMSSDK {
    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;
    private static final String SERVER = System.getProperty("alltest.server", "http://127.0.0.1:8080");

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SMSSDK");
        t.setDaemon(true);
        return t;
    });

    public static void initSDK(Context context, String appKey, String appSecret) {
        // The stand-in needs no account: key and secret are not checked.
    }

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        call(EVENT_GET_VERIFICATION_CODE, "/sms/send?zone=" + enc(country) + "&phone=" + enc(phone), phone);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        call(EVENT_SUBMIT_VERIFICATION_CODE,
                "/sms/verify?zone=" + enc(country) + "&phone=" + enc(phone) + "&code=" + enc(code), phone);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static void call(int event, String path, Object data) {
        WORKER.execute(() -> {
            int result = RESULT_COMPLETE;
            Object reported = data;
            try (InputStream in = new URL(SERVER + path).openStream()) {
                JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!"SUCCESS".equals(answer.optString("result"))) {
                    result = RESULT_ERROR;
                    reported = new Throwable(answer.optString("message"));
                }
            } catch (Exception e) {
                result = RESULT_ERROR;
                reported = e;
            }
            for (EventHandler h : HANDLERS) {
                h.afterEvent(event, result, reported);
            }
        });
    }
}

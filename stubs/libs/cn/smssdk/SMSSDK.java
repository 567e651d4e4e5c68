// Plain stand-in for the SMS verification SDK: makes a random 4-digit code per phone, logs it as the SMS it
// would send, checks submitted codes, and reports to the registered handlers from a worker thread.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SMSSDK {
    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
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

    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CODES.put(country + phone, code);
        Log.i("SMSSDK", "SMS to +" + country + " " + phone + ": 您的验证码是 " + code);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (code != null && code.equals(CODES.get(country + phone))) {
            CODES.remove(country + phone);
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
        }
    }

    private static void report(int event, int result, Object data) {
        WORKER.execute(() -> {
            for (EventHandler h : HANDLERS) {
                h.afterEvent(event, result, data);
            }
        });
    }
}

// Plain stand-in for the SMS verification SDK: receives its events (2 = code sent, 3 = code checked;
// result -1 = success, 0 = failure).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}

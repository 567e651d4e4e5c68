package com.bramevel.alltest.wechatluckymoney.service;

import android.accessibilityservice.AccessibilityService;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.bramevel.alltest.wechatluckymoney.utils.NumSharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Grabs WeChat red packets once the user enables it in the accessibility settings (RedPacketActivity
 * checks for it). Each step follows a "SettingInfo" setting: a packet notification is opened, a
 * conversation showing a packet is opened, the newest packet in a chat is tapped unless its text
 * holds an excluded word, its open button is tapped after the set delay, and the amount on the
 * detail screen is added to the total. Back in the chat, the thank-you words can be sent.
 * Screens are told apart by what they show; each event's source node is the part of the screen
 * that it reports.
 */
public class HongbaoService extends AccessibilityService {
    private static final String PACKET_TAG = "[微信红包]";
    private static final String RECEIVE = "领取红包";
    private static final String VIEW_OWN = "查看红包";
    private static final String OPEN = "開";
    private static final String SEND = "发送";
    private static final String SENDER_SUFFIX = "的红包";
    /** The amount on the detail screen: a text that is the number alone, with or without 元. */
    private static final Pattern AMOUNT = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*元?");

    /** Watching chats; a packet was tapped and its open button is awaited; it was opened; it was grabbed. */
    private static final int WATCHING = 0, TAPPED = 1, OPENED = 2, GRABBED = 3;
    private int mState = WATCHING;
    /** Sender of the packet being grabbed, read from "xxx的红包". */
    private String mSender;
    /**
     * Own packets and conversations already acted on, by their text and place, so none is tapped twice.
     * They keep their label; WeChat relabels a packet that was opened, so 领取红包 always marks a new one.
     */
    private final Set<String> mHandled = new HashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            openNotification(event);
            return;
        }
        AccessibilityNodeInfo root = event.getSource();
        if (root == null) {
            return;
        }
        boolean newWindow = event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        if (mState == TAPPED) {
            AccessibilityNodeInfo open = last(root, OPEN, null);
            if (open != null) {
                mState = OPENED;
                final AccessibilityNodeInfo button = clickable(open);
                int delay = Math.max(0, NumSharedPreferences.getHongBaoPrefopendelay(this));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    }
                }, delay * 1000L);
                return;
            }
        }
        if (mState == TAPPED || mState == OPENED) {
            // Only the packet's detail screen, a new window showing "xxx的红包", tells the grabbed amount.
            if (!newWindow) {
                return;
            }
            List<String> texts = new ArrayList<>();
            collect(root, texts, null);
            String amount = null;
            for (String t : texts) {
                Matcher m = AMOUNT.matcher(t);
                if (t.endsWith(SENDER_SUFFIX)) {
                    mSender = t.substring(0, t.length() - SENDER_SUFFIX.length());
                } else if (amount == null && m.matches()) {
                    amount = m.group(1);
                }
            }
            if (mSender != null && amount != null) {
                NumSharedPreferences.AddHongBaoMoney(this, Float.parseFloat(amount));
                NumSharedPreferences.setHongBaoNum(this, Math.max(0, NumSharedPreferences.getHongBaoNum(this)) + 1);
                mState = NumSharedPreferences.getHongBaoPrefcommentswitch(this) ? GRABBED : WATCHING;
                performGlobalAction(GLOBAL_ACTION_BACK);
                return;
            }
            // Another screen came up instead (the packet was gone, an own packet's detail, or the user left): watch again.
            mState = WATCHING;
        }
        if (mState == GRABBED) {
            if (!newWindow) {
                return;
            }
            comment(root);
            mState = WATCHING;
        }
        if (NumSharedPreferences.getHongBaoPrefwatchchat(this) && tapNewestPacket(root)) {
            return;
        }
        if (NumSharedPreferences.getHongBaoPrefwatchlist(this)) {
            // The chat list shows the newest conversation first.
            List<AccessibilityNodeInfo> rows = new ArrayList<>();
            collect(root, null, rows);
            for (AccessibilityNodeInfo node : rows) {
                AccessibilityNodeInfo row = clickable(node);
                if (text(node).contains(PACKET_TAG) && mHandled.add(signature(row))) {
                    row.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    return;
                }
            }
        }
    }

    private void openNotification(AccessibilityEvent event) {
        if (!NumSharedPreferences.getHongBaoPrefwatchnotification(this) || !String.valueOf(event.getText()).contains(PACKET_TAG)) {
            return;
        }
        KeyguardManager keyguard = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (keyguard.isKeyguardLocked() && !NumSharedPreferences.getHongBaoPrefwatchonlock(this)) {
            return;
        }
        Parcelable data = event.getParcelableData();
        if (data instanceof Notification && ((Notification) data).contentIntent != null) {
            try {
                ((Notification) data).contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // WeChat withdrew the notification: nothing to open.
            }
        }
    }

    /** Taps the chat's newest packet (the last one shown) unless it is an own packet tapped before or holds an excluded word. */
    private boolean tapNewestPacket(AccessibilityNodeInfo root) {
        AccessibilityNodeInfo label = last(root, RECEIVE, NumSharedPreferences.getHongBaoPrefwatchself(this) ? VIEW_OWN : null);
        if (label == null) {
            return false;
        }
        AccessibilityNodeInfo packet = clickable(label);
        String packetText = signature(packet);
        if (text(label).equals(VIEW_OWN) && !mHandled.add(packetText)) {
            return false;
        }
        for (String word : NumSharedPreferences.getHongBaoPrewatchexcludewords(this).split("\\s+")) {
            if (!word.isEmpty() && packetText.contains(word)) {
                return false;
            }
        }
        mState = TAPPED;
        mSender = null;
        packet.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        return true;
    }

    /** Types the thank-you words (after "@sender " when set) into the chat input and sends them. */
    private void comment(AccessibilityNodeInfo root) {
        List<AccessibilityNodeInfo> nodes = new ArrayList<>();
        collect(root, null, nodes);
        AccessibilityNodeInfo input = null;
        for (AccessibilityNodeInfo node : nodes) {
            if ("android.widget.EditText".equals(String.valueOf(node.getClassName()))) {
                input = node;
            }
        }
        AccessibilityNodeInfo send = last(root, SEND, null);
        if (input == null || send == null) {
            return;
        }
        String words = NumSharedPreferences.getHongBaoPrefcommentwords(this);
        if (NumSharedPreferences.getHongBaoPrefcommentsat(this) && mSender != null) {
            words = "@" + mSender + " " + words;
        }
        Bundle args = new Bundle();
        args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, words);
        input.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args);
        clickable(send).performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    /** The last node, in screen order, whose text is one of the two (the second may be null). */
    private static AccessibilityNodeInfo last(AccessibilityNodeInfo root, String text, String other) {
        List<AccessibilityNodeInfo> nodes = new ArrayList<>();
        collect(root, null, nodes);
        AccessibilityNodeInfo found = null;
        for (AccessibilityNodeInfo node : nodes) {
            String t = text(node);
            if (t.equals(text) || t.equals(other)) {
                found = node;
            }
        }
        return found;
    }

    /** Adds the texts or the nodes under node (itself included) in screen order; either list may be null. */
    private static void collect(AccessibilityNodeInfo node, List<String> texts, List<AccessibilityNodeInfo> nodes) {
        if (texts != null && !text(node).isEmpty()) {
            texts.add(text(node));
        }
        if (nodes != null) {
            nodes.add(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
                collect(child, texts, nodes);
            }
        }
    }

    /** A node's text, or else its content description (WeChat's open button has only the latter). */
    private static String text(AccessibilityNodeInfo node) {
        CharSequence t = node.getText() != null ? node.getText() : node.getContentDescription();
        return t == null ? "" : t.toString();
    }

    /** The node itself when clickable, else its nearest clickable parent, else the node. */
    private static AccessibilityNodeInfo clickable(AccessibilityNodeInfo node) {
        for (AccessibilityNodeInfo n = node; n != null; n = n.getParent()) {
            if (n.isClickable()) {
                return n;
            }
        }
        return node;
    }

    /** All texts under the node and its place on screen. */
    private static String signature(AccessibilityNodeInfo node) {
        List<String> texts = new ArrayList<>();
        collect(node, texts, null);
        Rect bounds = new Rect();
        node.getBoundsInScreen(bounds);
        return String.join("\n", texts) + bounds.toShortString();
    }

    @Override
    public void onInterrupt() {
    }
}

/*
 * Wraps the Umeng MobclickAgent API in one lazily created instance. init configures the agent and
 * sends a start record. The sendEvent overloads, sendDuration and the page pair forward events to
 * the agent. In debug builds the string-based sendEvent calls also write a timestamped line
 * through UmengKeyChain, show it as a toast and log it. kill is static and closes out the session
 * before the process exits.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BBUmengAnalytics {

    /**
     * The nested holder is only loaded on the first get(), so INSTANCE is built once, at that
     * point, by class initialization.
     */
    private static class BBUmengAnalyticsHolder {
        private static final BBUmengAnalytics INSTANCE = new BBUmengAnalytics();
    }

    public synchronized static BBUmengAnalytics get() {
        return BBUmengAnalyticsHolder.INSTANCE;
    }

    public void init() {
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(App.debug);
        // endsWith passes for any channel that is a suffix of "A005", such as "05", not only for
        // an exact match.
        if ("A005".endsWith(App.get().channel)) {
            // Umeng的女娃屏蔽作弊检测的日志
            MobclickAgent.setCheckDevice(false);
        } else {
            if (App.debug) {
                UmengKeyChain.get().init();
            }
        }
        // The start record is sent last, after the agent settings above have been applied.
        UmengUtil.sendStart();
    }

    public void openFeedBack() {
    }

    /**
     * Automatic activity timing is turned off in init, so each onResume must be matched by onPause
     * for sessions to be counted.
     */
    public void onResume() {
        MobclickAgent.onResume(App.get());
    }

    public void onPause() {
        MobclickAgent.onPause(App.get());
    }

    // ->Key事件

    /**
     * 发送点击事件 只带key的简单事件
     */
    public void sendEvent(String key1) {
        MobclickAgent.onEvent(App.get(), key1);
        // The value string is built on every call but only used inside the debug branch.
        String values = "key:" + key1;
        if (App.debug) {
            // A new formatter is made per call, so no SimpleDateFormat is shared between threads.
            // The line written has the form "key:k,time:yyyy-MM-dd-HH:mm:ss" plus CRLF.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd-HH:mm:ss");
            String time = formatter.format(new java.util.Date());
            values += ",time:" + time + "\r\n";
            UmengKeyChain.get().writeData(values);
            ToastUtil.toastShort(values);// 用于测试日志,正式屏蔽
            LogUtil.e("sendEvent:" + values);
        }
    }

    /**
     * 发送点击事件 带有key 以及一个针对key的描述的事件
     *
     * @param eventDescription 空字符串时只发送key
     */
    public void sendEvent(String key1, String eventDescription) {
        String values;
        // A null description fails this check and is passed to the three-argument onEvent.
        if ("".equals(eventDescription)) {
            MobclickAgent.onEvent(App.get(), key1);
            values = "key:" + key1;
        } else {
            MobclickAgent.onEvent(App.get(), key1, eventDescription);
            values = "key:" + key1 + ",eventDescription:" + eventDescription;
        }
        if (App.debug) {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd-HH:mm:ss");
            String time = formatter.format(new java.util.Date());
            values += ",time:" + time + "\r\n";
            UmengKeyChain.get().writeData(values);
            ToastUtil.toastShort(values);// 用于测试日志,正式屏蔽
            LogUtil.e("sendEvent:" + values);
        }
    }

    /**
     * 发送点击事件 带有key 以及多个key值的map
     *
     * @param eventDescription eventDescription
     */
    public void sendEvent(String key1, Map eventDescription) {
        // Map events skip the debug record entirely.
        MobclickAgent.onEvent(App.get(), key1, eventDescription);
    }

    //-> 统计点击事件,以及持续时间

    /**
     * 发送一段时间内的点击事件,例如点击返回,返回300ms
     *
     * @param eventDescription eventDescription
     * @param duration         duration
     */
    public void sendDuration(String key1, String eventDescription, int duration) {
        // With an empty description the duration is dropped. Otherwise
        // sendDuration("back","home",300) sends {value=home} with 300 as the event value.
        if ("".equals(eventDescription)) {
            MobclickAgent.onEvent(App.get(), key1);
        } else {
            Map<String, String> maps = new HashMap<>();
            maps.put("value", eventDescription);
            MobclickAgent.onEventValue(App.get(), key1, maps, duration);
        }
    }

    //-> 页面事件,相当于广告事件,在其标志可以知道其运行时间

    /**
     * 页面事件,适用于广告等只提供started和finished动作的方法
     */
    public void beginPage(String key1) {
        // Null or empty keys are ignored, and endPage applies the same check, so a page is only
        // timed when both calls use the same non-empty key.
        if (key1 != null && !"".equals(key1))
            MobclickAgent.onPageStart(key1); // 统计页面
    }

    public void endPage(String key1) {
        if (key1 != null && !"".equals(key1))
            MobclickAgent.onPageEnd(key1);
    }

    /**
     * 暂时保留,不做使用
     */
    public void trackBeginUMeng(String key1) {
    }

    /**
     * 暂时保留,不做使用
     */
    public void trackEndUMeng(String key1) {
    }

    /**
     * 结束应用事件记录，准备下次启动
     */
    public static void kill() {
        LogUtil.t("Umeng kill");
        // Saves pending statistics, so it must run before the process is terminated.
        MobclickAgent.onKillProcess(App.get());
    }

}

package com.zenvotec.vehicle.scheduling.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.zenvotec.vehicle.scheduling.util.StringUtils;

/**
 * 推送别名管理：登录后以手机号作为别名，手机号为空时清除别名。
 */
public class PushManager {
    private static PushManager instance;
    /**
     * JPush answers each alias call under the sequence it was sent with.
     */
    private int sequence = 0;

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void bindMobile(Context context, String mobile) {
        setAlias(context, mobile);
    }

    /**
     * An empty or null alias deletes the current one.
     */
    public void setAlias(Context context, String alias) {
        sequence++;
        if (StringUtils.isEmpty(alias)) {
            JPushInterface.deleteAlias(context, sequence);
        } else {
            JPushInterface.setAlias(context, sequence, alias);
        }
    }
}

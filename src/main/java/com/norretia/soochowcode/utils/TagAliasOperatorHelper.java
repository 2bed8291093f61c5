/*
 * Forwards alias requests to JPush through one shared instance; a caller fills a TagAliasBean and
 * passes it with a sequence number.
 */
package com.norretia.soochowcode.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets the push alias of this device.
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;

    public static int sequence = 1;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // Only setting an alias is handled, and a null bean or any other action does nothing. The
        // sequence parameter, not the static field, goes to JPush.
        if (bean != null && bean.action == ACTION_SET && bean.isAliasAction) {
            JPushInterface.setAlias(context, sequence, bean.alias);
        }
    }
}

package com.global.sdk.util;

/** Whether the third-party login screen now in use binds the account (true) or logs in (false). */
public class EventUtils {
    private static final EventUtils instance = new EventUtils();
    /**
     * False, meaning log in, until setBind changes it.
     */
    private boolean bind;

    public static EventUtils getIntance() {
        return instance;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}

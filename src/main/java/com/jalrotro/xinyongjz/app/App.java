/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context, such
 * as HttpManager building its base URL, can reach resources; isLogin reads the stored phone
 * number.
 */
package com.jalrotro.xinyongjz.app;

import android.app.Application;

import com.jalrotro.xinyongjz.util.SpUtils;
import com.jalrotro.xinyongjz.util.StringUtils;

public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Signed in once CheckPhoneFragment has stored a phone number.
     */
    public boolean isLogin() {
        return !StringUtils.isEmpty(SpUtils.getString("userPhone"));
    }
}

/*
 * Keeps itself as a process-wide singleton and creates the QDelivery object once in onCreate,
 * which Wow reaches through instance().delivery().
 */
package cc.dorleno.jsfb;

import android.content.Context;

import androidx.multidex.MultiDex;

import cc.dorleno.jsfb.delivery.QDelivery;
import cc.dorleno.jsfb.delivery.QDeliveryHelper;

import com.ixlefen.YWCommonApplication;

public class WowApplication extends YWCommonApplication {
    private QDelivery _delivery;
    private static WowApplication s_instance = null;

    public static WowApplication instance() {
        return s_instance;
    }


    public QDelivery delivery() {
        return _delivery;
    }

    public void onCreate() {
        super.onCreate();

        s_instance = this;
        _delivery = QDeliveryHelper.createDeliveryInstance();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext makes secondary dex classes loadable before
        // onCreate runs.
        MultiDex.install(this);
    }

}

/*
 * An RxJava Subscriber base that logs its lifecycle when it is built with a class and handles some
 * errors for every subscriber. A LoginException logs the account out and opens LoginActivity at
 * most once, guarded by a static flag. A BaseMiaException whose message is "-14" calls
 * AppUpgradeManager.needUpgrade. In debug builds, a RuntimeException that is not a MiaAppException
 * is rethrown; in every other case only the stack trace is printed.
 */
package com.tencent.mia.homevoiceassistant.utils;

import com.tencent.mia.homevoiceassistant.activity.account.LoginActivity;
import com.tencent.mia.homevoiceassistant.app.ActivityUtils;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.manager.AppUpgradeManager;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.miaconnectprotocol.exception.BaseMiaException;
import com.tencent.mia.miaconnectprotocol.exception.LoginException;
import com.tencent.mia.mutils.Log;

import rx.Subscriber;

public class MiaSubscriber<R> extends Subscriber<R> {

    private final static String TAG = MiaSubscriber.class.getSimpleName();
    /**
     * Simple name of the class given to the constructor, used as the log prefix. The no-argument
     * constructor leaves it null, which turns all three log calls off.
     */
    private final String tag;

    public MiaSubscriber(Class cls) {
        tag = cls.getSimpleName();
    }

    public MiaSubscriber() {
        tag = null;
    }

    @Override
    public void onCompleted() {
        if (tag != null) {
            Log.d(TAG, "" + tag + " onCompleted");
        }
    }

    @Override
    public void onError(Throwable e) {
        if (tag != null) {
            Log.w(TAG, "" + tag + " onError " + e);
        }

        if (e instanceof BaseMiaException) {
            if (e instanceof LoginException) {
                // After logout, the static LoginActivity.isAlreadyEnterLogin flag is set before
                // the activity starts, so other requests failing with LoginException at the same
                // time do not open the login page again.
                MiaAccountManager.getSingleton().logout();
                //check if already launch login page
                if (!LoginActivity.isAlreadyEnterLogin) {
                    LoginActivity.isAlreadyEnterLogin = true;
                    ActivityUtils.startActivityAndFinishOther(App.get(), LoginActivity.class);
                }
            } else if (String.valueOf(-14).equals(e.getMessage())) {
                // Reached only when the message text equals "-14" exactly; a null message or any
                // other text does nothing here.
                AppUpgradeManager.getSingleton().needUpgrade();
            }
        }

        // When rethrown, the exception leaves onError and the stack trace below is not printed;
        // checked throwables, MiaAppException and all errors in non-debug builds fall through to
        // printStackTrace.
        if (e instanceof RuntimeException && !(e instanceof AppErrorCode.MiaAppException) && App.debug) {
            throw (RuntimeException) e;
        }
        e.printStackTrace();
    }

    @Override
    public void onNext(R r) {
        if (tag != null) {
            Log.v(TAG, "" + tag + " onNext");
        }
    }
}

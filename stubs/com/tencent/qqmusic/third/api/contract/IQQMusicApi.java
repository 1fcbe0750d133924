/*
 * Stand-in for the QQ Music app's third-party API (the binder interface its service hands to
 * bound apps). The music app is not part of this build: nothing here talks to it. A plain
 * stand-in: only a binder that carries this interface in-process yields an API.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IQQMusicApi extends IInterface {

    /**
     * Runs one API command of the music app with its arguments; the answer carries "code"
     * (0 = success), "error" and "data".
     */
    Bundle execute(String action, Bundle params) throws RemoteException;

    abstract class Stub extends Binder implements IQQMusicApi {
        private static final String DESCRIPTOR = "com.tencent.qqmusic.third.api.contract.IQQMusicApi";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IQQMusicApi asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IQQMusicApi) {
                return (IQQMusicApi) local;
            }
            // A binder from another process gives null here, whereas an AIDL-generated Stub wraps
            // it in a proxy that forwards calls.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

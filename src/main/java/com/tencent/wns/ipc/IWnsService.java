/*
 * Binder stub and proxy for the service interface. Each method has a transaction code, numbered
 * consecutively from FIRST_CALL_TRANSACTION. Proxy writes the interface token and arguments,
 * transacts synchronously and reads the result; Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the implementation and writes the result after
 * writeNoException. Booleans travel as ints 1 or 0, Bundles behind a presence flag, Maps through
 * writeMap and readHashMap, and tickets as Parcelables. A change to a method's code, argument
 * order or types must be made on both sides at once, or each side misreads the other's parcels.
 */
package com.tencent.wns.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;

import java.util.Map;

/**
 * Binder interface of the WNS service (WnsMain), as the client (WnsServiceHost) calls it.
 */
public interface IWnsService extends IInterface {

    boolean ping() throws RemoteException;

    /**
     * Hands over the client's info ("ipc.client.info") and its event Messenger
     * ("ipc.client.notifier").
     *
     * @return the service's pid, Integer.MIN_VALUE when refused
     */
    int setClientInfo(Bundle clientInfo) throws RemoteException;

    /**
     * Runs call cmd with its arguments; the result comes back through the callback.
     */
    void invoke(int cmd, Bundle args, IRemoteCallback callback) throws RemoteException;

    long getWid() throws RemoteException;

    String getStatusInfo() throws RemoteException;

    int getServerState() throws RemoteException;

    Map getLoginedAccounts() throws RemoteException;

    A2Ticket getA2Ticket(String nameAccount) throws RemoteException;

    Map getA2TicketList(String[] nameAccounts) throws RemoteException;

    B2Ticket getB2Ticket(long uin) throws RemoteException;

    Map getConfig() throws RemoteException;

    void setExtraParams(String key, String value) throws RemoteException;

    void setPushState(long uin, boolean pushEnabled, int pushFlag) throws RemoteException;

    void setGuestMode(long uin, boolean guestMode) throws RemoteException;

    int setTimer(String id, long start, long end, boolean wifiOnly) throws RemoteException;

    int removeTimer(String id) throws RemoteException;

    boolean checkTimer(String id) throws RemoteException;

    abstract class Stub extends Binder implements IWnsService {
        private static final String DESCRIPTOR = "com.tencent.wns.ipc.IWnsService";

        /**
         * Codes must stay contiguous: onTransact's range check and its default branch both rely on
         * T_CHECK_TIMER being the last code.
         */
        static final int T_PING = IBinder.FIRST_CALL_TRANSACTION;
        static final int T_SET_CLIENT_INFO = T_PING + 1;
        static final int T_INVOKE = T_PING + 2;
        static final int T_GET_WID = T_PING + 3;
        static final int T_GET_STATUS_INFO = T_PING + 4;
        static final int T_GET_SERVER_STATE = T_PING + 5;
        static final int T_GET_LOGINED_ACCOUNTS = T_PING + 6;
        static final int T_GET_A2 = T_PING + 7;
        static final int T_GET_A2_LIST = T_PING + 8;
        static final int T_GET_B2 = T_PING + 9;
        static final int T_GET_CONFIG = T_PING + 10;
        static final int T_SET_EXTRA = T_PING + 11;
        static final int T_SET_PUSH_STATE = T_PING + 12;
        static final int T_SET_GUEST_MODE = T_PING + 13;
        static final int T_SET_TIMER = T_PING + 14;
        static final int T_REMOVE_TIMER = T_PING + 15;
        static final int T_CHECK_TIMER = T_PING + 16;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the binder lives in this process, queryLocalInterface hands back the Stub itself,
         * so no proxy is made.
         */
        public static IWnsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWnsService) {
                return (IWnsService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the 1 or 0 presence flag written by writeBundle, then the Bundle, or returns null.
         */
        private static Bundle readBundle(Parcel p) {
            return p.readInt() != 0 ? Bundle.CREATOR.createFromParcel(p) : null;
        }

        /**
         * Writes 1 and then the Bundle, or 0 alone for null; readBundle reverses this.
         */
        private static void writeBundle(Parcel p, Bundle b) {
            if (b != null) {
                p.writeInt(1);
                b.writeToParcel(p, 0);
            } else {
                p.writeInt(0);
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the contiguous range go to Binder's default handling before the token
            // is checked.
            if (code < T_PING || code > T_CHECK_TIMER) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws when the parcel's token isn't DESCRIPTOR, so a parcel meant
            // for another interface never reaches the switch.
            data.enforceInterface(DESCRIPTOR);
            // The service's own class loader is set on incoming Bundles so Parcelable values
            // inside them can be resolved when the implementation reads them; Bundles unparcel
            // lazily, so this must happen before they are handed over.
            ClassLoader cl = getClass().getClassLoader();
            switch (code) {
                case T_PING: {
                    boolean re = ping();
                    // writeNoException comes before the result so the proxy's readException finds
                    // the success marker first.
                    reply.writeNoException();
                    reply.writeInt(re ? 1 : 0);
                    return true;
                }
                case T_SET_CLIENT_INFO: {
                    Bundle b = readBundle(data);
                    if (b != null) {
                        b.setClassLoader(cl);
                    }
                    int re = setClientInfo(b);
                    reply.writeNoException();
                    reply.writeInt(re);
                    return true;
                }
                case T_INVOKE: {
                    // Order mirrors Proxy.invoke: command int, Bundle, then callback binder.
                    int cmd = data.readInt();
                    Bundle b = readBundle(data);
                    if (b != null) {
                        b.setClassLoader(cl);
                    }
                    // A null binder yields a null callback; a binder from the same process yields
                    // the local Stub.
                    IRemoteCallback cb = IRemoteCallback.Stub.asInterface(data.readStrongBinder());
                    invoke(cmd, b, cb);
                    reply.writeNoException();
                    return true;
                }
                case T_GET_WID: {
                    long re = getWid();
                    reply.writeNoException();
                    reply.writeLong(re);
                    return true;
                }
                case T_GET_STATUS_INFO: {
                    String re = getStatusInfo();
                    reply.writeNoException();
                    reply.writeString(re);
                    return true;
                }
                case T_GET_SERVER_STATE: {
                    int re = getServerState();
                    reply.writeNoException();
                    reply.writeInt(re);
                    return true;
                }
                case T_GET_LOGINED_ACCOUNTS: {
                    Map re = getLoginedAccounts();
                    reply.writeNoException();
                    // writeMap writes each entry through writeValue, so keys and values must be
                    // types Parcel supports; the proxy rebuilds it as a HashMap.
                    reply.writeMap(re);
                    return true;
                }
                case T_GET_A2: {
                    A2Ticket re = getA2Ticket(data.readString());
                    reply.writeNoException();
                    // A null ticket is written as a null marker, which readParcelable on the proxy
                    // side turns back into null.
                    reply.writeParcelable(re, 0);
                    return true;
                }
                case T_GET_A2_LIST: {
                    Map re = getA2TicketList(data.createStringArray());
                    reply.writeNoException();
                    reply.writeMap(re);
                    return true;
                }
                case T_GET_B2: {
                    B2Ticket re = getB2Ticket(data.readLong());
                    reply.writeNoException();
                    reply.writeParcelable(re, 0);
                    return true;
                }
                case T_GET_CONFIG: {
                    Map re = getConfig();
                    reply.writeNoException();
                    reply.writeMap(re);
                    return true;
                }
                case T_SET_EXTRA: {
                    // Java evaluates arguments left to right, so the first readString is the key
                    // and the second the value.
                    setExtraParams(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case T_SET_PUSH_STATE: {
                    // Left-to-right evaluation makes the three reads happen in the order the proxy
                    // wrote them: long, flag, int.
                    setPushState(data.readLong(), data.readInt() != 0, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case T_SET_GUEST_MODE: {
                    // Reads uin, then the guest flag, matching Proxy.setGuestMode.
                    setGuestMode(data.readLong(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case T_SET_TIMER: {
                    // Again left to right: id, start, end, then the wifiOnly flag as 1 or 0.
                    int re = setTimer(data.readString(), data.readLong(), data.readLong(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(re);
                    return true;
                }
                case T_REMOVE_TIMER: {
                    int re = removeTimer(data.readString());
                    reply.writeNoException();
                    reply.writeInt(re);
                    return true;
                }
                // Only T_CHECK_TIMER can reach here, since every other in-range code has its own
                // case; a new code past T_CHECK_TIMER needs its own case and an updated range
                // check.
                default: {
                    boolean re = checkTimer(data.readString());
                    reply.writeNoException();
                    reply.writeInt(re ? 1 : 0);
                    return true;
                }
            }
        }

        /**
         * Caller-side implementation holding the remote binder; every method goes through call and
         * recycles the reply exactly once.
         */
        private static class Proxy implements IWnsService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Lets each proxy method write its own arguments into the outgoing parcel; a null
             * writer means no arguments.
             */
            private interface Writer {
                void write(Parcel p);
            }

            /** Sends one call and returns the reply parcel (caller recycles it). */
            private Parcel call(int code, Writer writer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (writer != null) {
                        writer.write(data);
                    }
                    // Flags 0 makes the transact synchronous, so the reply is filled when it
                    // returns; readException then rethrows any exception the service wrote.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // On success the reply is handed to the caller, who must read and then recycle
                    // it.
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    // On failure the reply is recycled here before rethrowing, so the caller never
                    // receives one to recycle; the data parcel is always recycled in finally.
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * IWnsService's loader is used when unparcelling Maps and tickets, so classes such as
             * A2Ticket and B2Ticket can be found.
             */
            private ClassLoader loader() {
                return IWnsService.class.getClassLoader();
            }

            @Override
            public boolean ping() throws RemoteException {
                // No arguments; the reply holds one int, nonzero meaning true.
                Parcel r = call(T_PING, null);
                try {
                    return r.readInt() != 0;
                } finally {
                    r.recycle();
                }
            }

            @Override
            public int setClientInfo(final Bundle clientInfo) throws RemoteException {
                Parcel r = call(T_SET_CLIENT_INFO, new Writer() {
                    public void write(Parcel p) {
                        // The Bundle goes with its presence flag, so null is allowed.
                        writeBundle(p, clientInfo);
                    }
                });
                try {
                    return r.readInt();
                } finally {
                    r.recycle();
                }
            }

            @Override
            public void invoke(final int cmd, final Bundle args, final IRemoteCallback callback) throws RemoteException {
                // Writes the command, the Bundle and the callback binder; the reply carries
                // nothing beyond the exception check, so it is recycled at once.
                call(T_INVOKE, new Writer() {
                    public void write(Parcel p) {
                        p.writeInt(cmd);
                        writeBundle(p, args);
                        // A null callback is sent as a null binder, which the stub turns into a
                        // null IRemoteCallback.
                        p.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    }
                }).recycle();
            }

            @Override
            public long getWid() throws RemoteException {
                Parcel r = call(T_GET_WID, null);
                try {
                    return r.readLong();
                } finally {
                    r.recycle();
                }
            }

            @Override
            public String getStatusInfo() throws RemoteException {
                // A null status string written by the stub comes back as null.
                Parcel r = call(T_GET_STATUS_INFO, null);
                try {
                    return r.readString();
                } finally {
                    r.recycle();
                }
            }

            @Override
            public int getServerState() throws RemoteException {
                Parcel r = call(T_GET_SERVER_STATE, null);
                try {
                    return r.readInt();
                } finally {
                    r.recycle();
                }
            }

            @Override
            public Map getLoginedAccounts() throws RemoteException {
                Parcel r = call(T_GET_LOGINED_ACCOUNTS, null);
                try {
                    // Read with readHashMap, so the caller gets a HashMap, or null when the stub
                    // wrote a null map.
                    return r.readHashMap(loader());
                } finally {
                    r.recycle();
                }
            }

            @Override
            public A2Ticket getA2Ticket(final String nameAccount) throws RemoteException {
                Parcel r = call(T_GET_A2, new Writer() {
                    public void write(Parcel p) {
                        p.writeString(nameAccount);
                    }
                });
                try {
                    // Returns null when the stub wrote a null ticket.
                    return r.readParcelable(loader());
                } finally {
                    r.recycle();
                }
            }

            @Override
            public Map getA2TicketList(final String[] nameAccounts) throws RemoteException {
                Parcel r = call(T_GET_A2_LIST, new Writer() {
                    public void write(Parcel p) {
                        // A null array is allowed; writeStringArray marks it so createStringArray
                        // on the stub returns null.
                        p.writeStringArray(nameAccounts);
                    }
                });
                try {
                    return r.readHashMap(loader());
                } finally {
                    r.recycle();
                }
            }

            @Override
            public B2Ticket getB2Ticket(final long uin) throws RemoteException {
                Parcel r = call(T_GET_B2, new Writer() {
                    public void write(Parcel p) {
                        p.writeLong(uin);
                    }
                });
                try {
                    // Only the uin long is sent; a null ticket comes back as null.
                    return r.readParcelable(loader());
                } finally {
                    r.recycle();
                }
            }

            @Override
            public Map getConfig() throws RemoteException {
                Parcel r = call(T_GET_CONFIG, null);
                try {
                    return r.readHashMap(loader());
                } finally {
                    r.recycle();
                }
            }

            @Override
            public void setExtraParams(final String key, final String value) throws RemoteException {
                // Key then value, matching the two readString calls in the stub.
                call(T_SET_EXTRA, new Writer() {
                    public void write(Parcel p) {
                        p.writeString(key);
                        p.writeString(value);
                    }
                }).recycle();
            }

            @Override
            public void setPushState(final long uin, final boolean pushEnabled, final int pushFlag) throws RemoteException {
                call(T_SET_PUSH_STATE, new Writer() {
                    public void write(Parcel p) {
                        p.writeLong(uin);
                        // The boolean goes as 1 or 0 between uin and flag, the order the stub
                        // reads.
                        p.writeInt(pushEnabled ? 1 : 0);
                        p.writeInt(pushFlag);
                    }
                }).recycle();
            }

            @Override
            public void setGuestMode(final long uin, final boolean guestMode) throws RemoteException {
                call(T_SET_GUEST_MODE, new Writer() {
                    public void write(Parcel p) {
                        p.writeLong(uin);
                        // uin first, then guestMode as 1 or 0.
                        p.writeInt(guestMode ? 1 : 0);
                    }
                }).recycle();
            }

            @Override
            public int setTimer(final String id, final long start, final long end, final boolean wifiOnly) throws RemoteException {
                Parcel r = call(T_SET_TIMER, new Writer() {
                    public void write(Parcel p) {
                        p.writeString(id);
                        p.writeLong(start);
                        p.writeLong(end);
                        // Field order must match the stub: id, start, end, wifiOnly.
                        p.writeInt(wifiOnly ? 1 : 0);
                    }
                });
                try {
                    return r.readInt();
                } finally {
                    r.recycle();
                }
            }

            @Override
            public int removeTimer(final String id) throws RemoteException {
                Parcel r = call(T_REMOVE_TIMER, new Writer() {
                    public void write(Parcel p) {
                        p.writeString(id);
                    }
                });
                try {
                    return r.readInt();
                } finally {
                    r.recycle();
                }
            }

            @Override
            public boolean checkTimer(final String id) throws RemoteException {
                Parcel r = call(T_CHECK_TIMER, new Writer() {
                    public void write(Parcel p) {
                        p.writeString(id);
                    }
                });
                try {
                    // The stub writes 1 or 0; any nonzero value reads as true.
                    return r.readInt() != 0;
                } finally {
                    r.recycle();
                }
            }
        }
    }
}

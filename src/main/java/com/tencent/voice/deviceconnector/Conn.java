/*
 * Singleton hub that works in two directions. create builds dynamic proxies whose calls become
 * Call objects, sent over pipes described by cached RemoteMethod data. registerLocalService
 * records handler methods keyed by message class, so that onRequest can dispatch incoming messages
 * to them. The RedundancyCache and AdaptorFactory held here are shared by every RemoteMethod this
 * instance builds. lan and wan return the pipe client singletons.
 */
package com.tencent.voice.deviceconnector;

import com.tencent.voice.deviceconnector.annotation.LocalService;
import com.tencent.voice.deviceconnector.calladaptors.AdaptorFactory;
import com.tencent.voice.deviceconnector.pipes.nearfield.lan.LanPipeClient;
import com.tencent.voice.deviceconnector.pipes.wan.WanPipeClient;
import com.tencent.voice.deviceconnector.redundancy.RedundancyCache;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Conn {
    /**
     * Maps each registered service instance to its handlers, keyed by the handled message class.
     * The outer map is concurrent; each inner HashMap is filled before it is stored and is only
     * read afterwards.
     */
    private ConcurrentHashMap<Object, HashMap<Class, LocalMethod>> callbackServices =
            new ConcurrentHashMap();

    /**
     * Keeps built RemoteMethods by Method, so later calls reuse the parsed annotations instead of
     * parsing again.
     */
    private ConcurrentHashMap<Method, RemoteMethod> remoteServiceCache = new ConcurrentHashMap();
    private RedundancyCache cache = new RedundancyCache();

    private AdaptorFactory adaptorFactory;

    private static Singleton<Conn> singleton = new Singleton<Conn>() {

        @Override
        protected Conn create() {
            return new Conn();
        }
    };

    private Conn() {
        adaptorFactory = new AdaptorFactory();
    }

    public static Conn getInstance() {
        return singleton.get();
    }

    public LanPipeClient lan() {
        return LanPipeClient.getInstance();
    }

    public WanPipeClient wan() {
        return WanPipeClient.getInstance();
    }

    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[] { service }, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Object methods such as toString run on the handler itself, with no remote send.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                } else {
                    RemoteMethod remoteMethod = Conn.this.loadServiceMethod(method);
                    Call call = new Call(args, remoteMethod);
                    // The proxy returns whatever the adaptor chosen for the method's return type
                    // makes of the Call.
                    return remoteMethod.callAdaptor.adapt(call);
                }
            }
        });
    }

    /**
     * Two threads that miss the cache together may each build one, and the later put wins. A
     * Builder exception, for a wrong parameter count or a void return, propagates to the proxy
     * caller and nothing is cached.
     */
    private RemoteMethod loadServiceMethod(Method method) throws Exception {
        RemoteMethod remoteMethod = this.remoteServiceCache.get(method);
        if (remoteMethod == null) {
            remoteMethod = (new RemoteMethod.Builder(method, this)).build();
            this.remoteServiceCache.put(method, remoteMethod);
        }
        return remoteMethod;
    }

    AdaptorFactory getAdaptorFactory() {
        return adaptorFactory;
    }

    public RedundancyCache getCache() {
        return cache;
    }

    /**
     * Only interfaces the class declares directly are scanned. Every method of an annotated
     * interface must take a parameter, because parameter type 0 is read, and a no-arg method
     * throws ArrayIndexOutOfBoundsException. Methods sharing a first parameter type keep whichever
     * was put last. A service with no handlers is not stored.
     */
    public void registerLocalService(Object serviceInst) {
        HashMap<Class, LocalMethod> callbackMethods = new HashMap<>();
        Class[] interfaces = serviceInst.getClass().getInterfaces();
        if (interfaces != null) {
            for (Class clazz : interfaces) {
                if (clazz.getAnnotation(LocalService.class) != null) {
                    for (Method method : clazz.getMethods()) {
                        Class paramClass = method.getParameterTypes()[0];
                        LocalMethod serviceMethod = (new LocalMethod.Builder()).setMethod(method, serviceInst).build();
                        callbackMethods.put(paramClass, serviceMethod);
                    }
                }
            }
        }
        if (!callbackMethods.isEmpty()) {
            callbackServices.put(serviceInst, callbackMethods);
        }
    }

    /**
     * Removal matches the exact instance that was registered.
     */
    public void unregisterCallbackService(Object callbackService) {
        callbackServices.remove(callbackService);
    }

    /**
     * Every registered service is checked against the exact message class. Each match runs its
     * method, and if no service has one a single null is replied, so with several matching services
     * the callback can fire more than once.
     */
    public void onRequest(Object localMessage, final LocalMethod.LocalMethodCallback callback) {
        // Matching uses getClass, so a subclass of a handled message type finds no handler. A null
        // message throws here.
        Class messageClass = localMessage.getClass();
        boolean handled = false;
        Iterator<Map.Entry<Object, HashMap<Class, LocalMethod>>> iterator = callbackServices.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, HashMap<Class, LocalMethod>> entry = iterator.next();
            HashMap<Class, LocalMethod> methods = entry.getValue();
            LocalMethod localMethod = methods.get(messageClass);
            if (localMethod != null) {
                handled = true;
                localMethod.execute(localMessage, callback);
            }
        }
        if (!handled) {
            new Exception("Cannot find localMessage " + messageClass + " for \n " + localMessage).printStackTrace();
            if (callback != null) {
                // The null reply goes through ConnThreadPool.on(0), the same route LocalMethod
                // uses for results.
                ConnThreadPool.on(0).execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReturn(null);
                    }
                });
            }
        }
    }
}

/*
 * Picks a CallAdaptor from a method's return type: a parameterized type is looked up by its raw
 * class, and any other type gets the synchronous adaptor.
 */
package com.tencent.voice.deviceconnector.calladaptors;

import com.tencent.voice.deviceconnector.Call;
import com.tencent.voice.deviceconnector.CallAdaptor;
import com.tencent.voice.deviceconnector.utils.ReflectUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import rx.Observable;

public class AdaptorFactory {

    /**
     * Keyed by exact raw class; filled in the constructor and only read afterwards.
     */
    private HashMap<Class, CallAdaptor> adaptorHashMap = new HashMap<>();

    public AdaptorFactory() {
        adaptorHashMap.put(Call.class, new AsyncCallAdaptor());
        adaptorHashMap.put(Observable.class, new RxCallAdaptor());
        adaptorHashMap.put(Object.class, new SyncCallAdaptor());
    }

    public CallAdaptor<?> getAdaptor(Type returnType) throws Exception {
        CallAdaptor callAdaptor = null;
        if (returnType instanceof ParameterizedType) { // Call、Observable
            Class<?> rawType = ReflectUtils.getRawType(returnType);
            // The lookup is by exact class, so a raw class other than Call or Observable, such as
            // List<String>, yields null rather than the Object fallback.
            callAdaptor = adaptorHashMap.get(rawType);
        } else {
            callAdaptor = adaptorHashMap.get(Object.class);
        }
        return callAdaptor;
    }


}

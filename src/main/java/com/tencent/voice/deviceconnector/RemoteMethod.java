/*
 * Holds what a proxied service method needs on each call: its pipes, redundancy settings, timeout,
 * retry count and call adaptor. Builder reads these from the ConnRemote annotation. It rejects
 * methods that do not have exactly one parameter or that return void, and it picks the call
 * adaptor from the generic return type through the Conn's AdaptorFactory. build copies the parsed
 * fields and adds the Conn's shared RedundancyCache.
 */
package com.tencent.voice.deviceconnector;

import com.tencent.voice.deviceconnector.annotation.ConnRemote;
import com.tencent.voice.deviceconnector.pipes.nearfield.lan.LanPipeClient;
import com.tencent.voice.deviceconnector.pipes.wan.WanPipeClient;
import com.tencent.voice.deviceconnector.redundancy.BaseRedundancyPipeAdaptor;
import com.tencent.voice.deviceconnector.redundancy.RedundancyCache;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

class RemoteMethod {
    private static final boolean CHECK_PARAM_TYPE = false;

    CallAdaptor<?> callAdaptor;
    /**
     * The primary pipe receives every main request. The second pipe is only a retry target, and
     * the redundancy pipe gets a callback-less copy before the main send.
     */
    BaseRedundancyPipeAdaptor primaryPipeAdaptor;
    BaseRedundancyPipeAdaptor secondPipeAdapter;
    BaseRedundancyPipeAdaptor redundancyPipe;

    RedundancyCache cache;

    Class redundancyClass;
    int timeout;
    /**
     * Number of resends allowed per request before onFailure reaches the caller.
     */
    int retryTimes;

    public static class Builder {
        private final Conn conn;
        Annotation[] annotations;
        Method method;
        CallAdaptor<?> callAdaptor;
        BaseRedundancyPipeAdaptor primaryPipeAdaptor;
        BaseRedundancyPipeAdaptor secondPipeAdaptor;
        BaseRedundancyPipeAdaptor redundancyPipe;
        Class redundancyClass;
        int timeout;
        int retryTimes;

        /**
         * All three parsers run here, before build. An exception from the parameter or return
         * check aborts construction, so no RemoteMethod is produced.
         */
        public Builder(Method method, Conn conn) throws Exception {
            this.annotations = method.getAnnotations();
            this.method = method;
            this.conn = conn;
            parseAnnotations(method);
            parseParamsType(method);
            parseReturnType(method);
        }

        public RemoteMethod build() {
            RemoteMethod remoteMethod = new RemoteMethod();
            remoteMethod.callAdaptor = callAdaptor;
            remoteMethod.primaryPipeAdaptor = primaryPipeAdaptor;
            remoteMethod.secondPipeAdapter = secondPipeAdaptor;
            remoteMethod.redundancyPipe = redundancyPipe;
            remoteMethod.cache = conn.getCache();
            remoteMethod.redundancyClass = redundancyClass;
            remoteMethod.timeout = timeout;
            remoteMethod.retryTimes = retryTimes;
            return remoteMethod;
        }

        private void parseAnnotations(Method method) {
            ConnRemote serviceAnnotation = method.getAnnotation(ConnRemote.class);
            // Without ConnRemote, the method has no pipe, a zero timeout and zero retries. A call
            // then throws NullPointerException when it reaches the primary pipe.
            if (serviceAnnotation == null) {
                new Exception("missing ConnRemote").printStackTrace();
            } else {
                // 0: WAN only, 1: LAN only, 2: LAN redundancy plus WAN
                switch (serviceAnnotation.mode()) {
                    case 0:
                        initPipeAdapter(serviceAnnotation.pipeTag());
                        break;

                    // In LAN-only mode there is no second pipe, so a failure on the LAN pipe
                    // retries on that same pipe.
                    case 1:
                        primaryPipeAdaptor = LanPipeClient.getInstance().getPipe();
                        break;

                    // Here the LAN pipe only receives the redundancy copy, while the WAN pipe
                    // named by pipeTag carries the main request and its reply.
                    case 2:
                        redundancyPipe = LanPipeClient.getInstance().getPipe();
                        redundancyClass = serviceAnnotation.redundancyClass();
                        initPipeAdapter(serviceAnnotation.pipeTag());
                        break;
                }

                // Timeout and retries are read for every mode. A mode value the switch does not
                // handle leaves all pipes null.
                timeout = serviceAnnotation.requestTimeout();
                retryTimes = serviceAnnotation.retryTimes();
            }
        }

        /**
         * With no tag, WanPipeClient is asked for a pipe with null. One tag sets only the primary.
         * Two or more tags make the first the primary and the second the retry target, so tags {a,
         * b, c} give primary a, second b, and c is ignored.
         */
        private void initPipeAdapter(String[] tag) {
            if (tag.length == 0) {
                primaryPipeAdaptor = WanPipeClient.getInstance().getPipe(null);
            } else if (tag.length == 1) {
                primaryPipeAdaptor = WanPipeClient.getInstance().getPipe(tag[0]);
            } else {
                primaryPipeAdaptor = WanPipeClient.getInstance().getPipe(tag[0]);
                secondPipeAdaptor = WanPipeClient.getInstance().getPipe(tag[1]);
            }
        }

        /**
         * Only the parameter count is checked here.
         */
        private void parseParamsType(Method method) throws Exception {
            Type[] paramTypeList = method.getGenericParameterTypes();
            if (paramTypeList.length != 1) {
                throw new Exception("Conn support one param");
            }
        }

        /**
         * Only void itself is rejected. The full generic return type, with its type arguments, is
         * handed to AdaptorFactory to choose the adaptor.
         */
        private void parseReturnType(Method method) throws Exception {
            Type returnType = method.getGenericReturnType();

            if (returnType == void.class) {
                throw new Exception("Service methods cannot return void.");
            }

            callAdaptor = conn.getAdaptorFactory().getAdaptor(returnType);
        }
    }

    private static boolean hasUnresolvableType(Type type) {
        String className;
        if (type instanceof Class) {
            return false;
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType)type;

            for(Type typeArgument : parameterizedType.getActualTypeArguments()) {
                if (hasUnresolvableType(typeArgument)) {
                    return true;
                }
            }
            return false;
        } else if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType)type).getGenericComponentType());
        } else if (type instanceof TypeVariable) {
            return true;
        } else if (type instanceof WildcardType) {
            return true;
        } else {
            className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + className);
        }
    }
}

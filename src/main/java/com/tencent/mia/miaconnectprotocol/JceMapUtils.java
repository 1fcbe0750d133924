/*
 * Provides two-way lookup between command numbers and request classes. The static block adds
 * commands 1 and 2 for NearEchoReq and NearEchoResp to JceCmdMap.requestMap, which first triggers
 * JceCmdMap's own initialisation. It then copies every entry into concurrent forward and reverse
 * maps.
 */
package com.tencent.mia.miaconnectprotocol;

import com.tencent.mia.miaconnectprotocol.near.NearEchoReq;
import com.tencent.mia.miaconnectprotocol.near.NearEchoResp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JceMapUtils {
    private static ConcurrentHashMap<Integer, Class> requestMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Class, Integer> requestReverseMap = new ConcurrentHashMap<>();

    static {
        JceCmdMap.requestMap.put(1, NearEchoReq.class);
        JceCmdMap.requestMap.put(2, NearEchoResp.class);
        registerRequestTypeMap(JceCmdMap.requestMap);
    }

    /**
     * register all request types by cmd, plus the reverse lookup from type to cmd
     */
    private static void registerRequestTypeMap(HashMap<Integer, Class> requestTypeMap) {
        for (Map.Entry<Integer, Class> entry : requestTypeMap.entrySet()) {
            requestMap.put(entry.getKey(), entry.getValue());
            // If two commands share a class, the reverse entry keeps whichever one the HashMap
            // iteration visits last.
            requestReverseMap.put(entry.getValue(), entry.getKey());
        }
    }

    public static int getRequestCmd(Class cls) {
        Integer cmd = requestReverseMap.get(cls);
        if (cmd == null) { // if data is null, it should throw exception
            throw new RuntimeException("Cmd of " + cls + " not found!");
        }
        return cmd;
    }

    public static Class getRequestType(int cmd) {
        // Zero and negative commands return null without a lookup; a positive command with no
        // registered class throws.
        if (cmd > 0) {
            Class clazz = requestMap.get(cmd);
            if (clazz == null) {
                throw new RuntimeException("Class of cmd " + cmd + " not found!");
            } else {
                return clazz;
            }
        } else {
            return null;
        }
    }
}

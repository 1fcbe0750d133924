package com.selrevo.method.call.lib.record;

/**
 * Record of a call made from instrumented code: name, owner, descriptor and arguments only.
 */
public class InvokeMethodInfo extends MethodInfo {
}

/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): an answer of the operator's account service.
 */
package cn.com.chinatelecom.account.lib.model;

public class UserDeviceInfoResModel {
    public int result;
    public String msg;

    public UserDeviceInfoResModel(int result, String msg) {
        this.result = result;
        this.msg = msg;
    }
}

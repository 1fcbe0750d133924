/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the sign-in result handed to AuthResultListener.
 */
package cn.com.chinatelecom.account.lib.model;

public class AuthResultModel {
    public int result = -1;
    public String msg;
    public String accessToken;
    public String openId;

    @Override
    public String toString() {
        return "AuthResultModel{result=" + result + ", msg=" + msg + ", openId=" + openId + "}";
    }
}

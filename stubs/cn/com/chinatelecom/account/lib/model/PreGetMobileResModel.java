/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the gateway's answer to a pre-fetch of the phone number.
 */
package cn.com.chinatelecom.account.lib.model;

public class PreGetMobileResModel {
    public int result = -1;
    public String msg;
    public String accessCode;
}

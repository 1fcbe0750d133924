/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): a pre-fetched access code of the phone number.
 */
package cn.com.chinatelecom.account.lib.model;

public class CodeResultModel {
    public String acode;
    public String number;
    public String operatorType;
    public long mExpiredTime;
    public long mSaveTime;
}

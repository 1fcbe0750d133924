/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the first pre-fetch attempt, kept for the sign-in report.
 */
package cn.com.chinatelecom.account.lib.model;

public class UploadMessage {
    public String code = "";
    public String codeMsg = "";
    public String codeResult = "";
    public String isSwitch = "";
    public String time = "";
}

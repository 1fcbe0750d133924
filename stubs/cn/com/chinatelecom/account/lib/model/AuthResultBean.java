/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the sign-in result as the auth pages report it, before it becomes an
 * AuthResultModel.
 */
package cn.com.chinatelecom.account.lib.model;

public class AuthResultBean {
    public int result = -1;
    public String msg;
    public String accessToken;
    public String openId;
    public String desenPhone;
    public String status;

    public static AuthResultModel toAuthResultModel(AuthResultBean bean) {
        if (bean == null) {
            return null;
        }
        AuthResultModel model = new AuthResultModel();
        model.result = bean.result;
        model.msg = bean.msg;
        model.accessToken = bean.accessToken;
        model.openId = bean.openId;
        return model;
    }
}

/*
 * Static lookup table from WNS result codes to readable error descriptions, filled once when the
 * class loads. WnsServiceImpl uses it to add text to send-failure messages.
 */
package com.tencent.mia.wns;

import java.util.HashMap;

public class WnsErrorCode {
  /**
   * Entries are written only in the static initializer below.
   */
  static HashMap<Integer, String> errorCode = new HashMap<>();

  static {
    errorCode.put(0, "请求成功");
    errorCode.put(1, "调用接口参数错误");
    errorCode.put(2, "网络连接失败");
    errorCode.put(3, "网络连接超时");
    errorCode.put(4, "数据发送失败");
    errorCode.put(5, "数据发送超时");
    errorCode.put(6, "数据接收失败");
    errorCode.put(7, "数据接收超时");
    errorCode.put(8, "待发送的数据打包失败");
    errorCode.put(9, "接收到的数据解包失败");
    errorCode.put(10, "系统错误");
    errorCode.put(11, "后台服务错误");
    errorCode.put(12, "请求已经取消");
    errorCode.put(13, "快速验证模式");
    errorCode.put(14, "设备无网络");
    errorCode.put(10000, "开发商server大量失败导致过载，一般可能是配置的路由不通，或是配置的超时太短引发大量超时后过载");
    errorCode.put(10001, "开发商server 接收业务回包超时");
    errorCode.put(10002, "开发商server 主动关闭链接");
    errorCode.put(10003, "解析开发商server回包失败");

    errorCode.put(10100, "sdk验证失败，验证app的bundle id (ios) 或签名(android) 失败");
    errorCode.put(10101, "cmd不符合命名规范");
    errorCode.put(10102, "cmd路由失败，对应的cmd没有在管理台配置路由");
  }

  /**
   * Returns null for any code not put above, for example 15 or a negative code.
   */
  public static String getErrorMsg(int code) {
    return errorCode.get(code);
  }
}

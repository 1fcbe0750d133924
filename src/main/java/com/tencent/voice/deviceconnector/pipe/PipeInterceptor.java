package com.tencent.voice.deviceconnector.pipe;

/**
 * S and T may be the same type. The pipes here use PipeInterceptor<X, X>.
 */
public interface PipeInterceptor<S, T> {

    /**
     * 对 S 类型的消息进行处理, 返回 T 类型
     */
    T proceedRecvMessage(S message);

	/**
	 * 对 T 类型的消息反向处理, 恢复 S 类型, 用于发送
	 */
    S proceedSendMessage(T message);
}

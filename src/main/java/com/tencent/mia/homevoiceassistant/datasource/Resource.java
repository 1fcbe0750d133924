/*
 * Wrapper that pairs loaded data with a load state code, an optional message and a has-more flag.
 * The factory methods pick the state, and the private constructor forces callers to use them.
 * status, data and message are final, while isHasMore stays mutable.
 */
package com.tencent.mia.homevoiceassistant.datasource;

public class Resource<T> {
    //数据加载状态
    public static final int LOADING = 10000;  //加载中
    /**
     * Numeric order does not match load order: MORE_ADD (20000) is below SUCCEED (30000), so
     * compare codes by equality, not by range.
     */
    public static final int SUCCEED = 30000;  //加载成功
    public static final int MORE_ADD = 20000; //加载更多数据
    public static final int ERROR = 40000;    //加载失败
    public static final int NOTHING = 50000;  //数据为空

    //数据加载状态
    public final int status;
    //加载的数据
    public final T data;
    //返回的错误信息
    public final String message;
    //是否还有更多数据
    public boolean isHasMore = false;

    private Resource(int status, T data, String message, boolean isHasMore) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.isHasMore = isHasMore;
    }


    public static <T> Resource<T> success(T data, boolean isHasMore) {
        return new Resource<>(SUCCEED, data, null,  isHasMore);
    }

    /**
     * error, loading and nothing always set isHasMore to true; only the success and moreSucceed
     * forms take it from the caller.
     */
    public static <T> Resource<T> error(String msg,  T data) {
        return new Resource<>(ERROR, data, msg, true);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(LOADING, data, null, true);
    }

    public static <T> Resource<T> moreSucceed(T data,  boolean isHasMore) {
        return new Resource<>(MORE_ADD, data, null, isHasMore);
    }




    public static <T> Resource<T> success(T data, String msg, boolean isHasMore) {
        return new Resource<>(SUCCEED, data, msg, isHasMore);
    }


    public static <T> Resource<T> loading(T data, String msg) {
        return new Resource<>(LOADING, data, msg, true);
    }
    public static <T> Resource<T> nothing(T data, String msg) {
        return new Resource<>(NOTHING, data, msg, true);
    }

    public static <T> Resource<T> moreSucceed(T data, String msg, boolean isHasMore) {
        return new Resource<>(MORE_ADD, data, msg, isHasMore);
    }

}

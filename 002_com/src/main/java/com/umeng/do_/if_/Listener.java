package com.umeng.do_.if_;

/**
 * Callbacks for a tracked operation; onFail carries a numeric code and reason.
 */
public interface Listener {

    /**
     * 监听开始
     */
    void onStart();

    /**
     * 报告处理进度
     */
    void onProgress(int percentage);

    /**
     * 监听失败
     * 
     * @param reason 原因
     */
    void onFail(int code, String reason);

}

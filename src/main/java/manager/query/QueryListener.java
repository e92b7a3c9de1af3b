package manager.query;

/**
 * 网络查询状态
 */

public interface QueryListener {

    /**
     * 出错回调
     */
    void onError(int error_id);

    /**
     * 查询完成回调，即没有错误信息。
     *
     */
    void onComplete();
}

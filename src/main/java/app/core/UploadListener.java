package app.core;

public interface UploadListener {

    /**
     * 上傳成功取得之結果.
     * @param s 字符.
     */
    void onResult(String s);

    /**
     * 錯誤之訊息.
     * @param s 字符.
     */
    void onError(String s);
}

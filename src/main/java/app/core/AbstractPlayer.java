package app.core;

/**
 * 抽象聲音播放器.
 */
public abstract class AbstractPlayer {

    /**
     * 是否允許播放.
     */
    private boolean enabled = true;

    /**
     * 聲音資料, 第一維為編號, 第二維為資料.
     */
    private byte[][] data = new byte[0][];


    /**
     * 利用Constructor將要播放之聲音資料儲存之.
     * @param data 儲存聲音資料.
     */
    public AbstractPlayer(byte[][] data) {
    	this.data = data;
    }

    /**
     * 取得目前data之長度大小.
     * @return int 編號的長度.
     */
    public int getSize() {
        return data.length;
    }

    /**
     * 取得指定編號之聲音資料.
     * @param indx 編號.
     * @return byte[] 原始資料, 編號超出範圍時為null.
     */
    public byte[] getItem(int indx) {
        return (indx >= 0 && indx < data.length) ? data[indx] : null;
    }

    /**
     * Return the original data.
     * @return byte[][] 依據編號之原始資料.
     */
    public byte[][] getData() {
        return data;
    }

    /**
     * 取得正在演奏的index.
     * @return int 正在演奏的index.
     */
    public abstract int getIndex();

    /**
     * 聲音是否允許播放.
     * @return boolean 是否允許播放.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 詢問是否正在演奏聲音.
     * @return boolean 是否正在播放聲音.
     */
    public abstract boolean isPlaying();

    /**
     * 釋放System資源.
     */
    public abstract void release();

    /**
     * 播放之(編號).
     * @param indx 編號.
     */
    public void play(int indx) {
        play(indx, 1, true);
    }

    /**
     * 依編號播放之.
     * @param indx 編號.
     * @param loop 重複播放次數.
     * @param force 強制播放.
     */
    public abstract void play(int indx, int loop, boolean force);

    /**
     * 重設本演奏.
     */
    public abstract void reset();

    /**
     * Set if enabled.
     * 設定是否開啟聲音.
     * 
     * @param b true if you want to enable it. 開啟則true.
     */
    public void setEnabled(boolean b) {
        enabled = b;

        if (!enabled) {
            onDisabled();
        }
    }

    /**
     * Seek to specific index.
     * 強制尋找.
     * 
     * @param offset 偏移量.
     */
    public abstract void seek(int offset);

    /**
     * 聲音被停用時執行之.
     */
    public abstract void onDisabled();
}

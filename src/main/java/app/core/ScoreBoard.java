/*
 * Turns the menu into a leaderboard with four entries: local ranking, online ranking, personal
 * data and upload notes. Each entry opens a BackForm that returns here. Scores live in a six-slot
 * array whose top five persist in preferences, and setScore merges in a new result. The online
 * entry queues a signed payload on an HttpSender and shows a waiting alert until the sender calls
 * back through onResult or onError.
 */
package app.core;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * 通用選單,可將分數顯示進排行榜.
 */
public class ScoreBoard extends MenuList implements SelectionListener,
        UploadListener {

    /**
     * 偏好設定之儲存.
     */
    private Preferences prefs;

    /**
     * 儲存分數, 最後一格放入本次分數.
     */
    private int[] scores = {0, 0, 0, 0, 0, 0};

    /**
     * 陣列排列.
     */
    private static short[] permutations = {1234, 1243, 1324, 1342, 1423, 1432,
            2134, 2143, 2314, 2341, 2413, 2431, 3124, 3142, 3214, 3241, 3412,
            3421, 4123, 4132, 4213, 4231, 4312, 4321};

    /**
     * 本機的分數.
     */
    private static final String LOCAL_KEY = "_local";

    /**
     * 暱稱之儲存鍵.
     */
    private static final String NAME_KEY = "_name";

    /**
     * 線上的分數.
     */
    private static final String ONLINE_KEY = "_online";

    /**
     * 門號之儲存鍵.
     */
    private static final String PHONE_KEY = "_phone";

    /**
     * 上傳網址.
     */
    private static final String UPLOAD_URL =
            "http://www.gamezone.example/score/upload.score";

    /**
     * 更新資料中的提示訊息.
     */
    private Alert updatingAlert;

    /**
     * 上傳的種子.
     */
    private String seed;

    /**
     * Form for uploading information.
     * 上傳的訊息之表單.
     */
    private BackForm uploadInfoForm;

    /**
     * 上傳資訊時的item.
     */
    private String uploadInfoItem = "上傳說明";

    /**
     * The upload agent. 上傳代理.
     */
    private HttpSender sender;

    /**
     * Local scores form. 本機中之成績.
     */
    private BackForm localScoresForm;

    /**
     * 本機中的item.
     */
    private String localItem = "本機排行";

    /**
     * The name field. 名稱.
     */
    private TextField nameField;

    /**
     * Online scores form. 線上成績.
     */
    private BackForm onlineForm;

    /**
     * 線上的item.
     */
    private String onlineItem = "線上排行";

    /**
     * 電話.
     */
    private TextField phoneField;

    /**
     * My Data Form. 我的資料.
     */
    private BackForm myDataForm;

    /**
     * 我的資料item.
     */
    private String myDataItem = "我的資料";

    /**
     * Constructor of ScoreBoard. 排行榜之建構.
     * 
     * @param c game controller. 控制遊戲的連絡物件.
     * @param r Return to this form. 回應的格式.
     * @param s Seed of online score secure token. 上線成績傳輸之安全token.
     */
    public ScoreBoard(GameController c, Displayable r, String s) {
        super("排行榜", c.getDisplay(), r, c.getMenuOkCommand(), c
                .getMenuBackCommand());
        setListener(this);

        setBackCommandEnabled(true);
        setOkCommandEnabled(true);

        // Init prefs. 初始化偏好設定.
        prefs = c.getPrefs();

        // Init seed. 初始化種子.
        seed = s;

        // Init http sender. 初始化上傳代理.
        sender = new HttpSender(UPLOAD_URL, this);

        // Init Local scores form. 將local score早現形式初始化.
        localScoresForm = new BackForm(localItem, getDisplay(), this, c
                .getOkCommand(), c.getBackCommand());
        // Item 0 of this form is the latest-score line and items 1 to 5 are the ranks. setScore
        // overwrites them by these positions.
        localScoresForm.append(new StringItem("您本次得0分\n", null));
        // Only slots 0 to 4 are loaded, from keys _local1 to _local5. The last slot stays free for
        // the next result.
        for (int i = 1; i < scores.length; i++) {
            scores[i - 1] = prefs.getInt(LOCAL_KEY + i, 0);

            localScoresForm.append(new StringItem("第" + i + "名:"
                    + scores[i - 1] + "分\n", null));
        }

        // Init online score form. 將線上成績模式化.
        onlineForm = new BackForm(onlineItem, getDisplay(), this, c
                .getOkCommand(), c.getBackCommand());
        // Item 0 is a placeholder that onResult and onError replace with the stored ranking or
        // this failure text.
        onlineForm.append(new StringItem("更新失敗,請確認您的GPRS連線已經開啟,"
                + "並且允許遊戲存取網路", null));

        updatingAlert = new Alert("線上排行", "更新資料中,請稍候...", null, null);
        // FOREVER keeps the alert up until a callback switches screens, and its isShown() tells
        // the callbacks whether the user is still waiting.
        updatingAlert.setTimeout(Alert.FOREVER);

        // Init my data form. 初始者資料之模式化.
        myDataForm = new BackForm(myDataItem, getDisplay(), this, c
                .getOkCommand(), c.getBackCommand());

        nameField = new TextField("暱稱", prefs.getString(NAME_KEY, "N/A"),
                10, TextField.ANY);
        phoneField = new TextField("門號", prefs.getString(PHONE_KEY,
                "0000000000"), 10, TextField.PHONENUMBER);

        myDataForm.append(nameField);
        myDataForm.append(phoneField);

        // Init upload info form. 初始化上傳訊息模式化.
        uploadInfoForm = new BackForm(uploadInfoItem, getDisplay(), this, c
                .getOkCommand(), c.getBackCommand());
        uploadInfoForm.append(new StringItem("玩家分數排行榜將公佈於Gamezone活動網頁, "
                + "請踴躍上傳! 還有好康活動等你A獎品.\n詳情請上:\n"
                + "http://www.gamezone.example", null));

        // Add all menu items. 將所有選單item列出.
        appendUnique(localItem, null);
        appendUnique(onlineItem, null);
        appendUnique(myDataItem, null);
        appendUnique(uploadInfoItem, null);
    }

    /**
     * 當指令作用時之行為.
     * 
     * @param c Command object. 指令作用到之物件.
     * @param d Displayable object. 指令顯示到之物件.
     */
    public void commandAction(Command c, Displayable d) {
        // Every command reaching this menu first puts the current nickname and phone into
        // preferences, so edits made in the data form are kept at the next menu command.
        prefs.put(NAME_KEY, nameField.getString());
        prefs.put(PHONE_KEY, phoneField.getString());
        super.commandAction(c, d);
    }

    /**
     * 將種子與分數編成上傳用之token.
     */
    private static String tokenOf(String seed, int scoreInt) {
        String score = Integer.toHexString(scoreInt);

        // The hex score is left-padded to six digits after the seed, so seed "ab" and score 255
        // give "ab0000ff". The interleave below needs at least eight characters, so the seed needs
        // two or more.
        score = seed + zeros(6 - score.length()) + score;

        // The character sum of "ab0000ff" is 591, and 591 % 24 = 15, which selects permutation
        // 3241.
        int index = checksum(score) % 24;

        // Interleaves the two halves of the first eight characters, so "ab0000ff" becomes
        // "a0b00f0f".
        score = "" + score.charAt(0) + score.charAt(4) + score.charAt(1)
                + score.charAt(5) + score.charAt(2) + score.charAt(6)
                + score.charAt(3) + score.charAt(7);

        // Permutation 3241 takes the pairs a0,b0,0f,0f as third, second, fourth, first, giving
        // "0fb00fa0".
        return scramble(score, index);
    }

    /**
     * 上傳成績失敗時,回應的錯誤指示.
     * 
     * @param s String. 要顯示的字符.
     */
    public void onError(String s) {
        // Shows the last ranking the server returned, or the failure text if none was ever stored.
        onlineForm
                .set(
                        0,
                        new StringItem(
                                prefs
                                        .getString(
                                                ONLINE_KEY,
                                                "更新失敗,請確認您的GPRS連線已經開啟,"
                                                        + "並且允許遊戲存取網路"),
                        null));

        // Switches only while the waiting alert is still up, so a user who has moved on is not
        // pulled back.
        if (updatingAlert.isShown()) {
            getDisplay().setCurrent(onlineForm);
        }
    }

    /**
     * 依字元位置加權之雜湊值.
     */
    private static long hash(String s) {

        long result = 0;
        // The start weight is the character sum modulo the length. An empty string skips the
        // modulo, avoiding division by zero, and hashes to 0.
        int i = s.length() == 0 ? 0 : checksum(s) % s.length();

        for (int j = 0; j < s.length(); j++) {
            // Each character is weighted by its position plus the start weight. For "ab", the sum
            // is 195 and the start is 195 % 2 = 1, giving 1*97 + 2*98 = 293.
            result += ((i + j) * s.charAt(j));
        }
        return result;
    }

    /**
     * 上傳資料之簽章.
     */
    private static int signature(String s1, String s2, String s3) {
        // The three hashes are summed as longs, and the cast keeps their low 32 bits.
        return (int) ((hash(s1) + hash(s2) + hash(s3)) & 0xFFFFFFFF);
    }

    /**
     * 選單被選擇後程序.
     * 
     * @param item String. 依選單之名稱.
     */
    public void onSelect(String item) {
        if (item.equals(localItem)) {
            // Show local scores. 顯示本機成績.
            getDisplay().setCurrent(localScoresForm);
        } else if (item.equals(onlineItem)) {
            // Upload personal data and score. 上傳個人資料和成績.
            String token = tokenOf(seed, scores[0]);
            // Ampersands in the free text become spaces because '&' separates the four fields of
            // the queued payload.
            String name = nameField.getString().replace('&', ' ');
            String phone = phoneField.getString().replace('&', ' ');
            int sig = signature(token, name, phone);

            // The payload is token&name&phone&signature, built from the top-ranked local score;
            // the reply arrives through onResult or onError.
            sender.enqueue(token + "&" + name + "&" + phone + "&" + sig);

            getDisplay().setCurrent(updatingAlert);
        } else if (item.equals(myDataItem)) {
            // Input and edit my data. 輸入及編輯個人資料.
            getDisplay().setCurrent(myDataForm);
        } else if (item.equals(uploadInfoItem)) {
            // Show the upload information. 顯示上傳訊息.
            getDisplay().setCurrent(uploadInfoForm);
        }
    }

    /**
     * 將八個字元分成四組, 依排列表重新排列.
     */
    private static String scramble(String s, int mode) {

        String[] t = {s.substring(0, 2), s.substring(2, 4), s.substring(4, 6),
                s.substring(6, 8)};

        StringBuffer returnBuffer = new StringBuffer();

        // The digits of permutations[mode] are read from thousands down to ones, and each is a
        // 1-based pair number. mode stays in 0..23 because tokenOf applies % 24 to a non-negative
        // sum.
        returnBuffer.append(
                t[ResourceUtil.digitAt(permutations[mode], 3) - 1]).append(
                t[ResourceUtil.digitAt(permutations[mode], 2) - 1]).append(
                t[ResourceUtil.digitAt(permutations[mode], 1) - 1]).append(
                t[ResourceUtil.digitAt(permutations[mode], 0) - 1]);

        return returnBuffer.toString();
    }

    /**
     * 上傳完成時之回應.
     * 
     * @param s String. 伺服器回應之內容.
     */
    public void onResult(String s) {
        
        // A blank reply keeps the previously stored ranking instead of overwriting it.
        if (!s.trim().equals("")) {
            prefs.put(ONLINE_KEY, s);
        }
        onlineForm.set(0, new StringItem(prefs.getString(ONLINE_KEY,
                "更新失敗,請確認您的GPRS連線已經開啟,並且允許遊戲存取網路"),
                null));

        if (updatingAlert.isShown()) {
            getDisplay().setCurrent(onlineForm);
        }
    }

    /**
     * 字元值之總和.
     */
    private static int checksum(String s) {
        int total = 0;

        for (int i = 0; i < s.length(); i++) {
            total += s.charAt(i);
        }

        return total;
    }

    /**
     * 將分數紀錄進去.
     * 
     * @param value The score value. 分數的值.
     * @param setScore true if the score value will be given as a real score.
     *        若需要真實分數,則true.
     */
    public void setScore(int value, boolean setScore) {
        localScoresForm.set(0, new StringItem("您本次得" + value + "分\n", null));

        if (!setScore) {
            return;
        }
        // The value fills the spare sixth slot before sorting. For example, 50,40,30,20,10 plus 35
        // become 50,40,35,30,20 shown, with 10 left in the spare slot to be overwritten next time.
        scores[scores.length - 1] = value;

        ResourceUtil.sortDescending(scores);

        for (int i = 1; i < scores.length; i++) {
            prefs.putInt(LOCAL_KEY + i, scores[i - 1]);

            localScoresForm.set(i, new StringItem("第" + i + "名:"
                    + scores[i - 1] + "分\n", null));
        }

        // A failed save is ignored, and the in-memory ranking and form still show the new order.
        try {
            prefs.save(false);
        } catch (Exception e) {
            
        }
    }

    /**
     * 產生指定長度之'0'字串.
     */
    private static String zeros(int count) {
        // A count of zero or less yields an empty string.
        StringBuffer results = new StringBuffer();

        for (int i = 0; i < count; i++) {
            results.append('0');
        }

        return results.toString();
    }
}

package app.core;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * 程序中的選單.
 */
public class MenuList extends List implements CommandListener {

    /**
     * 選單是否可用.
     */
    private boolean enabled = true;

    /**
     * 選單指令.
     */
    private Command okCommand;

    /**
     * 選單指令.
     */
    private Command backCommand;

    /**
     * 顯示選單.
     */
    private Display display;

    /**
     * 點擊的動作.
     */
    private SelectionListener listener;

    /**
     * 返回時顯示的區域.
     */
    private Displayable returnTo;

    /**
     * MenuList Constructor. 選單的建構者.
     * 
     * @param title The title of this menu. MenuList is always fit screen width.
     *        選單的標題,選單通常適合滿版.
     * @param d The display that sets current for this menu. 指定顯示目前的選單.
     * @param r The displayable when back. 當要回應時的顯示.
     * @param ok Return 1 command. 選單的第一個回應.
     * @param back Return 2 command. 選單的第二個回應.
     */

    public MenuList(String title, Display d, Displayable r, Command ok,
            Command back) {
        super(title, List.IMPLICIT);
        display = d;
        returnTo = r;
        this.setCommandListener(this);
        okCommand = ok;
        backCommand = back;
        setOkCommandEnabled(true);
        setBackCommandEnabled(true);
    }

    /**
     * Append an item to the menu if it doesn't exist.
     * 若選單中沒有指定名稱,則新增之.
     * 
     * @param item The string to be appeneded. 名稱.
     * @param image The image to be appended. 圖片.
     */
    public void appendUnique(String item, Image image) {
        if (indexOfItem(item) == -1) {
            append(item, image);
        }
    }

    /**
     * 清除所有選單.
     */
    public void clearItems() {
        while (this.size() > 0) {
            this.delete(0);
        }
    }

    /**
     * 當點選的作用.
     * 
     * @param c Command object. 指令作用到之物件.
     * @param d Displayable object. 指令顯示到之物件.
     */
    public void commandAction(Command c, Displayable d) {
        if (!enabled || listener == null) {
            return;
        }
        if (c == okCommand || c == List.SELECT_COMMAND) {
            listener.onSelect(getString(getSelectedIndex()));

        } else if (c == backCommand) {
 
            if (returnTo instanceof GameController) {
                ((GameController) returnTo).resume();
            } else {
                
                display.setCurrent(returnTo);
            }
        }
    }

    /**
     * Search for an item. 搜尋此選單.
     * 
     * @param item Name. 要搜尋之名稱.
     * @return int Index, -1 if not found. 索引值,無回應值時為-1.
     */
    public int indexOfItem(String item) {
        for (int i = 0; i < size(); i++) {
            if (getString(i).equals(item)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 抓取螢幕.
     * @return Display 螢幕.
     */
    public Display getDisplay() {
        return display;
    }

    /**
     * 抓取回應之地方.
     * @return Displayable 回應之地方.
     */
    public Displayable getReturnTo() {
        return returnTo;
    }

    /**
     * Insert an item to the menu if it doesn't exist.
     * 新增一個item到選單中.
     * 
     * @param indx Index. 索引值.
     * @param item String. 名稱.
     * @param image Image. 圖片.
     */
    public void insertUnique(int indx, String item, Image image) {
        if (indexOfItem(item) == -1) {
            insert(indx, item, image);
        }
    }

    /**
     * Insert an item at the top of the menu if it doesn't exist.
     * 若選單中沒有指定的item則新增之.
     * 
     * @param item String. 名稱.
     * @param image Image. 圖片.
     */
    public void insertUniqueAtTop(String item, Image image) {
        if (indexOfItem(item) == -1) {
            insert(0, item, image);
        }
    }

    /**
     * Gets current enabled status. 回應現在使用的狀況.
     * 
     * @return boolean Status. 狀況.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 從選單中移除一個item.
     * 
     * @param item The item to be removed. 要移除的選項.
     */
    public void removeItem(String item) {
        int indx = indexOfItem(item);

        if (indx >= 0) {
            delete(indx);
        }
    }

    /**
     * Set if enabled.
     * 是否可以使用狀態.
     * 
     * @param b true if want it enabled. 可以使用時為true.
     */
    public void setEnabled(boolean b) {
        enabled = b;
    }

    /**
     * Set selection listener. 設定選擇之偵聽器.
     * 
     * @param l SelectionListener used to be the target. 偵測是被哪個功能選中.
     */
    public void setListener(SelectionListener l) {
        listener = l;
    }

    /**
     * 替代item到指定的名稱, 找不到時新增之.
     * 
     * @param item 要替代的item.
     * @param newItem 新的item.
     * @param image 圖片.
     */
    public void replaceItem(String item, String newItem, Image image) {
        int indx = indexOfItem(item);

        if (indx >= 0) {
            set(indx, newItem, image);
        } else {
            appendUnique(newItem, image);
        }
    }

    /**
     * 依索引顯示項目.
     * 
     * @param choices 選單之名稱.
     * @param images 選單的圖片.
     */
    public void setItems(String[] choices, Image[] images) {
        clearItems();

        for (int i = 0; i < choices.length && i < images.length; i++) {
            appendUnique(choices[i], images[i]);
        }
    }

    public void setBackCommandEnabled(boolean b) {
        if (backCommand != null && b) {
            addCommand(backCommand);
        } else {
            removeCommand(backCommand);
        }
    }

    public void setOkCommandEnabled(boolean b) {
        if (okCommand != null && b) {
            addCommand(okCommand);
        } else {
            removeCommand(okCommand);
        }
    }
}

package app.core;

/**
 * An interface supported the listeners that want to take action after an item
 * is selected.
 * 選單中選擇之項目.
 */
public interface SelectionListener {
	
    /**
     * 被選擇之item.
     * @param s 字符.
     */
    void onSelect(String s);
}

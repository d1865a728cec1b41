package app.core;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class BackForm extends Form implements CommandListener {
    /**
     * 顯示之螢幕.
     */
    private Display display;

    /**
     * 返回功能之第一個指令.
     */
    private Command firstCommand;

    /**
     * 返回功能之第二個指令.
     */
    private Command secondCommand;

    /**
     * 返回時顯示之區域.
     */
    private Displayable returnTo;

    /**
     * This extended form will have Command attached. Either command makes it
     * go back to the returning form.
     * 
     * @param title String title. 標題.
     * @param d Display object. 顯示之螢幕.
     * @param r Returning form. 返回至上一區域顯示.
     * @param f 返回功能之指令, 可為null.
     * @param s 返回功能之指令, 可為null.
     */
    public BackForm(String title, Display d, Displayable r, Command f, Command s) {
        super(title);
        display = d;
        returnTo = r;
        this.setCommandListener(this);
        firstCommand = f;
        secondCommand = s;
        if (firstCommand != null) {
            this.addCommand(firstCommand);
        }
        if (secondCommand != null) {
            this.addCommand(secondCommand);
        }

    }

    /**
     * 當指令作用時之行為.
     * 
     * @param c Command object. 指令作用到之物件.
     * @param d Displayable object. 指令顯示到之物件.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == secondCommand || c == firstCommand) {
            display.setCurrent(returnTo);
        }
    }
}

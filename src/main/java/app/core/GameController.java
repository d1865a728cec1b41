/*
 * Declares what a game's main screen offers the rest of the code: lifecycle and pause control,
 * drawing, scoring, and access to the shared display, commands, preferences and timer. MenuList
 * calls resume() on its return screen when that screen implements this interface.
 */
package app.core;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * 遊戲主體之控制介面.
 */
public interface GameController {
    void commandAction(Command c, Displayable d);

    void quit();

    void onPause();

    void onShow();

    void startGame();

    void setSoundEnabled(boolean b);

    void setLevel(int level);

    void refresh();

    Display getDisplay();

    /**
     * There are two command pairs. getOkCommand and getBackCommand go on BackForm screens, and
     * getMenuOkCommand and getMenuBackCommand go on menus, as ScoreBoard wires them.
     */
    Command getBackCommand();

    BackForm createForm(String title, Displayable returnTo);

    Command getOkCommand();

    Graphics getGraphics();

    MenuList getMainMenu();

    Command getMenuBackCommand();

    MenuList createMenu(String title, Displayable returnTo);

    Command getMenuOkCommand();

    MIDlet getMidlet();

    Preferences getPrefs();

    StopwatchTimer getTimer();

    boolean isRunning();

    void showMessage(String s);

    void paint(Graphics g);

    void draw(Graphics g);

    void setState(int state);

    void setPaused(boolean b);

    void resume();

    void run();

    void showMainMenu();

    void setFullScreen(boolean b);

    void pause();

    void onTick();

    void addScore(int value);
}

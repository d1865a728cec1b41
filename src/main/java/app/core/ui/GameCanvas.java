/*
 * Base canvas for a game on a Nokia full-screen canvas: subclasses implement draw and
 * loadResources, and this class supplies double buffering, pause handling, menus, forms,
 * preferences, a one-second stopwatch timer, lights and vibration. The constructor creates the
 * static back buffer, and the first paint binds the static graphics to it, or to the screen's
 * Graphics if creation failed. startLoading runs a thread that repaints until that binding exists
 * and then calls loadResources, so loading code such as drawSplash has somewhere to draw. Pausing,
 * whether from hideNotify, pause or onPause, stops the timer and makes paint overlay the pause
 * image.
 */
package app.core.ui;

import app.core.BackForm;
import app.core.GameController;
import app.core.MenuList;
import app.core.Preferences;
import app.core.ResourceUtil;
import app.core.SelectionListener;
import app.core.StopwatchTimer;
import app.core.TickListener;

import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public abstract class GameCanvas extends FullCanvas
  implements Runnable
  , SelectionListener
  , TickListener
  , CommandListener
  , GameController {

    /**
     * The screen is 176 by 208 pixels; the coordinates 88 and 104 used when drawing images are its
     * centre.
     */
    public static final int SCREEN_HEIGHT = 28 + 180;
    public static final int SCREEN_WIDTH = 176;
    public static final int KEY_END = -11;
    public static final int KEY_BACK = -10;
    public static final int KEY_LEFT_SOFT = -6;
    public static final int KEY_RIGHT_SOFT = -7;
    public static final String VENDOR_NOKIA = "NOKIA";
    public static final String DEVICE_MODEL = "N6600";
    
	public static final boolean DEBUG = false;
	public static final int TIMER_PERIOD = 1000;
	public static final boolean SOUND_ENABLED = true;
	public static final boolean VIBRATION_ENABLED = true;

    private Command backCommand;
    /**
     * Static, so all instances share one buffer and one Graphics; graphics stays null until the
     * first paint.
     */
    private static Image backBuffer;
    private static Graphics graphics;
    private MenuList menu;
    private Command menuCommand;
    private MIDlet midlet;
    private Command okCommand;
    private boolean soundEnabled = true;
    private static final String PAUSE_PATH = "/png/pause.png";
    private static Image pauseImage;
    private boolean paused = false;
    private static final int COLOR_RED = 0xFF0000;
    private static final int COLOR_WHITE = 0xFFFFFF;
    private static final int BAR_HEIGHT = 5;
    private Preferences prefs;
    private static final String SPLASH_PATH = "/png/splash.png";
    private static Image splashImage;
    private static final long SPLASH_DELAY = 3000;
    private StopwatchTimer timer;
    private static final String TITLE_PATH = "/png/title.png";
    private static Image titleImage;

    public GameCanvas(MIDlet midlet) {
        // The last argument is priority.
        this.okCommand = new Command("確定", Command.SCREEN, 5);
        this.backCommand = new Command("返回", Command.CANCEL, 1);
        this.menuCommand = new Command("選單", Command.SCREEN, 5);
        this.midlet = midlet;
        // The canvas serves as both the menu's back target and its selection listener.
        menu = createMenu("選單", this);
        menu.setListener(this);

        // Ticks reach this canvas, as TickListener, every TIMER_PERIOD milliseconds.
        timer = new StopwatchTimer(TIMER_PERIOD);
        timer.setListener(this);

        try {
            setCommandListener(this);
        }
        catch (Exception exception) { }

		// If the buffer cannot be created it stays null, and paint then draws straight to the
		// screen.
		try {
            GameCanvas.backBuffer = Image.createImage(SCREEN_WIDTH, SCREEN_HEIGHT);
		}
        catch (Exception exception) { }
    }

    /**
     * Only the menu command is handled; any other command does nothing.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == menuCommand) {
            showMainMenu();
        }
    }

    public abstract void draw(Graphics g);

    /**
     * Settings are forced to storage before the timer stops and the MIDlet ends; a failed save is
     * ignored, so shutdown still happens.
     */
    public void quit() {
        try {
            if (prefs != null) {
                prefs.save(true);
            }
        } catch (Exception e) { }

		timer.stop();
		timer.cancel();
		this.midlet.notifyDestroyed();
    }

    public Display getDisplay() {
        return Display.getDisplay(midlet);
    }

    public void hideNotify() {
        setPaused(true);
    }

    // Called from the loader thread once the back buffer graphics are ready
    public abstract void loadResources();
    
    public void onPause() {
        setPaused(true);
        refresh();
    }

    public void onShow() {
    }

    public void pause() {
        setPaused(true);
        refresh();
    }

    public void showMessage(String s) {
        getDisplay().setCurrent(createForm(s, this));
    }

    public void setFullScreen(boolean b) {
        setFullScreenMode(b);
    }

    public void showMainMenu() {
        // The menu is shown only when it has items and is not already on screen, and its first
        // item is selected.
        if (getMainMenu().size() > 0 && (!getMainMenu().isShown())) {
            getMainMenu().setSelectedIndex(0, true);
            getDisplay().setCurrent(getMainMenu());
        }
    }

    public void refresh() {
        repaint();
        serviceRepaints();
    }

    public void run() {
        try {
            // Each refresh forces a paint, which sets graphics; polling every 100 ms waits for
            // that first paint.
            while (graphics == null) {
                refresh();
                Thread.sleep(100);
            }
            loadResources();
        }
        catch (Exception e) { }
    }

    public void paint(Graphics g) {
        // Bound only once; later paints reuse the same Graphics.
        if (GameCanvas.graphics == null) {
            if (backBuffer == null) {
                GameCanvas.graphics = g;
            } else {
                GameCanvas.graphics = backBuffer.getGraphics();
            }
        }

        if (GameCanvas.graphics != null) {
            draw(GameCanvas.graphics);
            if (paused) {
                if (pauseImage == null) {
                    pauseImage = ResourceUtil.loadImage(PAUSE_PATH);
                }
                if (pauseImage != null) {
                    GameCanvas.graphics.drawImage(pauseImage, 88, 104, Graphics.HCENTER|Graphics.VCENTER);
                }
            }
        }

        // Without a back buffer, draw has already drawn on the screen's own Graphics.
        if (backBuffer == null) {
            return;
        }
		// The back buffer is centred on a white background, so a screen larger than 176 by 208
		// shows a white border.
		g.setColor(COLOR_WHITE);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.drawImage(backBuffer, getWidth() / 2, getHeight() / 2, Graphics.HCENTER|Graphics.VCENTER);
    }

    public void resume() {
        setPaused(false);
        refresh();
        // Showing the canvas again while it is shown hides it first, and hideNotify pauses.
        if (!isShown()) {
            getDisplay().setCurrent(this);
        }
    }

    public void flashLights(int interval) {
        // A negative interval is clamped to zero before it reaches the device.
        if (interval < 0) {
            interval = 0;
        }
		DeviceControl.flashLights(interval);
    }

    public Command getBackCommand() {
        return backCommand;
    }

    public BackForm createForm(String message, Displayable backTo) {
        return new BackForm(message, getDisplay(), backTo, getOkCommand(), getBackCommand());
    }

    public Command getOkCommand() {
        return okCommand;
    }

    public Graphics getGraphics() {
        return GameCanvas.graphics;
    }

    public MenuList getMainMenu() {
        return menu;
    }

    public Command getMenuBackCommand() {
        return backCommand;
    }

    public MenuList createMenu(String label, Displayable backTo) {
        return new MenuList(label, getDisplay(), backTo, getMenuOkCommand(), getMenuBackCommand());
    }

    public Command getMenuOkCommand() {
        return okCommand;
    }

    public MIDlet getMidlet() {
        return this.midlet;
    }

    public Preferences getPrefs() {
        // Created on first use; a failure is swallowed and null is returned, and the next call
        // tries again.
        if (prefs == null) {
            try {
                prefs = Preferences.getInstance(midlet);
            } catch (Exception e) { }
        }

        return prefs;
    }

    public StopwatchTimer getTimer() {
        return timer;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        // Reapplies the current pause state so the sound rule in setPaused takes effect at once.
        setPaused(paused);
    }

    public void startLoading() {
        new Thread(this).start();
    }
    
    public void drawSplash(int progress) {
        if (splashImage == null) {
            splashImage = ResourceUtil.loadImage(SPLASH_PATH);
        }

        if (titleImage == null) {
            titleImage = ResourceUtil.loadImage(TITLE_PATH);
        }
        getGraphics().setColor(COLOR_WHITE);
        getGraphics().fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        // Negative progress shows the splash for SPLASH_DELAY ms and blocks the calling thread. A
        // splash image no more than 1 pixel wide is treated as absent, and the title branch runs
        // instead.
        if ((progress < 0) && (splashImage.getWidth() > 1)) {
            try {
                getGraphics().drawImage(splashImage, 88, 104, Graphics.HCENTER|Graphics.VCENTER);
                refresh();
                Thread.sleep(SPLASH_DELAY);
            }
            catch (Exception e){ }
        } else {
            // Past 100 the images are dropped so they can be collected, and nothing is drawn.
            if (progress > 100) {
                splashImage = null;
                titleImage = null;
                return;
            }
            getGraphics().drawImage(titleImage, 88, 104, Graphics.HCENTER|Graphics.VCENTER);

            getGraphics().setColor(COLOR_WHITE);        
            getGraphics().fillRect(0, SCREEN_HEIGHT - BAR_HEIGHT, SCREEN_WIDTH, BAR_HEIGHT);
                
            getGraphics().setColor(COLOR_RED);
            // The red bar starts one pixel in, at y 204, and is 3 pixels high. Its width is 176 *
            // progress / 100 - 2, so 50 gives 86, and 0 gives -2, which draws nothing.
            getGraphics().fillRect(1, SCREEN_HEIGHT - BAR_HEIGHT + 2 - 1, (SCREEN_WIDTH * progress / 100) - 2, BAR_HEIGHT - 2);
            refresh();
        }
    }

    public void setMenuEnabled(boolean enabled) {
        removeCommand(menuCommand);
        menu.setEnabled(enabled);
    }

    public void setPaused(boolean paused) {
        if (!soundEnabled) {
            // With sound off the canvas never stays paused: the flag is forced to false and the
            // timer resumes.
            paused = false;
        }
        this.paused = paused;
        if (this.paused) {
            timer.pause();
        } else {
            timer.resume();
        }
    }

    public void vibrate(int milliSec) {
        try {
            if (milliSec > 0) {
                // Runs the vibrator at level 100 for the given milliseconds; zero or a negative
                // value stops it instead.
                DeviceControl.startVibra(100, milliSec);
            } else {
                DeviceControl.stopVibra();
            }
        }
        catch (Exception e) { }
    }
}

/*
 * Runs a penalty-kick mini-game on a MIDP canvas through five screens chosen by the byte field
 * state: loading, character select, stage countdown, play and time-out. Every state assignment is
 * followed by startLoading, and loadResources switches on the same state to load that screen's
 * images into fixed slots of images and to start a fresh java.util.Timer that schedules
 * GameTickTask every 150 ms. In play, draw both paints the frame and advances the game: aiming,
 * ball flight, scoring, stage changes and the reset of each round through resetStage. keyPressed
 * and commandAction handle character choice, the two-press power-and-shoot input, and pausing,
 * which cancels gameTimer; resuming builds a new one. Sound, effects and the kicked item are
 * toggled from menus and saved through Preferences, and reaching the time-out permanently unlocks
 * the fourth character.
 */
import app.core.BackForm;
import app.core.MenuList;
import app.core.AbstractPlayer;
import app.core.Preferences;
import app.core.ResourceUtil;
import app.core.ScoreBoard;
import app.core.ui.GameCanvas;
import app.core.ui.SoundCanvas;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * Relies on GameCanvas for the game clock returned by getTimer, the pause flag, the menus,
 * refresh, startLoading and the soft-key constants; this class also keeps its own java.util.Timer,
 * gameTimer, for frame ticks.
 */
class KickGame extends GameCanvas {
    /**
     * Field initializers, including helpForm, aboutForm and soundData, run after super(midlet) and
     * before this body, so initGame can already append to the forms and fill soundData. powerBar
     * is created before any code that reads it.
     */
    KickGame(MIDlet midlet) {
        super(midlet);
        this.powerBar = new PowerMeter(0, 186, this);
        System.out.println("Game(MIDlet midlet)");
        this.initGame();
        // state starts at 0, which matches none of the STATE_ constants; it is set to
        // STATE_LOADING before startLoading so the state-driven setup sees the loading screen.
        state = STATE_LOADING;
        this.startLoading();
    }

    /**
     * Clears every per-kick field so the next round starts with the ball at rest, the power bar
     * stopped, the keeper unshifted and no flash or penalty showing. It also reshuffles the
     * blocked cells for the current stage, so a new layout appears each time it runs; draw calls
     * it through showWinFlash or directly once a kick has settled.
     */
    public void resetStage() {
        KickGame.flashing = false;
        this.flashTick = 0;
        this.endCounter = 0;
        this.ballLanded = false;
        this.kicking = false;
        this.kickChecked = false;
        this.kickSuccess = true;
        this.martinFrames = 0;
        this.kickFrames = 0;
        this.ballOffsetX = 0;
        this.shooting = false;
        this.powerBar.setStopped(true);
        // stage is passed as the blocked-cell count, so stage 1 blocks one cell and every stage
        // from 8 on blocks eight of the nine.
        this.shuffleDoors(this.stage);
        this.animTick = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.showMessage = false;
        this.messageFrame = 0;
        this.penalty = 0;
    }

    /**
     * Keeps the main menu's continue entry in step with state: removed while loading or after
     * time-out, and placed at the top during play. STATE_SELECT and any other value leave the menu
     * as it is.
     */
    private void refreshScreen() {
        switch (state) {
        case STATE_TIMEOUT:
        case STATE_LOADING:
            getMainMenu().removeItem(continueMenuLabel);
            break;
        case STATE_STAGE_START:
            // This case removes the entry and then falls through into the insert below, so it ends
            // with the entry put back at the top.
            getMainMenu().removeItem(continueMenuLabel);
            // falls through
        case STATE_PLAYING:
            getMainMenu().insertUniqueAtTop(continueMenuLabel, null);
            break;
        }
    }

    /**
     * Handles the pause command, which the stage-start setup adds for some device models, and the
     * menu command. Both act only in play. Every other command goes straight to GameCanvas.
     */
    public void commandAction(Command c, Displayable d) {
        String l = c.getLabel();
        // The label is checked for both texts, so the same command matches whether it currently
        // reads as pause or as continue.
        if (l.equals("暫停") || l.equals("繼續")) {
            if (this.state == STATE_PLAYING) {
                if (!this.isPaused()) {
                    if (this.gameTimer != null) {
                        // Cancelling gameTimer stops the frame ticks. A cancelled java.util.Timer
                        // cannot schedule again, which is why resuming goes through restartTimer.
                        this.gameTimer.cancel();
                    }
                    this.setPaused(true);
                } else {
                    // startTime is reset so that checks measuring from it count from the resume
                    // and not from the earlier start.
                    this.startTime = System.currentTimeMillis();
                    this.restartTimer();
                    this.gameTimer.schedule(new GameTickTask(this), 0,
                            TICK_MS);
                    this.setPaused(false);
                }
                this.refresh();
            }
            super.commandAction(c, d);
        } else if (l.equals("選單")) {
            if (this.state == STATE_PLAYING) {
                this.setPaused(true);
                if (this.gameTimer != null) {
                    this.gameTimer.cancel();
                }
            }
            // On the select screen the menu command is swallowed, so the main menu cannot be
            // opened from there with it.
            if ((this.state != STATE_SELECT)) {
                super.commandAction(c, d);
            }
        } else {
            super.commandAction(c, d);
        }
    }

    /**
     * Stops and cancels the game clock before telling the MIDlet it is destroyed. An exception
     * from notifyDestroyed is only printed.
     */
    public void quit() {
        System.out.println("doDestroyApp");
        this.getTimer().stop();
        this.getTimer().cancel();
        try {
            this.getMidlet().notifyDestroyed();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Runs once from the constructor. Loads each sound resource into soundData at the same index
     * as in soundFiles, reads the saved settings, builds the toggle labels and the help and about
     * forms, then fills the main menu. An exception anywhere aborts the rest of the setup and is
     * only printed.
     */
    public void initGame() {
        System.out.println("doInitApp");
        try {
            this.getMainMenu().setBackCommandEnabled(false);
            for (int i = 0; i < soundFiles.length; i++) {
                soundData[i] = ResourceUtil.loadResource(soundFiles[i]);
            }
            soundPlayer = new SoundCanvas(soundData);

            if (deviceModel.equals("6600")) {
                ((SoundCanvas) soundPlayer).setGain(50);
            }
            /* 開啟設定檔 */
            try {
                settingsStore = Preferences.getInstance(
                        this.getMidlet());
                // Saved values: sound and show use 1 for on and 2 for off, and 0 is the default
                // passed for a missing key. A first run therefore starts with sound and effects
                // on, because only 2 turns them off.
                soundMode = settingsStore.getInt("sound", 0);
                effectsOn = settingsStore.getInt("show", 0) != 2;
                // A negative stored item index falls back to 0, the first entry of itemNames.
                itemIndex = settingsStore.getInt("obj", 0) < 0 ? 0
                        : settingsStore.getInt("obj", 0);
                // hide is written as 1 when a game times out. Any other value keeps the fourth
                // character locked.
                KickGame.unlocked = settingsStore.getInt("hide", 0) == 1;
                soundPlayer.setEnabled(soundMode != 2);
            } catch (Exception ex) {
                System.out.println(ex);
            }

            // Each toggle label ends with a one-character on/off suffix. onSelect depends
            // on this because it cuts off exactly the last character.
            soundMenuLabel = soundMenuLabel
                    + (soundPlayer.isEnabled() ? onLabel : offLabel);
            effectMenuLabel = effectMenuLabel
                    + (effectsOn ? onLabel : offLabel);
            // The item label is built from the saved index. onSelect rebuilds it from the literal
            // prefix instead of trimming a suffix, because the item names are longer than one
            // character.
            itemMenuLabel = itemMenuLabel + itemNames[itemIndex];

            // deviceModel is a compile-time constant, so which branch of each device check runs
            // never changes while the game runs.
            if (deviceModel.equals("6600")) {
                // gameDescriptionTail, the end of gameDescription, is an item of its own here.
                helpForm.append(new StringItem(gameDescription.substring(0,
                        gameDescription.length() - gameDescriptionTail.length()), null));
                helpForm
                        .append(new StringItem(gameDescriptionTail, null));
            } else {
                helpForm.append(gameDescription);
            }
            if (deviceModel.equals("6600")) {
                aboutForm.append(new StringItem(sponsorText, null));
            } else {
                aboutForm.append(sponsorText);
            }
            // The ranking screen is created with scoreBoardId and the main menu. Exit, stage start
            // and time-out later pass scores to it through setScore.
            this.rankingScreen = new ScoreBoard(this, this.getMainMenu(),
                    KickGame.scoreBoardId);

            // Entries are appended in display order. refreshScreen adds the continue entry later,
            // at the top.
            this.getMainMenu().appendUnique(newGameMenuLabel, null);
            this.getMainMenu().appendUnique(settingsMenuLabel, null);
            this.getMainMenu().appendUnique(rankingMenuLabel, null);
            this.getMainMenu().appendUnique(helpLabel, null);
            this.getMainMenu().appendUnique(aboutLabel, null);
            this.getMainMenu().appendUnique(exitMenuLabel, null);
        } catch (Exception e) {
            System.out.println("init: " + e);
        }
    }

    /**
     * Called when the application is paused. Only during play does it pause the game clock and
     * bring up the main menu; on other screens nothing changes.
     */
    public void onPause() {
        System.out.println("doPauseApp");
        if (this.state == KickGame.STATE_PLAYING) {
            this.getTimer().pause();
            this.showMainMenu();
        }
    }

    /**
     * Resumes the game clock whatever the state. Restarting the frame ticks is left to the paths
     * that call restartTimer.
     */
    public void onShow() {
        System.out.println("doStartApp");
        this.getTimer().resume();
    }

    private int getScore() {
        return this.score;
    }

    /**
     * Only sets stage. The blocked-cell layout follows on the next resetStage, which passes stage
     * to shuffleDoors.
     */
    public void setLevel(int level) {
        this.stage = level;
    }

    public void addScore(int value) {
        this.score += value;
    }

    /**
     * Every change of state is followed by startLoading().
     */
    public void setState(int state) {
        this.state = (byte) state;
        this.startLoading();
    }

    /**
     * True in play and not paused.
     */
    public boolean isRunning() {
        return this.state == STATE_PLAYING && !this.isPaused();
    }

    /**
     * Starts a new run. cursor is reduced to the chosen character, the clock is set to 299, play
     * starts at stage 1 with score 0, and the round is reset. The five flash colours are then
     * shuffled, and the first two are taken for the goal flash.
     */
    public void startGame() {
        // Cursor movement only ever adds, so cursor can be any non-negative number. Reducing it
        // mod 4 lets draw use it directly as a sprite row; for example 7 becomes 3.
        this.cursor %= 4;
        this.frameCount = 0;
        this.timeLeft = 299;

        // Four goals are needed to reach stage 2; see the stage check in draw.
        this.shotsToNextStage = 4;
        this.stageShots = 0;
        this.score = 0;
        this.stage = 1;
        this.powerBar.setStopped(true);

        this.resetStage();
        // 隨機交換顏色
        for (int i = 0; i < 50; i++) {
            // nextInt() % 5 lies in -4..4, and Math.abs maps that into 0..4, a valid index for the
            // five colours.
            int a = Math.abs(random.nextInt() % 5);
            int b = Math.abs(random.nextInt() % 5);
            int q = this.colorTable[a];
            this.colorTable[a] = this.colorTable[b];
            this.colorTable[b] = q;
        }
        // The swaps keep colorTable a permutation, so the two entries taken here are always
        // different colours.
        this.colorPrimary = this.colorTable[0];
        this.colorSecondary = this.colorTable[1];
    }

    /**
     * Raw key codes are checked first for the end and soft keys and then for digits. Only the
     * remaining keys go through getGameAction to directions and fire. Key 5 and FIRE share the
     * same select and shoot handling.
     */
    public synchronized void keyPressed(int keyCode) {
        int action = keyCode;
        // getGameAction can throw for a code it does not map. The exception is printed and action
        // keeps the raw code.
        try {
            action = this.getGameAction(keyCode);
        } catch (Exception ex) {
            System.out.println(ex);
        }
        // 狀態判斷
        if (this.state == KickGame.STATE_LOADING) {
            return;
        }
        // 功能鍵
        switch (keyCode) {
        // The end key quits at once from any screen except loading.
        case KEY_END:
            this.quit();
            return;
        // The right soft key toggles pause in play in the same way as the pause command. Pausing
        // cancels gameTimer; resuming resets startTime and schedules a new GameTickTask on a fresh
        // Timer.
        case KEY_RIGHT_SOFT:
            System.out.println("KEYCODE_SOFTPAUSE");
            if (this.state == STATE_PLAYING) {
                if (this.isPaused()) {
                    this.startTime = System.currentTimeMillis();
                    this.restartTimer();
                    this.gameTimer.schedule(new GameTickTask(this), 0,
                            TICK_MS);
                    this.setPaused(false);
                    this.refresh();
                } else {
                    if (this.gameTimer != null) {
                        this.gameTimer.cancel();
                    }
                    this.setPaused(true);
                    this.refresh();
                }
            }
            break;
        // The left soft key in play sets the pause flag, cancels frame ticks and opens the main
        // menu. Choosing continue there is handled by the last branch of onSelect.
        case KEY_LEFT_SOFT:
            System.out.println("KEYCODE_SOFTMENU");
            if (this.state == STATE_PLAYING) {
                this.setPaused(true);
                this.refresh();
                if (this.gameTimer != null) {
                    this.gameTimer.cancel();
                }
                this.showMainMenu();
            }
            break;
        // Digit, star and hash keys other than 5 stop here, so they never reach the game-action
        // switch below, where some of them could otherwise act as directions.
        case '0':
        case '1':
        case '2':
        case '3':
        case '4':

        case '6':
        case '7':
        case '8':
        case '9':
        case '*':
        case '#':
            break;
        // On the select screen, key 5 starts the stage unless the cursor is on the locked fourth
        // character. In unpaused play it either starts the power bar or shoots.
        case '5':
            if (this.state == STATE_SELECT) {
                // cursor % 4 equal to 3 is the fourth portrait. It can be chosen only after
                // unlocked is set, either from the saved hide value or by a time-out.
                if ((cursor % 4) != 3 || KickGame.unlocked) {
                    if (this.gameTimer != null) {
                        this.gameTimer.cancel();
                    }
                    this.state = KickGame.STATE_STAGE_START;
                    this.startLoading();
                }
            } else if (this.state == KickGame.STATE_PLAYING) {
                if (!this.isPaused()) {
                    if (!this.powerBar.isStopped()) {
                        // The first press, while the bar is stopped, starts it; the next press
                        // fires at the current power. Setting shooting starts the kicker animation
                        // in draw.
                        this.shooting = true;
                        // Lower power pushes the target down whole rows. Power 100 adds 0. Power
                        // 50 adds 3*((100-50)/34) = 3, one row. Power 20 adds 3*(80/34) = 6. From
                        // highlightedDoor 7, power 50 gives target 10, which is past the nine
                        // cells and counts as a short ball.
                        this.targetDoor = this.highlightedDoor
                                + (3 * ((100 - this.powerBar
                                        .getPower()) / 34));
                    } else {
                        this.powerBar.setStopped(false);
                    }
                }
            }
            break;
        default:
            // 上下左右
            switch (action) {
            // draw reads the column as cursor % 2 and the row as (cursor % 4) / 2. UP and DOWN add
            // 2 and so switch rows. RIGHT adds 1. LEFT adds 3, which is minus one mod 4, so from 0
            // it moves to 3, the bottom-right cell.
            case Canvas.UP:
                if (this.state == STATE_SELECT) {
                    this.cursor += 2;
                }
                break;
            case Canvas.LEFT:
                if (this.state == STATE_SELECT) {
                    this.cursor += 3;
                }
                break;
            case Canvas.RIGHT:
                if (this.state == STATE_SELECT) {
                    this.cursor++;
                }
                break;
            case Canvas.DOWN:
                if (this.state == STATE_SELECT) {
                    this.cursor += 2;
                }
                break;
            // Identical to the key-5 branch above; the two need to change together to keep select
            // and shoot consistent.
            case Canvas.FIRE:
                if (this.state == STATE_SELECT) {
                    if ((cursor % 4) != 3 || KickGame.unlocked) {
                        if (this.gameTimer != null) {
                            this.gameTimer.cancel();
                        }
                        this.state = KickGame.STATE_STAGE_START;
                        this.startLoading();
                    }
                } else if (this.state == KickGame.STATE_PLAYING) {
                    if (!this.isPaused()) {
                        if (!this.powerBar.isStopped()) {
                            this.shooting = true;
                            this.targetDoor = this.highlightedDoor
                                    + (3 * ((100 - this.powerBar
                                            .getPower()) / 34));
                        } else {
                            this.powerBar.setStopped(false);
                        }
                    }
                }
                break;
            }
            break;
        }
    }

    public void keyReleased(int keyCode) {

    }

    /**
     * A held key repeats as a full press, so holding a direction keeps moving the cursor.
     */
    public void keyRepeated(int keyCode) {
        this.keyPressed(keyCode);
    }

    /**
     * Arranges which goal cells are blocked for a round. After 50 random swaps, doorOrder[0..8]
     * holds the nine cell indices in a new order. doorOrder[9] holds how many of those, counted
     * from the front, are blocked: n, capped at 8, so one cell always stays open. Example: n = 3
     * with the order starting 5, 2, 7 blocks cells 5, 2 and 7.
     */
    public void shuffleDoors(int n) {
        int a = 0;
        int b = 0;

        for (int i = 0; i < 50; i++) {
            a = Math.abs(random.nextInt()) % 9;
            b = Math.abs(random.nextInt()) % 9;

            int q = this.doorOrder[b];
            this.doorOrder[b] = this.doorOrder[a];
            this.doorOrder[a] = q;
        }
        if (n >= 9) {
            this.doorOrder[9] = 8;
        } else {
            this.doorOrder[9] = n;
        }
    }

    /**
     * Dispatches a menu choice by comparing it with the current label strings. The toggle labels
     * change text when flipped, so each test uses the field that holds the latest text. Any
     * unmatched item, including the continue entry, falls to the last branch.
     */
    public void onSelect(String item) {
        if (item.equals(newGameMenuLabel)) {
            this.state = STATE_SELECT;
            this.startLoading();
            this.getDisplay().setCurrent(this);
        } else if (item.equals(settingsMenuLabel)) {
            this.settingsMenu = this.createMenu("遊戲設定", this.getMainMenu());
            this.settingsMenu.setListener(this);
            this.settingsMenu.appendUnique(soundMenuLabel, null);
            this.settingsMenu.appendUnique(effectMenuLabel, null);
            this.settingsMenu.appendUnique(itemMenuLabel, null);
            this.getDisplay().setCurrent(this.settingsMenu);
        } else if (item.equals(soundMenuLabel)) {
            // The new label keeps everything but the last character and adds the new on or off
            // suffix. The field is updated only after replaceItem, which is given the old text to
            // locate the entry.
            this.soundPlayer.setEnabled(!this.soundPlayer.isEnabled());
            String l = soundMenuLabel.substring(0,
                    soundMenuLabel.length() - 1)
                    + (this.soundPlayer.isEnabled() ? onLabel : offLabel);
            this.settingsMenu.replaceItem(soundMenuLabel, l, null);
            soundMenuLabel = l;
            // Saved as 1 for on and 2 for off, matching the != 2 test when settings are read at
            // start. A failed save is only printed, and the change still applies for this session.
            settingsStore.putInt("sound",
                    this.soundPlayer.isEnabled() ? 1 : 2);
            try {
                settingsStore.save(false);

            } catch (Exception e) {

                System.out.println(e);
            }
        } else if (item.equals(effectMenuLabel)) {
            // effectsOn decides, once a kick has settled, whether the goal flash plays or the
            // round resets straight away. On one device model it also gates vibration.
            effectsOn = !effectsOn;
            String l = effectMenuLabel.substring(0,
                    effectMenuLabel.length() - 1)
                    + (effectsOn ? onLabel : offLabel);
            this.settingsMenu.replaceItem(effectMenuLabel, l, null);
            effectMenuLabel = l;
            settingsStore.putInt("show", effectsOn ? 1 : 2);
            try {
                settingsStore.save(false);

            } catch (Exception e) {

                System.out.println(e);
            }
        } else if (item.equals(itemMenuLabel)) {
            // Steps through itemNames and wraps after the last entry, so 2 becomes 0. draw picks
            // the ball sprites by this index.
            itemIndex++;
            if (itemIndex >= itemNames.length) {
                itemIndex = 0;
            }
            System.out.println("playobj: " + itemIndex);
            String l = "物品:" + itemNames[itemIndex];
            this.settingsMenu.replaceItem(itemMenuLabel, l, null);
            itemMenuLabel = l;
            settingsStore.putInt("obj", itemIndex);
            try {
                settingsStore.save(false);

            } catch (Exception e) {

                System.out.println(e);
            }
        } else if (item.equals(rankingMenuLabel)) {
            // The ranking screen is shown with the current score, passing false; exit, stage start
            // and time-out pass true.
            this.rankingScreen.setScore(this.getScore(), false);
            this.getDisplay().setCurrent(this.rankingScreen);
        } else if (item.equals(exitMenuLabel)) {
            // The score is handed to the ranking screen before quitting, so it is recorded even
            // mid-game.
            this.rankingScreen.setScore(this.getScore(), true);
            this.quit();
        } else if (item.equals(helpLabel)) {
            this.getDisplay().setCurrent(this.helpForm);
        } else if (item.equals(aboutLabel)) {
            this.getDisplay().setCurrent(this.aboutForm);
        } else {
            // Reached by the continue entry and any other unmatched label: the canvas is shown
            // again and the game clock resumes.
            this.refresh();
            this.getDisplay().setCurrent(this);
            this.getTimer().resume();
        }
    }

    /**
     * Paints one frame of the current screen. In play it also advances the game, so game speed
     * follows how often draw runs. Play frames are layered in this order: background and HUD, goal
     * cells, keeper, ball, kicker, power bar, then the goal flash and the floating penalty.
     */
    public void draw(Graphics g) {
        g.setFont(KickGame.smallFont);
        // 畫面刷新
        System.gc();
        // A paused canvas cancels its frame ticks here as well, so a pause set by any path stops
        // gameTimer on the next drawn frame.
        if (this.isPaused()) {
            if (this.gameTimer != null) {
                this.gameTimer.cancel();
            }
        }
        switch (this.state) {
        // The time-out screen shows its image for 30 drawn frames and then opens the main menu.
        // frameCount was set to 0 when this state was entered.
        case KickGame.STATE_TIMEOUT:
            this.frameCount++;
            g.drawImage(this.images[16],
                    (this.getWidth() - 82) / 2,
                    (this.getHeight() - 20) / 2, Graphics.TOP
                            | Graphics.LEFT);
            if (this.frameCount > 15 * 2) {
                if (this.gameTimer != null) {
                    this.gameTimer.cancel();
                }
                this.showMainMenu();
            }
            break;
        // Shows images[11] while frameCount is 1 through 8 and images[12] after that. Nothing is
        // drawn until images[0] is loaded. advanceAfterDelay moves on to play once two seconds
        // have passed since startTime.
        case KickGame.STATE_STAGE_START:
            if (this.images[0] != null) {
                g.setColor(0);
                g.fillRect(0, 0, this.getWidth(), this
                        .getHeight());

                g.setColor(0xFFFFFF);

                this.frameCount++;
                if (this.frameCount > 8) {
                    g.drawImage(this.images[12],
                            (this.getWidth() - 34) / 2,
                            (this.getHeight() - 20) / 2,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(this.images[11],
                            (this.getWidth() - 75) / 2,
                            (this.getHeight() - 20) / 2,
                            Graphics.TOP | Graphics.LEFT);
                }
            }
            break;
        // Draws the 2x2 character grid, 132 by 130 px, centred on the screen. images[1] is a sheet
        // with one 65-px row per character. Each cell is clipped to 66x65 and the sheet is shifted
        // up by 65*i; a locked fourth cell uses row 4 instead.
        case KickGame.STATE_SELECT:

            if (this.images[1] != null) {
                // 畫面背景
                g.setColor(0);
                g.fillRect(0, 0, this.getWidth(), this
                        .getHeight());

                int menuX = (this.getWidth() - 132) / 2;
                int menuY = (this.getHeight() - 130) / 2;
                for (int i = 0; i < 4; i++) {
                    g.setClip(menuX + (i % 2) * 69,
                            menuY + (i / 2) * 68, 66, 65);
                    if (i != 3 || KickGame.unlocked) {
                        g.drawImage(this.images[1],
                                menuX + (i % 2) * 69,
                                menuY + (i / 2) * 68
                                        - (65 * i),
                                Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(this.images[1],
                                menuX + (i % 2) * 69,
                                menuY + (i / 2) * 68
                                        - (65 * 4),
                                Graphics.TOP | Graphics.LEFT);
                    }
                    // The cell whose column and row match cursor % 2 and (cursor % 4) / 2 is the
                    // selected one; cursor 5, for example, gives column 1, row 0, the top-right
                    // cell. Every other 700 ms the sheet is also drawn 66 px further left, showing
                    // the second column of the same row, and red frames are drawn around the cell.
                    if (this.cursor % 2 == i % 2
                            && (this.cursor % 4) / 2 == i / 2) {
                        if ((System.currentTimeMillis() / 700) % 2 == 0) {
                            if (i != 3 || KickGame.unlocked) {
                                g.drawImage(this.images[1],
                                        menuX + (i % 2) * 69
                                                - 66,
                                        menuY + (i / 2)
                                                * 68
                                                - (65 * i),
                                        Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(this.images[1],
                                        menuX + (i % 2) * 69
                                                - 66,
                                        menuY + (i / 2)
                                                * 68
                                                - (65 * 4),
                                        Graphics.TOP | Graphics.LEFT);
                            }
                        }
                        // 選取光效
                        g.setColor(0xFF0000);
                        g.drawRoundRect(menuX + (i % 2) * 69,
                                menuY + (i / 2) * 68, 65, 64, 13,
                                13);
                        g.drawRoundRect(menuX + (i % 2) * 69,
                                menuY + (i / 2) * 68, 65, 64, 9, 9);
                        g.drawRoundRect(
                                menuX + (i % 2) * 69 + 1,
                                menuY + (i / 2) * 68 + 1, 63, 62,
                                13, 13);
                        g.drawRect(menuX + (i % 2) * 69 + 1,
                                menuY + (i / 2) * 68 + 1, 63, 61);
                    }
                }
            }
            // The clip is reset because the grid loop left it on the last cell.
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            break;
        case KickGame.STATE_PLAYING:

            // Stage advance: once stageShots reaches the threshold, stage goes up and the next
            // threshold grows by two. Stage 2 therefore takes 4 goals, stage 3 another 6, and
            // stage 4 another 8.
            if (this.stageShots >= this.shotsToNextStage) {
                this.stage++;
                this.stageShots = 0;
                this.shotsToNextStage += 2;
            }
            // stage is capped at 9, where scoring and the aiming-cell speed reach their top
            // values.
            if (this.stage > 9) {
                this.stage = 9;
            }
            // 畫面背景
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            g.setColor(0x41190C);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.drawImage(this.images[0], 0, 0, Graphics.TOP
                    | Graphics.LEFT);

            g
                    .drawImage(this.images[13], 0, 0, Graphics.TOP
                            | Graphics.LEFT);
            // HUD numbers are drawn at fixed right-edge positions: stage, time left and score.
            // Only the score uses mode 1, which adds images[7] in front of the digits.
            this.drawNumber(this.stage, 46, 3, g, 0);
            this.drawNumber(this.timeLeft, 98, 2, g, 0);
            this.drawNumber(this.getScore(), 164, 2, g, 1);

            // 畫出球門
            if (this.cursor != 3) {
                // The first doorOrder[9] entries of doorOrder are drawn as blocked with
                // images[15]. Cell d sits at column d % 3 and row d / 3, 26 and 14 px apart
                // starting from (51, 23); cell 5, for example, is at (103, 37). For cursor 3 the
                // blocked cells are not drawn, but the kick check below still counts them.
                for (int dr = 0; dr < this.doorOrder[9]; dr++) {
                    g.drawImage(this.images[15],
                            51 + (26 * (this.doorOrder[dr] % 3)),
                            23 + (14 * (this.doorOrder[dr] / 3)),
                            Graphics.TOP | Graphics.LEFT);
                }
            }
            // The aiming cell, which changes while idle, is drawn over the blocked ones with
            // images[14].
            g.drawImage(this.images[14], 51 + (26 * (this.highlightedDoor % 3)),
                    23 + (14 * (this.highlightedDoor / 3)),
                    Graphics.TOP | Graphics.LEFT);
            // On a goal, the keeper slides 2 px per kick frame, to the right for target columns 0
            // and 1 and to the left for column 2. Otherwise the pose depends on targetDoor and
            // uses the offsets that the ball step stored on the previous frame.
            if (this.kickSuccess) {

                // offsetY = (yTable[t % 9] - 40) * kickFrames / 12 reaches the full shift at kick
                // frame 12. For target 4, yTable is 23, giving -17 * 6 / 12 = -8 at frame 6. For
                // the top two rows it updates only once the ball is at or above y 60.
                if (this.targetDoor / 3 == 0) {
                    if (this.ballY <= 60) {
                        this.offsetY = ((this.yTable[this.targetDoor % 9] - 40)
                                * this.kickFrames / 12);
                    }
                } else if (this.targetDoor / 3 == 1) {

                    if (this.ballY <= 60) {
                        this.offsetY = ((this.yTable[this.targetDoor % 9] - 40)
                                * this.kickFrames / 12);
                    }
                } else {
                    this.offsetY = ((this.yTable[this.targetDoor % 9] - 40)
                            * this.kickFrames / 12);
                }

                // offsetX is rewritten here every frame, replacing the value the ball step stored
                // on the previous frame.
                if (this.targetDoor % 3 == 0) {
                    this.offsetX = this.kickFrames * 2;
                } else if (this.targetDoor % 3 == 1) {
                    this.offsetX = this.kickFrames * 2;
                } else {
                    this.offsetX = -this.kickFrames * 2;
                }

                // 畫出手腳
                g.setClip(80 + this.offsetX, 40 + this.offsetY, 17, 34);
                // The keeper sheet images[2] is clipped to a 17x34 window at (80, 40) plus the
                // offsets. The limb sheets images[17] and images[18] are drawn at fixed x
                // positions while their clips move, and the clip position chooses which part of
                // each sheet shows.
                g
                        .drawImage(this.images[2], 80 + this.offsetX,
                                40 + this.offsetY, Graphics.TOP
                                        | Graphics.LEFT);
                switch (this.targetDoor % 3) {
                case 0:
                    // 左跨開
                    g.setClip(78 + this.offsetX, 56 + this.offsetY,
                            8, 9);
                    g.drawImage(this.images[17], 78 + this.offsetX,
                            56 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    g.setClip(95 + this.offsetX, 44 + this.offsetY,
                            12, 14);
                    g.drawImage(this.images[18], 70 + this.offsetX,
                            44 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    break;

                case 1:
                    // 打開
                    g.setClip(95 + this.offsetX, 44 + this.offsetY,
                            12, 14);
                    g.drawImage(this.images[18], 70 + this.offsetX,
                            44 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    g.setClip(70 + this.offsetX, 44 + this.offsetY,
                            12, 14);
                    g.drawImage(this.images[18], 70 + this.offsetX,
                            44 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    break;

                case 2:
                    // 右跨開
                    g.setClip(91 + this.offsetX, 56 + this.offsetY,
                            8, 9);
                    g.drawImage(this.images[17], 78 + this.offsetX,
                            56 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    g.setClip(70 + this.offsetX, 44 + this.offsetY,
                            12, 14);
                    g.drawImage(this.images[18], 70 + this.offsetX,
                            44 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    break;
                }
            } else {
                // For a blocked or short shot, cases 0 to 8 are the cells, and for the top row the
                // pose changes once the ball is at or above y 60. A targetDoor of 9 or more uses
                // the default pose, at the fixed position with no offsets.
                switch (this.targetDoor) {
                case 0:
                    if (this.ballY <= 60) {
                        g.setClip(80 + this.offsetX, 25 + this.offsetY,
                                29, 34);
                        g.drawImage(this.images[2], 63 + this.offsetX,
                                25 + this.offsetY, Graphics.TOP
                                        | Graphics.LEFT);

                    } else {
                        // 左跨開
                        g.setClip(80 + this.offsetX, 40 + this.offsetY,
                                17, 34);
                        g.drawImage(this.images[2],
                                80 + this.offsetX, 40 + this.offsetY,
                                Graphics.TOP | Graphics.LEFT);
                        g.setClip(70 + this.offsetX, 44 + this.offsetY,
                                12, 14);
                        g.drawImage(this.images[18],
                                70 + this.offsetX, 44 + this.offsetY,
                                Graphics.TOP | Graphics.LEFT);
                        g.setClip(91 + this.offsetX, 56 + this.offsetY,
                                8, 9);
                        g.drawImage(this.images[17],
                                78 + this.offsetX, 56 + this.offsetY,
                                Graphics.TOP | Graphics.LEFT);
                    }
                    break;

                case 1:
                    if (this.ballY <= 60) {
                        g.setClip(80 + this.offsetX, 25 + this.offsetY,
                                17, 34);
                        g.drawImage(this.images[2],
                                80 + this.offsetX, 25 + this.offsetY,
                                Graphics.TOP | Graphics.LEFT);
                        g.setClip(78 + this.offsetX, 41 + this.offsetY,
                                21, 9);
                        g.drawImage(this.images[17],
                                78 + this.offsetX, 41 + this.offsetY,
                                Graphics.TOP | Graphics.LEFT);

                    } else {
                        // 打開
                        g.setClip(80 + this.offsetX, 40 + this.offsetY,
                                17, 34);
                        g.drawImage(this.images[2],
                                80 + this.offsetX, 40 + this.offsetY,
                                Graphics.TOP | Graphics.LEFT);
                        g.setClip(70 + this.offsetX, 44 + this.offsetY,
                                44, 14);
                        g.drawImage(this.images[18],
                                70 + this.offsetX, 44 + this.offsetY,
                                Graphics.TOP | Graphics.LEFT);
                    }
                    break;
                case 2:
                    if (this.ballY <= 60) {
                        g.setClip(80 + this.offsetX, 25, 29, 34);
                        g.drawImage(this.images[2], 34 + this.offsetX, 25,
                                Graphics.TOP | Graphics.LEFT);
                    } else {
                        // 右跨開
                        g.setClip(80 + this.offsetX, 40 + this.offsetY,
                                17, 34);
                        g.drawImage(this.images[2],
                                80 + this.offsetX, 40 + this.offsetY,
                                Graphics.TOP | Graphics.LEFT);
                        g.setClip(78 + this.offsetX, 56 + this.offsetY,
                                8, 9);
                        g.drawImage(this.images[17],
                                78 + this.offsetX, 56 + this.offsetY,
                                Graphics.TOP | Graphics.LEFT);
                        g.setClip(95 + this.offsetX, 44 + this.offsetY,
                                12, 14);
                        g.drawImage(this.images[18],
                                70 + this.offsetX, 44 + this.offsetY,
                                Graphics.TOP | Graphics.LEFT);
                    }
                    break;
                case 3:
                    // 跨開
                    g.setClip(80 + this.offsetX, 40 + this.offsetY, 17,
                            34);
                    g.drawImage(this.images[2], 80 + this.offsetX,
                            40 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    g.setClip(70 + this.offsetX, 44 + this.offsetY, 12,
                            14);
                    g.drawImage(this.images[18], 70 + this.offsetX,
                            44 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    g.setClip(91 + this.offsetX, 56 + this.offsetY, 8,
                            9);
                    g.drawImage(this.images[17], 78 + this.offsetX,
                            56 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    break;
                case 4:
                    // 打開
                    g.setClip(80 + this.offsetX, 40 + this.offsetY, 17,
                            34);
                    g.drawImage(this.images[2], 80 + this.offsetX,
                            40 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    g.setClip(78 + this.offsetX, 56 + this.offsetY, 21,
                            9);
                    g.drawImage(this.images[17], 78 + this.offsetX,
                            56 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    break;
                case 5:
                    // 跨開
                    g.setClip(80 + this.offsetX, 40 + this.offsetY, 17,
                            34);
                    g.drawImage(this.images[2], 80 + this.offsetX,
                            40 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    g.setClip(78 + this.offsetX, 56 + this.offsetY, 8,
                            9);
                    g.drawImage(this.images[17], 78 + this.offsetX,
                            56 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    g.setClip(95 + this.offsetX, 44 + this.offsetY, 12,
                            14);
                    g.drawImage(this.images[18], 70 + this.offsetX,
                            44 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    break;

                case 6:
                    // 打開
                    g.setClip(80 + this.offsetX, 40 + this.offsetY, 17,
                            34);
                    g.drawImage(this.images[2], 80 + this.offsetX,
                            40 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    g.setClip(78 + this.offsetX, 56 + this.offsetY, 21,
                            9);
                    g.drawImage(this.images[17], 78 + this.offsetX,
                            56 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    break;

                case 7:
                    // 打開
                    g.setClip(80 + this.offsetX, 40 + this.offsetY, 17,
                            34);
                    g.drawImage(this.images[2], 80 + this.offsetX,
                            40 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    g.setClip(78 + this.offsetX, 56 + this.offsetY, 21,
                            9);
                    g.drawImage(this.images[17], 78 + this.offsetX,
                            56 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    break;
                case 8:
                    // 打開
                    g.setClip(80 + this.offsetX, 40 + this.offsetY, 17,
                            34);
                    g.drawImage(this.images[2], 80 + this.offsetX,
                            40 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    g.setClip(78 + this.offsetX, 56 + this.offsetY, 21,
                            9);
                    g.drawImage(this.images[17], 78 + this.offsetX,
                            56 + this.offsetY, Graphics.TOP
                                    | Graphics.LEFT);
                    break;
                default:
                    g.setClip(80, 40, 17, 34);
                    g.drawImage(this.images[2], 80, 40, Graphics.TOP
                            | Graphics.LEFT);
                    g.setClip(78, 56, 21, 9);
                    g.drawImage(this.images[17], 78, 56, Graphics.TOP
                            | Graphics.LEFT);
                    break;
                }

            }
            // 畫球
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            // While kicking, animTick counts flight frames; its parity flips the two-frame ball
            // sprites below.
            if (this.kicking) {
                this.animTick++;
                // The outcome is decided once per kick, on its first flight frame. A target among
                // the first doorOrder[9] cells, or 9 and above, fails; power of 100 or more
                // succeeds regardless. kickChecked stops it from being recomputed.
                if (!this.kickChecked) {
                    this.kickSuccess = true;
                    for (int dr = 0; dr < this.doorOrder[9]; dr++) {
                        if (this.targetDoor == this.doorOrder[dr]) {
                            this.kickSuccess = false;
                        }
                    }
                    if (this.targetDoor >= 9) {
                        this.kickSuccess = false;
                    }
                    if (this.powerBar.getPower() >= 100) {
                        this.kickSuccess = true;
                    }
                    this.kickChecked = true;
                }

                // The ball flies until its y reaches the landing row rowY[targetDoor / 3]. Targets
                // 9 to 11 use row 3 and targets 12 to 14 use row 4, the short landings.
                if (this.ballY > this.rowY[this.targetDoor / 3]) {
                    this.kickFrames++;
                    // kickType is the chosen character's curve. At full power it is fixed by
                    // target column instead: 1 for column 0, 0 for column 1 and 2 for column 2.
                    this.kickType = this.cursor;
                    if (this.powerBar.getPower() >= 100) {
                        if (this.targetDoor % 3 == 0) {
                            this.kickType = 1;
                        } else if (this.targetDoor % 3 == 1) {
                            this.kickType = 0;
                        } else {
                            this.kickType = 2;
                        }
                    }
                    // ballOffsetX bends the drawn path sideways without changing ballX. Type 1
                    // swings right 10 px per frame to 60 at frame 6, then back ((6-3)*10 = 30 at
                    // frame 9), and is 0 from frame 12. Type 2 mirrors it to the left. Type 3 goes
                    // left to -40 at frame 4, back to -10 by frame 7, then right to 20 and back to
                    // 10 by frame 11. Any other type flies straight.
                    switch (this.kickType) {
                    case 1:
                        if (this.kickFrames <= 6) {
                            this.ballOffsetX = this.kickFrames * 10;
                        } else if (this.kickFrames < 12) {
                            this.ballOffsetX = (6 - (this.kickFrames % 6)) * 10;
                        } else {
                            this.ballOffsetX = 0;
                        }
                        break;
                    case 2:
                        if (this.kickFrames <= 6) {
                            this.ballOffsetX = -this.kickFrames * 10;
                        } else if (this.kickFrames < 12) {
                            this.ballOffsetX = -(6 - (this.kickFrames % 6)) * 10;
                        } else {
                            this.ballOffsetX = 0;
                        }
                        break;
                    case 3:
                        if (this.kickFrames <= 4) {
                            this.ballOffsetX = -this.kickFrames * 10;
                        } else if (this.kickFrames <= 7) {
                            this.ballOffsetX = -(4 - (this.kickFrames % 4)) * 10;
                        } else if (this.kickFrames <= 9) {
                            this.ballOffsetX = (this.kickFrames % 7) * 10;
                        } else if (this.kickFrames < 12) {
                            this.ballOffsetX = (3 - (this.kickFrames % 9)) * 10;
                        } else {
                            this.ballOffsetX = 0;
                        }
                        break;
                    default:
                        this.ballOffsetX = 0;
                        break;
                    }

                    // Straight-line step toward the target column, one tenth of the x distance
                    // from the start x columnX[3] per frame. For column 0 that is (80 - 60) / 10 =
                    // 2 px left per frame.
                    this.ballX -= (this.columnX[3] - this.columnX[this.targetDoor % 3]) / 10;
                    // This offsetX is what the keeper uses on a failed shot: it moves toward
                    // xTable[t % 9] over 12 kick frames. Target 0, for example, gives (60 - 80) *
                    // 6 / 12 = -10 at frame 6.
                    this.offsetX = ((this.xTable[this.targetDoor % 9] - 80)
                            * this.kickFrames / 12);
                    // The y step is one tenth of the distance from the start y rowY[5]. For row 0
                    // that is (140 - 30) / 10 = 11 px, so the ball reaches 30 after 10 frames.
                    this.ballY -= (this.rowY[5] - this.rowY[this.targetDoor / 3]) / 10;
                    // The keeper's vertical offset, by target row. For target 0, the x offset also
                    // jumps to the full -20 once the ball is at or above y 60.
                    switch (this.targetDoor / 3) {
                    case 0:

                        if (this.ballY <= 60) {
                            if (this.targetDoor == 0) {
                                this.offsetX = (this.xTable[0] - 80);
                            }
                            this.offsetY = ((this.yTable[this.targetDoor % 9] - 40)
                                    * this.kickFrames / 12);

                        }

                        break;
                    case 1:
                        if (this.ballY <= 60) {
                            this.offsetY = ((this.yTable[this.targetDoor % 9] - 40)
                                    * this.kickFrames / 12);
                        }
                        break;

                    case 2:
                        this.offsetY = ((this.yTable[this.targetDoor % 9] - 40)
                                * this.kickFrames / 12);
                        break;

                    }

                } else {
                    // The landing frame scores once, guarded by ballLanded. A goal adds 2 * stage
                    // points (20 from stage 9 on), adds 3 to timeLeft and counts toward the stage.
                    // A failed shot at a cell costs 10 time and a short ball costs 5, with
                    // timeLeft clamped at 0, and either starts the floating penalty.
                    if (!this.ballLanded) {
                        if (this.targetDoor < 9) {
                            if (this.kickSuccess) {
                                if (this.stage >= 9) {
                                    this.score += 20;

                                } else {
                                    this.score += 2 * this.stage;
                                }
                                this.timeLeft += 3;

                                this.soundPlayer.play(4);
                                this.stageShots++;
                            } else {
                                this.penalty = 10;
                                this.timeLeft -= this.penalty;
                                if (this.timeLeft < 0) {
                                    this.timeLeft = 0;
                                }
                                this.showMessage = true;
                                // images[19] is drawn at the ball only on this single landing
                                // frame.
                                g
                                        .drawImage(this.images[19],
                                                this.ballX - 6,
                                                this.ballY - 8,
                                                Graphics.TOP
                                                        | Graphics.LEFT);
                                this.soundPlayer.play(5);
                            }
                        } else {
                            this.penalty = 5;
                            this.timeLeft -= this.penalty;
                            if (this.timeLeft < 0) {
                                this.timeLeft = 0;
                            }
                            this.showMessage = true;
                            this.soundPlayer.play(5);
                        }
                        this.ballLanded = true;
                    } else {
                        // After landing, endCounter counts 13 frames. After that, with effects on,
                        // showWinFlash is called every frame until it resets the round; with
                        // effects off the round resets at once.
                        if (this.endCounter > 12) {
                            if (KickGame.effectsOn) {
                                this.showWinFlash();
                            } else {
                                this.resetStage();
                            }
                        } else {
                            this.endCounter++;
                        }
                    }
                }
            } else {
                // Between kicks the ball rests at the start point, columnX[3] and rowY[5], which
                // is (80, 140).
                this.ballX = this.columnX[3];
                this.ballY = this.rowY[5];
            }
            // Ball sprite by depth: the smallest set at or above y 60, the middle set up to y 90,
            // the largest below that. Full power uses images 29 to 31, chosen by kickType.
            // Otherwise itemIndex picks images 6 to 8, a two-frame strip from 20 to 22, or a body
            // from 23 to 25 with a two-frame strip from 26 to 28 drawn below it.
            if (this.ballY <= 60) {
                if (this.powerBar.getPower() >= 100) {
                    if (this.kickType == 0) {
                        g.setClip(this.ballX + this.ballOffsetX,
                                this.ballY, 15, 26);
                        // In the two-frame strips the clip is one frame wide, and odd animTick
                        // values shift the image left by that width to show the second frame.
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[29], this.ballX
                                    + this.ballOffsetX, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[29], this.ballX
                                    + this.ballOffsetX - 15, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (this.kickType == 1) {
                        g.setClip(this.ballX + this.ballOffsetX,
                                this.ballY, 14, 26);
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[31], this.ballX
                                    + this.ballOffsetX, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[31], this.ballX
                                    + this.ballOffsetX - 14, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    } else {
                        g.setClip(this.ballX + this.ballOffsetX,
                                this.ballY, 14, 26);
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[30], this.ballX
                                    + this.ballOffsetX, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[30], this.ballX
                                    + this.ballOffsetX - 14, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else {
                    switch (KickGame.itemIndex) {
                    case 1:
                        g.setClip(this.ballX + this.ballOffsetX,
                                this.ballY, 9, 9);
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[22], this.ballX
                                    + this.ballOffsetX, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[22], this.ballX
                                    + this.ballOffsetX - 9, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                    case 2:
                        g.drawImage(this.images[25], this.ballX
                                + this.ballOffsetX, this.ballY,
                                Graphics.TOP | Graphics.LEFT);
                        g.setClip(this.ballX + this.ballOffsetX - 1,
                                this.ballY + 9, 13, 13);
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[28], this.ballX
                                    + this.ballOffsetX - 1, this.ballY + 9,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[28], this.ballX
                                    + this.ballOffsetX - 1 - 13, this.ballY
                                    + 9, Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                    default:
                        g.drawImage(this.images[8], this.ballX
                                + this.ballOffsetX, this.ballY,
                                Graphics.TOP | Graphics.LEFT);
                        break;
                    }
                }
            } else if (this.ballY <= 90) {
                if (this.powerBar.getPower() >= 100) {
                    if (this.kickType == 0) {
                        g.setClip(this.ballX + this.ballOffsetX,
                                this.ballY, 15, 26);
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[29], this.ballX
                                    + this.ballOffsetX, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[29], this.ballX
                                    + this.ballOffsetX - 15, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (this.kickType == 1) {
                        g.setClip(this.ballX + this.ballOffsetX,
                                this.ballY, 14, 26);
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[31], this.ballX
                                    + this.ballOffsetX, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[31], this.ballX
                                    + this.ballOffsetX - 14, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    } else {
                        g.setClip(this.ballX + this.ballOffsetX,
                                this.ballY, 14, 26);
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[30], this.ballX
                                    + this.ballOffsetX, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[30], this.ballX
                                    + this.ballOffsetX - 14, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else {
                    switch (KickGame.itemIndex) {
                    case 1:
                        g.setClip(this.ballX + this.ballOffsetX,
                                this.ballY, 13, 13);
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[21], this.ballX
                                    + this.ballOffsetX, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[21], this.ballX
                                    + this.ballOffsetX - 13, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                    case 2:
                        g.drawImage(this.images[24], this.ballX
                                + this.ballOffsetX, this.ballY,
                                Graphics.TOP | Graphics.LEFT);
                        g.setClip(this.ballX + this.ballOffsetX - 3,
                                this.ballY + 13, 19, 19);
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[27], this.ballX
                                    + this.ballOffsetX - 3, this.ballY + 13,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[27], this.ballX
                                    + this.ballOffsetX - 3 - 19, this.ballY
                                    + 13, Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                    default:
                        g.drawImage(this.images[7], this.ballX
                                + this.ballOffsetX, this.ballY,
                                Graphics.TOP | Graphics.LEFT);
                        break;
                    }
                }
            } else {
                // Near the start, the full-power sprite appears only once the kick has begun,
                // because animTick stays 0 until then and resetStage sets it back to 0.
                if (this.powerBar.getPower() >= 100 && this.animTick != 0) {
                    g.setClip(this.ballX + this.ballOffsetX, this.ballY,
                            15, 26);
                    if (this.animTick % 2 == 0) {
                        g.drawImage(this.images[29], this.ballX
                                + this.ballOffsetX, this.ballY,
                                Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(this.images[29], this.ballX
                                + this.ballOffsetX - 15, this.ballY,
                                Graphics.TOP | Graphics.LEFT);
                    }
                } else {
                    switch (KickGame.itemIndex) {
                    case 1:
                        g.setClip(this.ballX + this.ballOffsetX,
                                this.ballY, 17, 17);
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[20], this.ballX
                                    + this.ballOffsetX, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[20], this.ballX
                                    + this.ballOffsetX - 17, this.ballY,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                    case 2:
                        g.drawImage(this.images[23], this.ballX
                                + this.ballOffsetX, this.ballY,
                                Graphics.TOP | Graphics.LEFT);
                        g.setClip(this.ballX + this.ballOffsetX - 3,
                                this.ballY + 17, 23, 23);
                        // Before the kick, the trail frames under the body are skipped.
                        if (this.animTick == 0) {
                            break;
                        }
                        if (this.animTick % 2 == 0) {
                            g.drawImage(this.images[26], this.ballX
                                    + this.ballOffsetX - 3, this.ballY + 17,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(this.images[26], this.ballX
                                    + this.ballOffsetX - 3 - 23, this.ballY
                                    + 17, Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                    default:
                        g.drawImage(this.images[6], this.ballX
                                + this.ballOffsetX, this.ballY,
                                Graphics.TOP | Graphics.LEFT);
                        break;
                    }
                }
            }
            g.setClip(0, 0, this.getWidth(), this.getHeight());

            // 畫人
            if (this.shooting) {
                // martinFrames / 3 picks the kicker pose, three frames each. On the second pose
                // (frames 3 to 5) the ball is placed at (80, 140) and kicking starts. This runs
                // after the ball step, so on those frames the ball is put back at the start; it
                // first leaves on frame 6.
                this.martinFrames++;

                switch (this.martinFrames / 3) {
                case 0:
                    g.setClip(106, 132, 44, 44);
                    g.drawImage(this.images[3], 62, 132 - 44
                            * this.cursor, Graphics.TOP | Graphics.LEFT);
                    break;
                case 1:
                    g.setClip(80, 124, 44, 44);
                    g.drawImage(this.images[3], -8, 124 - 44
                            * this.cursor, Graphics.TOP | Graphics.LEFT);
                    this.ballX = 80;
                    this.ballY = 140;
                    // Vibrates for 500 ms, once, on frame 4, and only when the device check
                    // matches and effects are on.
                    if (deviceModel.equals("V303") && KickGame.effectsOn && this.martinFrames == 4) {
                        this.vibrate(500);
                    }
                    this.kicking = true;
                    break;
                default:
                    g.setClip(66, 114, 44, 44);
                    g.drawImage(this.images[3], -66, 114 - 44
                            * this.cursor, Graphics.TOP | Graphics.LEFT);
                    break;
                }
            } else {
                // While idle, the aiming cell jumps to a random cell every few frames. On odd
                // stages it moves once idleFrames exceeds 2, which is every 4 frames; on even
                // stages once it exceeds 3, every 5 frames; from stage 9, every 3 frames.
                if (this.idleFrames > 3 - this.stage % 2
                        || (this.stage >= 9 && this.idleFrames > 1)) {
                    this.highlightedDoor = Math.abs(this.random.nextInt() % 9);

                    this.idleFrames = 0;
                } else {
                    this.idleFrames++;
                }
                g.setClip(132, 140, 44, 44);
                g.drawImage(this.images[3], 132, 140 - 44
                        * this.cursor, Graphics.TOP | Graphics.LEFT);
            }

            g.setClip(0, 0, this.getWidth(), this.getHeight());

            this.powerBar.draw(g);

            // Goal flash: a circle of radius 140 centred on the screen, clipped to a 176x104 box,
            // with nine 20-degree wedges every 40 degrees in the other colour. The two colours
            // swap on each flashTick. The banner comes from images[4] or images[5], chosen by
            // kickSuccess, with one 104-px row per character.
            if (KickGame.flashing) {
                // 進球閃光
                int sx = (this.getWidth() - 176) / 2;
                int sy = (this.getHeight() - 104) / 2;

                // r and t are the top-left corner of the circle's bounding square. On a 176x208
                // canvas they are 88 - 140 = -52 and 104 - 140 = -36.
                int r = this.getWidth() / 2 - 140;
                int t = this.getHeight() / 2 - 140;
                g.setClip(sx, sy, 176, 104);

                if (this.flashTick % 2 == 0) {
                    g.setColor(this.colorPrimary);
                } else {
                    g.setColor(this.colorSecondary);
                }
                g.fillArc(r, t, 140 * 2, 140 * 2, 0, 360);
                if (this.flashTick % 2 == 0) {
                    g.setColor(this.colorSecondary);
                } else {
                    g.setColor(this.colorPrimary);
                }
                for (int j = 0; j < 18; j += 2) {
                    g.fillArc(r, t, 140 * 2, 140 * 2, j * 20, 20);
                }
                if (this.kickSuccess) {
                    g.drawImage(this.images[4], sx,
                            sy - (104 * this.cursor), Graphics.TOP
                                    | Graphics.LEFT);
                } else {
                    g.drawImage(this.images[5], sx,
                            sy - (104 * this.cursor), Graphics.TOP
                                    | Graphics.LEFT);
                }
                g.setClip(0, 0, this.getWidth(), this.getHeight());
            }
            // The penalty number rises 5 px per frame from the screen centre and is drawn in mode
            // 2. After 8 frames messageFrame passes 8 and the number is hidden.
            if (this.showMessage) {
                // 螢幕扣點訊息
                this.messageFrame++;
                if (this.messageFrame > 8) {
                    this.messageFrame = 0;
                    this.showMessage = false;

                } else {
                    this.drawNumber(this.penalty,
                            (this.getWidth() + 22) / 2, this
                                    .getHeight() / 2 - this.messageFrame * 5, g, 2);
                }
            }
            break;
        }
    }

    /**
     * A java.util.Timer cannot schedule tasks after cancel, so each resume and each state setup
     * replaces gameTimer with a new one and schedules GameTickTask on it immediately afterwards.
     */
    public void restartTimer() {
        if (this.gameTimer != null) {
            this.gameTimer.cancel();
        }
        this.gameTimer = null;
        System.gc();
        this.gameTimer = new Timer();
    }

    /**
     * Called every frame once a kick has settled with effects on. It turns on the flash and counts
     * flashTick; on the 13th call it resets the round, which also clears flashing and flashTick.
     */
    public void showWinFlash() {
        KickGame.flashing = true;
        this.flashTick++;
        if (this.flashTick > 12) {
            this.resetStage();
        }
    }

    /**
     * Moves from the stage countdown to play once at least two whole seconds have passed since
     * startTime; until then it only requests a repaint. The division truncates, so 1999 ms still
     * counts as 1.
     */
    public void advanceAfterDelay() {
        this.elapsedSeconds = (int) ((System
                .currentTimeMillis() - startTime) / 1000);
        if (this.elapsedSeconds >= 2) {
            if (this.gameTimer != null) {
                this.gameTimer.cancel();
            }
            this.state = STATE_PLAYING;
            this.startLoading();
        } else {
            this.refresh();
        }
    }

    public void redraw() {
        this.refresh();
    }

    /**
     * After loading, leaves the splash for the main menu once more than 4 seconds have passed
     * since startTime. images[16] is the last image loaded, so a non-null slot means loading has
     * finished.
     */
    public void checkTimeout() {
        if ((this.images[16] != null)
                && ((System.currentTimeMillis() - this.startTime) > 4000)) {
            if (this.gameTimer != null) {
                this.gameTimer.cancel();
            }
            this.setMenuEnabled(true);

            this.showMainMenu();
        }
    }

    /**
     * Does the setup for the current state. Each named branch ends by creating a new gameTimer and
     * scheduling GameTickTask every TICK_MS, except stage start, which also shows the canvas after
     * scheduling. An exception is printed and leaves the rest of the branch undone.
     */
    public void loadResources() {
        try {
            switch (this.state) {
            case STATE_LOADING:
                System.out.println("TITLE");
                // Loading stops the game clock and turns sound off. Between image loads,
                // drawSplash is called with rising numbers from -1 up to 101.
                this.getTimer().stop();
                this.setSoundEnabled(false);
                // 預先讀取
                this.startTime = System.currentTimeMillis();

                this.drawSplash(-1);

                this.drawSplash(0);
                this.soundPlayer.play(0);
                this.drawSplash(10);
                // Each image goes into the fixed slot that draw reads. Load order changes only the
                // progress steps, except that images[16] must come last for checkTimeout.
                this.images[11] = ResourceUtil
                        .loadImage("/png/ready.png");
                this.drawSplash(13);
                this.images[20] = ResourceUtil
                        .loadImage("/png/ball2-1.png");
                this.drawSplash(16);
                this.images[21] = ResourceUtil
                        .loadImage("/png/ball2-2.png");
                this.drawSplash(19);
                this.images[22] = ResourceUtil
                        .loadImage("/png/ball2-3.png");
                this.drawSplash(22);
                this.drawSplash(25);
                this.images[12] = ResourceUtil
                        .loadImage("/png/go.png");
                this.drawSplash(28);
                this.images[17] = ResourceUtil
                        .loadImage("/png/hands1.png");
                this.drawSplash(33);
                this.images[23] = ResourceUtil
                        .loadImage("/png/ball3-1.png");
                this.drawSplash(35);
                this.images[24] = ResourceUtil
                        .loadImage("/png/ball3-2.png");
                this.drawSplash(40);
                this.images[25] = ResourceUtil
                        .loadImage("/png/ball3-3.png");
                this.drawSplash(43);
                this.images[2] = ResourceUtil
                        .loadImage("/png/doorer.png");
                this.drawSplash(46);
                this.images[6] = ResourceUtil
                        .loadImage("/png/ball1-1.png");
                this.drawSplash(50);
                this.images[13] = ResourceUtil
                        .loadImage("/png/level.png");

                this.drawSplash(55);
                this.images[18] = ResourceUtil
                        .loadImage("/png/hands2.png");
                this.drawSplash(57);
                this.images[26] = ResourceUtil
                        .loadImage("/png/fire1.png");
                this.drawSplash(59);
                this.images[27] = ResourceUtil
                        .loadImage("/png/fire2.png");
                this.drawSplash(62);
                this.images[28] = ResourceUtil
                        .loadImage("/png/fire3.png");
                this.drawSplash(63);
                this.images[3] = ResourceUtil
                        .loadImage("/png/martin.png");
                this.drawSplash(73);
                this.images[7] = ResourceUtil
                        .loadImage("/png/ball1-2.png");
                this.drawSplash(76);

                this.images[14] = ResourceUtil
                        .loadImage("/png/door-b.png");
                this.drawSplash(79);
                this.images[19] = ResourceUtil
                        .loadImage("/png/fight.png");
                this.drawSplash(82);
                this.images[29] = ResourceUtil
                        .loadImage("/png/ball4-1.png");
                this.drawSplash(85);
                this.images[4] = ResourceUtil
                        .loadImage("/png/win.png");
                this.drawSplash(88);
                this.images[8] = ResourceUtil
                        .loadImage("/png/ball1-3.png");
                this.drawSplash(92);
                this.images[15] = ResourceUtil
                        .loadImage("/png/door-r.png");
                this.drawSplash(94);
                this.images[30] = ResourceUtil
                        .loadImage("/png/ball4-2.png");
                this.images[31] = ResourceUtil
                        .loadImage("/png/ball4-3.png");
                this.drawSplash(96);
                this.images[5] = ResourceUtil
                        .loadImage("/png/lose.png");
                this.drawSplash(97);
                this.images[9] = ResourceUtil
                        .loadImage("/png/num.png");

                this.drawSplash(98);

                this.images[10] = ResourceUtil
                        .loadImage("/png/power.png");
                this.drawSplash(99);
                this.images[16] = ResourceUtil
                        .loadImage("/png/timeout.png");
                this.drawSplash(100);
                this.drawSplash(101);

                this.restartTimer();
                this.gameTimer.schedule(new GameTickTask(this), 0, TICK_MS); // 0.15
                break;
            case KickGame.STATE_STAGE_START:
                System.out.println("STAGE_START");
                // images[1] and images[0] are swapped between the select and stage-start setups,
                // so only one of the two sheets is held at a time.
                this.images[1] = null;
                this.images[0] = ResourceUtil
                        .loadImage("/png/bg.png");
                this.setSoundEnabled(false);
                if (deviceModel.equals("LG7070")
                        ||  deviceModel.equals("LG7050")) {
                    // The pause command is added only for the listed device models.
                    this.addCommand(new Command("暫停", Command.CANCEL, 1));
                }
                // Records the previous score before startGame resets it to 0.
                this.rankingScreen.setScore(this.getScore(), true);
                this.startGame();
                // 準備開始
                this.startTime = System.currentTimeMillis();
                this.restartTimer();
                this.gameTimer.schedule(new GameTickTask(this), 0, TICK_MS); // 0.15
                this.soundPlayer.play(1);
                this.getDisplay().setCurrent(this);
                break;

            // Play turns sound on, starts the game clock and puts the continue entry at the top of
            // the main menu.
            case KickGame.STATE_PLAYING:
                System.out.println("STAGE_PLAYING");
                this.setSoundEnabled(true);
                this.getTimer().start();
                this.refreshScreen();
                this.restartTimer();
                this.gameTimer.schedule(new GameTickTask(this), 0, TICK_MS); // 0.15
                break;
            case KickGame.STATE_TIMEOUT:
                // Time-out records the final score, sets it to 0, and permanently unlocks the
                // fourth character by saving hide = 1.
                this.rankingScreen.setScore(this.getScore(), true);
                this.score = 0;
                this.settingsStore.putInt("hide", 1);
                KickGame.unlocked = true;
                try {
                    this.settingsStore.save(false);

                } catch (Exception e) {

                    System.out.println(e);
                }
                this.frameCount = 0;
                this.refreshScreen();
                this.soundPlayer.play(3);
                this.restartTimer();
                this.gameTimer.schedule(new GameTickTask(this), 0, TICK_MS); // 0.15
                break;
            // Select sets the cursor back to 0, the top-left portrait.
            case KickGame.STATE_SELECT:
                System.out.println("STAGE_SELECT");
                this.images[0] = null;
                this.images[1] = ResourceUtil
                        .loadImage("/png/head.png");
                this.setSoundEnabled(false);
                this.cursor = 0;
                this.restartTimer();
                this.gameTimer.schedule(new GameTickTask(this), 0, TICK_MS); // 0.15
                break;
            default:
                this.refresh();
                break;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Counts decimal digits for drawNumber: 0 to 9 give 1, 10 to 99 give 2, 100 to 999 give 3, and
     * anything larger gives 4. Negative values take the first case.
     */
    public int digitCount(int i) {
        if (i < 10) {
            return 1;
        } else if (i < 100) {
            return 2;
        } else if (i < 1000) {
            return 3;
        }
        return 4;
    }

    /**
     * Draws value with digits from images[9], right to left, 12 px apart. The units digit is at
     * x = right. Example: 123 at right = 164 puts 3 at 164, 2 at 152 and 1 at 140.
     */
    public void drawNumber(int value, int right, int top, Graphics g, int mode) {
        int digits = this.digitCount(value);
        int rest = value;
        int digit = rest % 10;
        for (int k = digits; k > 0; k--) {
            digit = rest % 10;
            rest /= 10;
            // num.png holds 11-px-wide digits side by side. An 11x16 clip shows a digit by
            // shifting the strip left by 11*digit.
            g.setClip(right - 12 * (digits - k), top, 11, 16);
            g.drawImage(this.images[9], right - 12 * (digits - k) - 11 * digit, top,
                    Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, this.getWidth(), this.getHeight());
        // mode 1 adds images[7] just left of the digits, mode 2 draws a black 7x3 bar in that
        // area, and mode 0 adds nothing. For the two-digit penalty 10, the bar starts at right -
        // 24 - 3 + 4 = right - 23.
        if (mode == 1) {
            g.drawImage(this.images[7], right - 12 * digits - 3, top + 2, Graphics.TOP
                    | Graphics.LEFT);
        } else if (mode == 2) {
            g.setColor(0x000000);
            g.fillRect(right - 12 * digits - 3 + 4, top + 2 + 7, 7, 3);
        }
    }

    /**
     * Counts timeLeft down by one per call unless a kick is in flight or the game is paused, so
     * the clock stands still while the ball flies. When timeLeft drops below 0 in play, both
     * timers stop and the state becomes time-out.
     */
    public void onTick() {
        if ((!this.kicking) && (!this.isPaused())) {
            this.timeLeft--;
            if ((this.timeLeft < 0) && (this.state == STATE_PLAYING)) {
                if (this.gameTimer != null) {
                    this.gameTimer.cancel();
                }
                this.getTimer().stop();
                this.state = STATE_TIMEOUT;
                this.startLoading();
            }
        }
    }

    /* initialized data */
    private String soundMenuLabel = "音效:";

    /**
     * The toggle labels hold the text currently shown in the menus and are compared in onSelect,
     * so each must be updated whenever replaceItem changes the list.
     */
    private String effectMenuLabel = "特效:";

    private String itemMenuLabel = "物品:";

    private String rankingMenuLabel = "分數排行";

    private String helpLabel = "說明";

    private String aboutLabel = "關於";

    /**
     * soundData is filled in this order, so each sound index matches its position here.
     */
    private String[] soundFiles = { "/snd/1-1.nokia", "/snd/1-2.nokia",
            "/snd/1-3.nokia", "/snd/1-4.nokia",
            "/snd/1-5.nokia", "/snd/1-6.nokia" };

    private String newGameMenuLabel = "新遊戲";

    private String exitMenuLabel = "退出";

    private String continueMenuLabel = "繼續遊戲";

    private String settingsMenuLabel = "設定";

    /**
     * Created in field initializers, after the superclass constructor has run, so getMainMenu and
     * createForm must already work at that point.
     */
    private BackForm helpForm = this.createForm(this.helpLabel,
            this.getMainMenu());

    private BackForm aboutForm = this.createForm(this.aboutLabel,
            this.getMainMenu());

    /**
     * Sized from soundFiles, which is declared above it, so soundFiles is already set when this
     * initializer runs.
     */
    private byte[][] soundData = new byte[this.soundFiles.length][];

    /**
     * State codes. 0, the initial value of state, is none of them.
     */
    public static final byte STATE_LOADING = 1;

    public static final byte STATE_STAGE_START = 2;

    public static final byte STATE_PLAYING = 3;

    public static final byte STATE_TIMEOUT = 4;

    public static final byte STATE_SELECT = 5;

    public byte state = 0;

    public AbstractPlayer soundPlayer;

    private Preferences settingsStore;

    /**
     * Seeded with the current time; used for cell shuffles, colour swaps and the aiming cell.
     */
    Random random = new Random(System.currentTimeMillis());

    public int mode = 1;

    public static final int START_INDEX = 0;

    /**
     * Values 0 to 3 choose the sideways curve of the ball in flight. It is set each flight frame
     * from cursor, or from the target column at full power.
     */
    private int kickType;

    /** Game data *** */

    private static Font smallFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private final static String helpTitle = "說明";

    private final static String gameDescription = "遊戲說明:\n足球賽中最緊張的莫過於PK賽了,你也想在PK賽上大顯身手嗎?除了可選擇多種物品來踢外,更有隱藏人物等你發現!每踢進一球,遊戲時間增加,踢球力道太弱,球可是會提前落地的喔!\n\n遊戲方法:\n按數字鍵５可以決定射球的力量以及踢的位置,上方左右確認鍵則可開啟選單與暫停功能";

    private final static String gameDescriptionTail = "以及踢的位置,上方左右確認鍵則可開啟選單與暫停功能";

    private final static String sponsorText = "本服務由Contoso最佳手機娛樂提供\nwww.contoso.example";

    private final static String onLabel = "開";

    private final static String offLabel = "關";

    /**
     * Period, in milliseconds, of GameTickTask on gameTimer.
     */
    private static final int TICK_MS = 150;

    /**
     * Replaced by restartTimer on each resume and state setup; null until the first one.
     */
    private Timer gameTimer;

    /**
     * Reference time for advanceAfterDelay and checkTimeout. It is set when loading or a stage
     * starts and on each resume.
     */
    private long startTime;

    private int elapsedSeconds;

    /**
     * The saved sound setting as read at start; 2 means off.
     */
    private static int soundMode;

    /**
     * Counts goal-flash frames; its parity chooses which colour fills the wedges.
     */
    private int flashTick = 0;

    /**
     * The selected character. It only grows on the select screen and is read mod 4 there;
     * startGame reduces it before play.
     */
    private int cursor = 0;

    /**
     * Shuffled at each startGame; the first two entries become colorPrimary and colorSecondary.
     */
    private int[] colorTable = { 0xFEFEFE, 0xFF0000, 0xFFFF00, 0x2BC41E,
            0x80C0FF };

    private int colorPrimary = 0xFF0000;

    private int colorSecondary = 0xFFFF00;

    private int score = 0;

    /**
     * Time taken off by the last failed kick, shown as the floating number.
     */
    private int penalty = 0;

    /**
     * Remaining time: decremented by onTick, raised by 3 per goal and cut by penalties. Going
     * below 0 in play ends the game.
     */
    private int timeLeft = 0;

    /**
     * Frame counter for the stage-start and time-out screens, set to 0 when each of them begins.
     */
    private int frameCount = 0;

    /**
     * Ranges from 1 to 9 in play. It is also passed to shuffleDoors as the number of blocked
     * cells, which caps it at 8.
     */
    private int stage = 0;

    // 提示訊息
    private int messageFrame = 0;

    /**
     * Flight frames of the current kick; 0 means the ball has not left yet.
     */
    private int animTick = 0;

    /**
     * Fixed slots, 0..31, referenced by index throughout draw and filled by loadResources.
     */
    public Image[] images = new Image[32];

    /**
     * Goals scored so far in the current stage.
     */
    private int stageShots;

    /**
     * Goals needed to leave the current stage: 4 for stage 1, then 6, 8 and so on.
     */
    private int shotsToNextStage;

    private boolean showMessage = false;

    /**
     * getPower of 100 or more turns any shot into a goal and switches to the full-power sprites.
     */
    PowerMeter powerBar;

    private void onSettingChanged(int setting, boolean isOn) {

    }

    /**
     * Aiming cell 0..8, with column cell % 3 and row cell / 3. It is declared before targetDoor,
     * so that field starts at 7 as well.
     */
    private int highlightedDoor = 7;

    private int ballX = 80;

    private int ballY = 140;

    /**
     * Sideways curve, added to ballX only when drawing.
     */
    private int ballOffsetX;

    private int targetDoor = highlightedDoor;

    /**
     * Static setting that switches the goal flash and the vibration on or off.
     */
    private static boolean effectsOn;

    /**
     * x of the three goal columns; index 3 is the ball's start x.
     */
    private int[] columnX = { 60, 84, 110, 80 };

    /**
     * Landing y by targetDoor / 3: entries 0 to 2 are the goal rows, 3 and 4 the short landings,
     * and 5 is the start y.
     */
    private int[] rowY = { 30, 40, 52, 66, 80, 140 };

    /**
     * Keeper target x for each cell, measured against its rest x of 80.
     */
    private int[] xTable = { 60, 76, 90, 70, 76, 92, 56, 76, 106 };

    /**
     * Keeper target y for each cell, measured against its rest y of 40.
     */
    private int[] yTable = { 39, 28, 35, 33, 23, 33, 36, 36, 36 };

    private int offsetX;

    private int offsetY;

    /**
     * Frames since the aiming cell last moved.
     */
    private int idleFrames;

    /**
     * The first nine entries are a permutation of the cells; the last entry says how many of them,
     * counted from the front, are blocked.
     */
    private int[] doorOrder = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 1 };

    /**
     * Flight frames so far. The keeper offsets scale by kickFrames / 12 and the curve patterns end
     * at 12.
     */
    private int kickFrames;

    private boolean kicking;

    private int endCounter;

    /**
     * Frames of the kicker animation since the shot.
     */
    private int martinFrames;

    /**
     * Outcome of the current kick, decided once per kick. It starts true, so between kicks the
     * keeper is drawn by the goal branch.
     */
    private boolean kickSuccess = true;

    private boolean kickChecked;

    private boolean ballLanded;

    /**
     * Compile-time constant compared against model strings to choose per-device behaviour.
     */
    public static final String deviceModel = "6600";

    private static final String scoreBoardId = "23";

    private ScoreBoard rankingScreen;

    private static int itemIndex;

    /**
     * Names for the item setting. Index 0 uses images 6 to 8, and indices 1 and 2 use the other
     * sprite sets in draw.
     */
    private static final String[] itemNames = { "足球", "空罐", "火箭" };

    /**
     * Static goal-flash flag, set by showWinFlash and cleared by resetStage.
     */
    private static boolean flashing;

    /**
     * Whether the fourth character can be chosen. It is set from the saved hide value or by a
     * time-out.
     */
    private static boolean unlocked = false;

    /**
     * Rebuilt each time the settings are opened; the toggle branches of onSelect replace items in
     * it.
     */
    private MenuList settingsMenu;
    /**
     * True from the firing press until resetStage; drives the kicker animation and stops the
     * aiming cell from moving.
     */
    private boolean shooting;

}

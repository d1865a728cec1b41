/*
 * Checks kicks on one shared game. aim starts a new game, stops its own frames, lays out the cells
 * and presses '5' twice: once to start the meter and once to kick at a set power. Each test then
 * draws frames by hand and reads score, clock, stage and penalty by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 3: the power meter, the kick at the marked cell, and what each kind of kick yields. The test
 * draws the frames itself, so that the meter and the aim marker move only when it says.
 */
public class ShootTest {

    static KickGame game;

    @BeforeClass
    public static void start() throws Exception {
        game = Phone.start();
    }

    /**
     * The clock when the kick was aimed.
     */
    private int clock;

    /**
     * A new game with the meter at power, reading downwards, and cell 0 the only blocked one.
     */
    private void aim(int cell, int power) throws Exception {
        Phone.play();
        Phone.holdFrames();
        clock = Phone.getInt(game, "timeLeft");
        game.resetStage();
        int[] doors = (int[]) Phone.get(game, "doorOrder");
        // Cells 0 to 8 in order, with doors[9] at 1, leave only the first cell, cell 0, blocked.
        for (int i = 0; i < 9; i++) {
            doors[i] = i;
        }
        doors[9] = 1;
        Phone.set(game, KickGame.class, "highlightedDoor", Integer.valueOf(cell));
        game.keyPressed('5');
        assertFalse(game.powerBar.isStopped());
        // Set between the two presses, so the kick goes off at exactly this power, falling.
        game.powerBar.power = power;
        game.powerBar.rising = false;
        game.keyPressed('5');
    }

    @Test
    public void aGoalAddsTwiceTheStageAndThreeSecondsThenFlashes() throws Exception {
        aim(4, 100);
        assertEquals(4, Phone.getInt(game, "targetDoor"));
        Phone.frames(16);
        assertEquals(2, Phone.getInt(game, "score"));
        assertEquals(clock + 3, Phone.getInt(game, "timeLeft"));
        assertEquals(4, game.soundPlayer.getIndex());
        Phone.frames(15);
        assertTrue(((Boolean) Phone.get(game, "flashing")).booleanValue());
    }

    @Test
    public void eachFull34PointsBelow100AimOneRowLower() throws Exception {
        // Rows drop by one per full 34 below 100. 67 is 33 below and stays on row 0 (cell 1). 66
        // is 34 below, one row down to cell 4. 32 is 68 below, two rows down to cell 7.
        aim(1, 67);
        assertEquals(1, Phone.getInt(game, "targetDoor"));
        aim(1, 66);
        assertEquals(4, Phone.getInt(game, "targetDoor"));
        aim(1, 32);
        assertEquals(7, Phone.getInt(game, "targetDoor"));
    }

    @Test
    public void aBlockedKickCostsTenAndAShortOneFive() throws Exception {
        aim(0, 100);
        Phone.frames(18);
        assertEquals(0, Phone.getInt(game, "score"));
        assertEquals(clock - 10, Phone.getInt(game, "timeLeft"));
        assertEquals(10, Phone.getInt(game, "penalty"));
        assertTrue(((Boolean) Phone.get(game, "showMessage")).booleanValue());
        assertEquals(5, game.soundPlayer.getIndex());

        // 30 is 70 below 100, two rows down from cell 4 to 10, which is off the grid, so the kick
        // is short and costs 5.
        aim(4, 30);
        assertEquals(10, Phone.getInt(game, "targetDoor"));
        Phone.frames(18);
        assertEquals(clock - 5, Phone.getInt(game, "timeLeft"));
        assertEquals(5, Phone.getInt(game, "penalty"));
    }

    @Test
    public void theStageRisesAfter4GoalsThen6AndGoalsFromStage9Give20() throws Exception {
        aim(4, 100);
        // With four shots already taken in the stage, the goal raises it to 2 after one frame.
        // After level 12 the test expects stage 9 and a score of 20.
        Phone.set(game, KickGame.class, "stageShots", Integer.valueOf(4));
        Phone.frames(1);
        assertEquals(2, Phone.getInt(game, "stage"));
        assertEquals(6, Phone.getInt(game, "shotsToNextStage"));

        game.setLevel(12);
        Phone.frames(15);
        assertEquals(9, Phone.getInt(game, "stage"));
        assertEquals(20, Phone.getInt(game, "score"));
    }

    @Test
    public void asManyCellsAreBlockedAsTheStageUpTo8() throws Exception {
        int[] doors = (int[]) Phone.get(game, "doorOrder");
        // doors[9] is the stage capped at 8. The first nine entries must hold each cell once, so
        // their bits OR to 511, all nine set.
        game.shuffleDoors(3);
        assertEquals(3, doors[9]);
        game.shuffleDoors(12);
        assertEquals(8, doors[9]);
        int cells = 0;
        for (int i = 0; i < 9; i++) {
            cells |= 1 << doors[i];
        }
        assertEquals(511, cells);
    }
}

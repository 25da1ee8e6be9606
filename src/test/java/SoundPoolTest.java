/*
 * Tests the static SoundPool, which is sized once before all tests and emptied after each, so
 * every test loads from slot 0. Each load passes a three-byte stream with a kind, loop count and
 * priority flag. The tests check returned slots, the loopCounts and flags arrays, play and stop
 * results, slot reuse after release, and the light line printed to System.out.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class SoundPoolTest
{
    @BeforeClass
    public static void sizePool()
    {
        // Four slots is what the full-pool test counts on.
        SoundPool.init(4);
    }
    @After
    public void emptyPool()
    {
        // Freeing every slot here lets the next test's first load return 0 again.
        SoundPool.releaseAll();
    }
    private static int load(byte kind, int loopCount, boolean highPriority)
    {
        // Every load passes 5 as the fourth argument; the flags test expects 5 for plain sounds
        // and 0x45 for the high-priority one.
        return SoundPool.load(new ByteArrayInputStream(new byte[] {1, 2, 3}), kind, loopCount, 5, highPriority);
    }
    @Test
    public void laterInitKeepsSizeAndFullPoolRefuses()
    {
        // This later init(8) leaves the size at four, so the fifth load returns -1.
        SoundPool.init(8);
        for (int i = 0; i < 4; i++)
        {
            assertEquals(i, load((byte)1, 1, false));
        }
        assertEquals(-1, load((byte)1, 1, false));
    }
    @Test
    public void loadTakesKnownKindsAndKeepsLoopCountAndFlags()
    {
        // Kind 3 gets -1 and takes no slot, so the next load still returns 0.
        assertEquals(-1, load((byte)3, 1, false));
        assertEquals(0, load((byte)0, 2, false));
        assertEquals(1, load((byte)1, 3, true));
        assertEquals(2, load((byte)2, 4, false));
        assertArrayEquals(new byte[] {2, 3, 4}, Arrays.copyOf(SoundPool.loopCounts, 3));
        assertArrayEquals(new byte[] {5, 0x45, 5}, Arrays.copyOf(SoundPool.flags, 3));
    }
    @Test
    public void playNeedsEnabledPoolAndPlayableSound()
    {
        int a = load((byte)1, 1, false);
        SoundPool.enabled = false;
        assertFalse(SoundPool.play(a));
        SoundPool.enabled = true;
        assertFalse(SoundPool.play(-1));
        assertFalse(SoundPool.play(a + 1));
        // 200 wraps to a negative loop count, which the phone refuses
        assertFalse(SoundPool.play(load((byte)1, 200, false)));
        assertTrue(SoundPool.play(a));
    }
    @Test
    public void playFollowsPriorityRules()
    {
        // enabled is static and another test may leave it false, so each play test sets it.
        SoundPool.enabled = true;
        int a = load((byte)1, 1, false);
        int b = load((byte)1, 1, false);
        int high = load((byte)1, 1, true);
        assertTrue(SoundPool.play(a));
        // While a plays, another normal-priority sound is refused, and so is replaying a.
        assertFalse(SoundPool.play(b));
        assertFalse(SoundPool.play(a));
        // A high-priority sound plays over the playing one.
        assertTrue(SoundPool.play(high));
        assertFalse(SoundPool.play(a));
    }
    @Test
    public void stopEndsLoadedSoundOnly()
    {
        SoundPool.enabled = true;
        int a = load((byte)1, 1, false);
        int b = load((byte)1, 1, false);
        assertTrue(SoundPool.play(a));
        assertTrue(SoundPool.stop(a));
        assertTrue(SoundPool.play(b));
        assertFalse(SoundPool.stop(b + 1));
    }
    @Test
    public void releasedSlotsPlayNoMoreAndLoadAgain()
    {
        SoundPool.enabled = true;
        int a = load((byte)1, 1, false);
        int b = load((byte)1, 1, false);
        assertTrue(SoundPool.play(a));
        SoundPool.release(a);
        assertFalse(SoundPool.play(a));
        assertTrue(SoundPool.play(b));
        // The slot freed by release is handed out again.
        assertEquals(a, load((byte)1, 1, false));
        SoundPool.releaseAll();
        assertFalse(SoundPool.play(b));
        assertEquals(0, load((byte)1, 1, false));
    }
    @Test
    public void flashLightsSetsLightZeroToFull()
    {
        // System.out is restored in finally so a failing call cannot leave output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            SoundPool.flashLights();
        }
        finally
        {
            System.setOut(out);
        }
        assertEquals("DeviceControl: light 0 at level 100", printed.toString().trim());
    }
}

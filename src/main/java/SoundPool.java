/*
 * Keeps a fixed-size pool of Nokia Sound objects in parallel static arrays indexed by slot, and
 * lets at most one tracked sound play at a time. init must run first to size the arrays. load
 * reads a stream into the first free slot and records its loop count and flags. play then decides,
 * from the high-priority bit of the new and current sounds, whether to interrupt the sound held in
 * playingIndex.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class SoundPool
{
    /**
     * Gates only play; load, stop and release work whether or not it is set.
     */
    public static boolean enabled = false;
    /**
     * Slot last started by startPlayback, or -1. release clears it for its own slot, but stop does
     * not.
     */
    private static int playingIndex = -1;
    /**
     * -1 means init has not run yet.
     */
    private static int capacity = -1;
    private static Object[] sounds = null;
    /**
     * Low bits hold the priority given to load; bit 0x40 is set when load is called with
     * highPriority.
     */
    public static byte[] flags = null;
    public static byte[] loopCounts = null;
    private static byte[] kinds = null;
    /**
     * Only the first call sizes the pool; later calls are ignored whatever capacity they pass.
     */
    public static void init(int capacity)
    {
 		if (SoundPool.capacity == -1)
		{
			SoundPool.capacity = capacity;
			sounds = new Object[capacity];
			flags = new byte[capacity];
			loopCounts = new byte[capacity];
			kinds = new byte[capacity];
		}
    }
    /**
     * Kinds 0, 1 and 2 load the same way and none is stored; any other kind returns -1 without
     * reading the stream. The return is -1 too when every slot is taken.
     */
    public static int load(InputStream stream, byte kind, int loopCount, int priority, boolean highPriority)
    {
        int slot;
        switch (kind)
        {
            case 0:
                slot = loadSound(stream);
                break;
            case 1:
				slot = loadSound(stream);
                break;
            case 2:
                slot = loadSound(stream);
                break;
            default:
                slot = -1;
        }
        if (slot != -1)
        {
            // Both casts keep only the low 8 bits of the passed ints.
            loopCounts[slot] = (byte)loopCount;
            flags[slot] = (byte)priority;
			if (highPriority)
			{
				flags[slot] |= 0x40;
			}
        }
        return slot;
    }
    private static int loadSound(InputStream stream)
    {
        byte[] data = readBytes(stream);
        int freeSlot;
        if ((freeSlot = findFreeSlot()) != -1 && sounds[freeSlot] == null)
        {
            sounds[freeSlot] = new Sound(data, 1);
            kinds[freeSlot] = 1;
        }
        return freeSlot;
    }
    public static void releaseAll()
    {
        for (int i = 0; i < capacity; i++)
        {
            release(i);
        }
        playingIndex = -1;
		// Runs only after every slot has been released and set to null.
		System.gc();		
    }
    public static void release(int index)
    {
        if (sounds[index] != null)
        {
            if (kinds[index] == 1)
            {
                Sound sound = (Sound)sounds[index];
				sound.stop();
				sound.release();
            }
            sounds[index] = null;
            playingIndex = playingIndex == index ? -1 : playingIndex;
        }
    }
    public static boolean play(int index)
    {
		return enabled && index != -1 && sounds[index] != null && kinds[index] == 1 && startPlayback(index);
    }
    private static boolean startPlayback(int index)
	{
		Sound s = (Sound)sounds[index];
		Sound current;
		int currentIndex;
		if (playingIndex != -1)
		{
			current = (Sound)sounds[playingIndex];
			currentIndex = playingIndex;
		}
		else
		{
			current = s;
			currentIndex = index;
		}
		byte currentFlags = flags[currentIndex];
		byte soundFlags = flags[index];
		// bit 0x40 marks a high priority sound
		boolean highPriority = (soundFlags & 0x40) != 0;
		// After masking, only the high-priority bit is compared, so the low priority bits never
		// affect the decision.
		soundFlags &= 0x40;
		currentFlags &= 0x40;
		// state 0 means the current sound is still playing
		boolean busy = current.getState() == 0;
		// With the current sound still playing and unflagged, a new unflagged sound gives 0 == 0
		// and is refused. A flagged sound gives 0x40 >= 0 and stops the current sound. A new
		// unflagged sound over a flagged one gives 0 < 0x40 and is refused.
		if (busy && (index != playingIndex && soundFlags < currentFlags || !highPriority && (index == playingIndex || soundFlags == currentFlags)))
		{
			return false;
		}
		if (busy)
		{
			try
			{
				current.stop();
			}
			catch (Exception e2)
			{
			}
		}
		try
		{
			s.play(loopCounts[index]);
		}
		catch (Exception e)
		{
			return false;
		}
		// Only set once play has not thrown.
		playingIndex = index;
		return true;
	}
    public static boolean stop(int index)
    {
		// Stops playback but leaves playingIndex unchanged.
		if (sounds[index] != null && kinds[index] == 1)
		{
			Sound sound = (Sound)sounds[index];
			try
			{
				sound.stop();
				return true;
			}
			catch (Exception e)
			{
			}
		}
		return false;
    }
	public static void flashLights()
	{
		try
		{
			DeviceControl.setLights(0, 100);
		}
		catch (Exception e)
		{
		}
	}
    private static int findFreeSlot()
    {
        for (int i = 0; i < capacity; i++)
        {
            if (sounds[i] == null)
            {
                return i;
            }
        }
        return -1;
    }
    private static byte[] readBytes(InputStream inputStream)
    {
        byte[] byteArray = null;
        try
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int b;
            // Copies one byte per read call until end of stream. Any exception makes the method
            // return null.
            while ((b = inputStream.read()) >= 0)
            {
                byteArrayOutputStream.write(b);
            }
            byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            inputStream.close();
        }
        catch (Exception e)
        {
        }
        return byteArray;
    }
}

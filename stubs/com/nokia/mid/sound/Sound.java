// Stands in for the phone's sound player: it keeps the player's state and prints what the
// phone would make heard, but decodes and plays nothing.
package com.nokia.mid.sound;

public class Sound
{
    // 0 while playing, 1 when new or stopped, 3 once released
    private int state = 1;
    public Sound(byte[] data, int type)
    {
    }
    public void play(int loop)
    {
        if (loop < 0)
        {
            throw new IllegalArgumentException("loop " + loop);
        }
        state = 0;
        System.out.println("Sound: play, loop " + loop);
    }
    public void stop()
    {
        if (state == 0)
        {
            state = 1;
            System.out.println("Sound: stop");
        }
    }
    public void release()
    {
        state = 3;
    }
    public int getState()
    {
        return state;
    }
}

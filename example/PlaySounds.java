// Does a game's part: loads each file as a sound, plays them in order, stops the first, flashes
// the light and releases the pool. Run: java -cp target/classes example/PlaySounds.java CAPACITY FILE...
import java.io.FileInputStream;

public final class PlaySounds
{
    public static void main(String[] args) throws Exception
    {
        SoundPool.init(Integer.parseInt(args[0]));
        SoundPool.enabled = true;
        int count = args.length - 1;
        int[] slots = new int[count];
        for (int i = 0; i < count; i++)
        {
            slots[i] = SoundPool.load(new FileInputStream(args[i + 1]), (byte)1, 1, i, i == count - 1);
            System.out.println("load " + args[i + 1] + ": " + slots[i]);
        }
        for (int i = 0; i < count; i++)
        {
            System.out.println("play " + args[i + 1] + ": " + SoundPool.play(slots[i]));
        }
        SoundPool.stop(slots[0]);
        SoundPool.flashLights();
        SoundPool.releaseAll();
    }
}

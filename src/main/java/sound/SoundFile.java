package sound;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

/**
 * A WAV file from the sound package, read whole into memory so that each play can open a new Clip
 * on the same bytes.
 */
public class SoundFile {

	public DataLine.Info info;
	public AudioFormat af;
	public byte[] audio;
	public int size;

	public SoundFile(String name) {
		try (InputStream is = new BufferedInputStream(SoundFile.class.getResourceAsStream(name));
				AudioInputStream ais = AudioSystem.getAudioInputStream(is)) {
			af = ais.getFormat();
			audio = ais.readAllBytes();
			size = audio.length;
			info = new DataLine.Info(Clip.class, af);
		} catch (Exception e) {
			System.out.println("Hittade inte filen " + name);
			e.printStackTrace();
		}
	}
}

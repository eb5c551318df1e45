/*
 * Plays short WAV sounds by index. It creates and prefetches one player per index on first use,
 * then reuses it on each later play, and prints failures instead of throwing them.
 */
package unnamed;

import javax.microedition.media.Manager;

// The sound player: sound n is the WAV resource /res/sound<n>.wav (1: the shot).
public class AdEventListener {
	private javax.microedition.media.Player[] players = new javax.microedition.media.Player[2];

	public void play(int n) {
		try {
			if (players[n] == null) {
				players[n] = Manager.createPlayer(getClass().getResourceAsStream("/res/sound" + n + ".wav"), "audio/x-wav");
				players[n].prefetch();
			}
			// Rewinds the player so a replay starts from the beginning.
			players[n].setMediaTime(0);
			players[n].start();
		} catch (Exception ex) {
			System.out.println("Exception play " + ex);
		}
	}

	public void stop(int n) {
		try {
			if (players[n] != null) {
				players[n].stop();
			}
		} catch (Exception ex) {
			System.out.println("Exception stop " + ex);
		}
	}
}

package weltador;

import java.util.TimerTask;

// The game's tick: GameScreen schedules it on its timer.
final class UpdateTask extends TimerTask {
	private GameScreen screen;

	UpdateTask(GameScreen screen) {
		this.screen = screen;
	}

	public void run() {
		screen.updateGame();
		screen.repaint();
	}
}

package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// Shows a screen over the current one, and puts that one back afterwards.
public class DisplayHelper {
	private Display display;
	private Displayable previous;

	public DisplayHelper(MIDlet midlet) {
		display = Display.getDisplay(midlet);
	}

	public void show(Displayable next) {
		previous = display.getCurrent();
		display.setCurrent(next);
	}

	public void hideCurrent() {
		display.setCurrent(previous);
	}
}

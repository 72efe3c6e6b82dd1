/*
 * Starts the desktop program through Pages.main and checks its first frame. Quit runs in a
 * separate JVM, so ending the program cannot end the test run. startMain looks for the frame among
 * all frames by its title. find walks the component tree depth first, and the other tests index
 * into the order of the list it returns. onEdt runs work on the Swing event thread and waits until
 * it ends.
 */
package cfh.unicode;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Start and Quit of the desktop program, and the lookups that the other tests share. */
public class PagesTest {

    /** Runs Pages.main as the program's start does and returns the Pages in its frame. */
    static Pages startMain() {
	// The frame must exist when main returns, because the frames are searched right after.
	Pages.main(new String[0]);
	for (Frame frame : Frame.getFrames()) {
	    if ("Unicode Pages".equals(frame.getTitle())) {
		return find(frame, Pages.class).get(0);
	    }
	}
	throw new AssertionError("no frame titled Unicode Pages");
    }

    /**
     * Walks depth first in pre-order and also searches inside matches, so nested components of the
     * same type all appear, parents before children.
     */
    static <T> List<T> find(Container root, Class<T> type) {
	List<T> found = new ArrayList<T>();
	for (Component c : root.getComponents()) {
	    if (type.isInstance(c)) {
		found.add(type.cast(c));
	    }
	    if (c instanceof Container) {
		found.addAll(find((Container) c, type));
	    }
	}
	return found;
    }

    static JButton quitButton(Container root) {
	for (JButton button : find(root, JButton.class)) {
	    if ("Quit".equals(button.getText())) {
		return button;
	    }
	}
	return null;
    }

    /** The selection label closes the bottom panel. */
    static JLabel selectionLabel(Pages pages) {
	Container cont = pages.getContentPane();
	// The bottom panel sits at PAGE_END of the content pane; the cast needs the content pane to
	// use a BorderLayout.
	Container bottom = (Container) ((BorderLayout) cont.getLayout()).getLayoutComponent(BorderLayout.PAGE_END);
	return (JLabel) bottom.getComponent(bottom.getComponentCount() - 1);
    }

    /**
     * invokeAndWait throws if it is called on the event thread itself, so callers must be on
     * another thread.
     */
    static void onEdt(Runnable r) throws Exception {
	SwingUtilities.invokeAndWait(r);
    }

    @Test
    public void start() throws Exception {
	Pages pages = startMain();
	assertTrue(pages.isShowing());
	JTable table = find(pages, JTable.class).get(0);
	// One header column plus sixteen columns, one for each low nibble.
	assertEquals(17, table.getColumnCount());
	assertEquals("\\u00", table.getColumnName(0));
	assertEquals("4x", table.getColumnName(5));
	assertEquals(Character.valueOf('A'), table.getValueAt(1, 5));
	assertNotNull(quitButton(pages));
	assertEquals("---", selectionLabel(pages).getText());
    }

    /** The child JVM's main for {@link #quit}: starts the program and presses Quit. */
    public static void main(String[] args) throws Exception {
	final Pages pages = startMain();
	onEdt(new Runnable() {
	    public void run() {
		quitButton(pages).doClick();
	    }
	});
    }

    @Test
    public void quit() throws Exception {
	// Uses the same JRE's java launcher and this test classpath, so the child runs PagesTest.main.
	String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), PagesTest.class.getName())
		.inheritIO().start();
	// Waits up to 30 seconds. destroyForcibly then ends a child that hung. A clean Quit must have
	// ended the process with exit code 0.
	boolean ended = child.waitFor(30, TimeUnit.SECONDS);
	child.destroyForcibly();
	assertTrue("Quit did not end the program", ended);
	assertEquals(0, child.exitValue());
    }
}

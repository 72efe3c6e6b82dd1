/*
 * Checks that Pages works as an applet when Pages.main never ran. Reflective proxies act as the
 * AppletStub and the AppletContext and record each showStatus text in status. On the event thread
 * the test puts the Pages into a plain frame and calls init. It then selects one cell and checks
 * that the selection label and the last status message match.
 */
package cfh.unicode;

import static cfh.unicode.PagesTest.find;
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Test;

/** Pages as an applet: this test does the host's part, in a JVM where Pages.main never ran. */
public class AppletTest {

    private final List<String> status = new ArrayList<String>();
    private Pages pages;

    /**
     * Builds a proxy of the given interface whose methods all return null, except
     * getAppletContext, which returns a new context proxy; a showStatus call on either proxy
     * appends its text to status.
     */
    private Object host(Class type) {
	return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {type}, new InvocationHandler() {
	    public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("showStatus")) {
		    status.add((String) args[0]);
		}
		return method.getName().equals("getAppletContext") ? host(AppletContext.class) : null;
	    }
	});
    }

    @Test
    public void applet() throws Exception {
	PagesTest.onEdt(new Runnable() {
	    public void run() {
		pages = new Pages();
		pages.setStub((AppletStub) host(AppletStub.class));
		JFrame frame = new JFrame();
		frame.getContentPane().add(pages);
		frame.setSize(555, 500);
		frame.setVisible(true);
		pages.init();
		// In applet mode no Quit button may be built.
		assertNull(PagesTest.quitButton(pages));
		JTable table = find(pages, JTable.class).get(0);
		assertEquals("\\u00", table.getColumnName(0));
		table.changeSelection(1, 5, false, false);
	    }
	});
	// These reads run after invokeAndWait has returned, so the selection handling on the event
	// thread has finished.
	assertEquals("\\u0041 (65) = A", PagesTest.selectionLabel(pages).getText());
	assertEquals("\\u0041 (65) = A", status.get(status.size() - 1));
    }
}

/*
 * Drives the page spinner, the font family combo, the font size spinner and cell selection on the
 * one Pages that Pages.main opens. All tests share it through static fields. Controls are taken by
 * their order in the component tree, so the page spinner must stay the first JSpinner and the size
 * spinner the second. Each change runs through invokeAndWait before its result is read. Because
 * JUnit sets no test order, page and selectCell pick their own page first.
 */
package cfh.unicode;

import static cfh.unicode.PagesTest.find;
import static cfh.unicode.PagesTest.onEdt;
import static org.junit.Assert.*;

import java.awt.FontMetrics;
import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.junit.BeforeClass;
import org.junit.Test;

/** The page, font and selection jobs, on the frame that Pages.main opens. */
public class ControlsTest {

    private static Pages pages;
    private static JTable table;
    private static JSpinner pageSpinner;
    private static JSpinner sizeSpinner;
    private static JComboBox fontCombo;
    private static JLabel label;

    @BeforeClass
    public static void startMain() {
	pages = PagesTest.startMain();
	table = find(pages, JTable.class).get(0);
	pageSpinner = find(pages, JSpinner.class).get(0);
	sizeSpinner = find(pages, JSpinner.class).get(1);
	fontCombo = find(pages, JComboBox.class).get(0);
	label = PagesTest.selectionLabel(pages);
    }

    private static void set(final JSpinner spinner, final Object value) throws Exception {
	onEdt(new Runnable() {
	    public void run() {
		spinner.setValue(value);
	    }
	});
    }

    /**
     * Selects one cell on the event thread and reads the label only after the selection has been
     * handled there.
     */
    private static String select(final int row, final int column) throws Exception {
	onEdt(new Runnable() {
	    public void run() {
		table.changeSelection(row, column, false, false);
	    }
	});
	return label.getText();
    }

    /**
     * Row height must be the font's line height plus a fifth of it, using integer division: height
     * 35 gives 35 + 7 = 42. The metrics are returned for the width checks.
     */
    private static FontMetrics assertRowHeightFollowsFont() {
	FontMetrics metrics = pages.getGraphics().getFontMetrics(table.getFont());
	int height = metrics.getHeight();
	assertEquals(height + height / 5, table.getRowHeight());
	return metrics;
    }

    @Test
    public void page() throws Exception {
	set(pageSpinner, "30");
	// Column c is headed with nibble c-1, and the cell at row r, column c holds page*256 +
	// (c-1)*16 + r. On page 30, row 3, column 2 gives 0x3000 + 0x10 + 3 = U+3013.
	assertEquals("\\u30", table.getColumnName(0));
	assertEquals("1x", table.getColumnName(2));
	assertEquals(Character.valueOf('\u3013'), table.getValueAt(3, 2));
	set(pageSpinner, "0A");
	assertEquals("\\u0A", table.getColumnName(0));
    }

    @Test
    public void fontFamily() throws Exception {
	onEdt(new Runnable() {
	    public void run() {
		fontCombo.setSelectedItem("Serif");
	    }
	});
	assertEquals("Serif", table.getFont().getFamily());
	assertRowHeightFollowsFont();
    }

    @Test
    public void fontSize() throws Exception {
	set(sizeSpinner, Integer.valueOf(30));
	assertEquals(30, table.getFont().getSize());
	int width = assertRowHeightFollowsFont().getMaxAdvance();
	// A page change rebuilds the columns, which must keep the font's widths.
	for (String page : new String[] {"00", "01"}) {
	    set(pageSpinner, page);
	    // Every column, the header column as well, must take the font's max advance as its
	    // preferred width.
	    for (Enumeration columns = table.getColumnModel().getColumns(); columns.hasMoreElements();) {
		assertEquals(width, ((TableColumn) columns.nextElement()).getPreferredWidth());
	    }
	}
    }

    @Test
    public void selectCell() throws Exception {
	set(pageSpinner, "00");
	assertEquals("\\u0041 (65) = A", select(1, 5));
	// Column 0 is the row header, so it selects no char and the label falls back to "---".
	assertEquals("---", select(1, 0));
	// A char that the label's font cannot show gives no glyph.
	set(pageSpinner, "D8");
	// Row 0, column 1 on page D8 is U+D800, which is 55296 in decimal.
	assertEquals("\\uD800 (55296)", select(0, 1));
    }
}

/*
 * Shows one 256-character Unicode page as a 16-row grid, runnable as an applet or, through main,
 * in its own window. Changing the page spinner calls the model's setPage, which rebuilds the
 * table's columns, so pageChanged then calls fontChanged to reapply the chosen font, row height
 * and column widths. Font and size changes go only through fontChanged. A change in either the row
 * or the column selection goes to selectionChanged, which writes the selected character's escape
 * code to the label and, in an applet, to the status bar.
 */
package cfh.unicode;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class Pages extends JApplet implements ActionListener, ChangeListener, ListSelectionListener {

    private static final String CR = "1.1 by Alex Sample";
    /**
     * Must be set before the constructor runs, because the constructor and createGUI read it to
     * decide on a frame and a Quit button.
     */
    private static boolean standalone = false;

    private static final String CMD_FONT = "font";
    private static final String CMD_QUIT = "quit";

    private static final String TXT_NONE_SELECTED = "---";

    private JSpinner pageSpinner;
    private JComboBox fontCombo;
    private JSpinner sizeSpinner;
    private JLabel selectedCode;

    private JTable table;
    private UnicodeTableModel tableModel;

    // Main method
    public static void main(String[] args) {
	standalone = true;
	new Pages();
    }

    // Construct applet
    public Pages() {
	createGUI();
	if (standalone) {
	    JFrame frame = createFrame();
	    frame.show();
	    // Runs after the frame is shown, because fontChanged measures the font with this
	    // component's graphics context.
	    init();
	}
    }

    private void createGUI() {

	tableModel = new UnicodeTableModel();
	table = new JTable(tableModel);
	JScrollPane scroll = new JScrollPane(table);
	// Keeps columns rebuilt from the model whenever setPage fires a structure change.
	table.setAutoCreateColumnsFromModel(true);
	table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	table.setCellSelectionEnabled(true);
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	table.setShowGrid(false);
	table.setShowHorizontalLines(true);
	table.getTableHeader().setReorderingAllowed(false);
	table.getTableHeader().setResizingAllowed(false);
	// Both selection models are watched: moving to another column in the same row changes only the
	// column model.
	table.getSelectionModel().addListSelectionListener(this);
	table.getColumnModel().getSelectionModel().addListSelectionListener(this);

	Vector pages = new Vector(256, 1);
	for (int i = 0; i <= 255; i++) {
	    // Pads to two upper-case hex digits, e.g. 10 gives "0A" and 255 gives "FF", so the value
	    // can be used directly as the high byte of a code.
	    pages.add((i > 15 ? "" : "0") + Integer.toHexString(i).toUpperCase());
	}
	pageSpinner = new JSpinner(new SpinnerListModel(pages));
	pageSpinner.addChangeListener(this);

	Font font = table.getFont();
	String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	fontCombo = new JComboBox(fonts);
	fontCombo.setSelectedItem(font.getFamily());
	fontCombo.setActionCommand(CMD_FONT);
	fontCombo.addActionListener(this);

	Integer one = new Integer(1);
	// Starts at 16, with a minimum and step of 1 and no upper bound.
	sizeSpinner = new JSpinner(new SpinnerNumberModel(new Integer(16), one, null, one));
	sizeSpinner.addChangeListener(this);

	JPanel selectPanel = new JPanel();
	selectPanel.setLayout(new BoxLayout(selectPanel, BoxLayout.LINE_AXIS));
	selectPanel.add(Box.createHorizontalGlue());
	selectPanel.add(new JLabel("Page: "));
	selectPanel.add(pageSpinner);
	selectPanel.add(Box.createHorizontalGlue());
	selectPanel.add(Box.createHorizontalStrut(10));
	selectPanel.add(new JLabel("Font: "));
	selectPanel.add(fontCombo);
	selectPanel.add(Box.createHorizontalStrut(10));
	selectPanel.add(sizeSpinner);
	selectPanel.add(Box.createHorizontalGlue());

	selectedCode = new JLabel(TXT_NONE_SELECTED);
	selectedCode.setFont(font.deriveFont(Font.BOLD));
	selectedCode.setHorizontalAlignment(SwingConstants.TRAILING);
	Dimension size = selectedCode.getMinimumSize();
	// A fixed width of 120 keeps the layout from shifting as the label text changes length.
	size.width = 120;
	selectedCode.setMinimumSize(size);
	selectedCode.setPreferredSize(size);

	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
	JLabel label = new JLabel(CR);
	label.setFont(font);
	buttonPanel.add(label);
	if (standalone) {
	    JButton quit = new JButton("Quit");
	    quit.setActionCommand(CMD_QUIT);
	    quit.addActionListener(this);
	    buttonPanel.add(Box.createHorizontalGlue());
	    buttonPanel.add(quit);
	}
	buttonPanel.add(Box.createHorizontalGlue());
	buttonPanel.add(selectedCode);

	Container cont = getContentPane();
	cont.setLayout(new BorderLayout());
	cont.add(selectPanel, BorderLayout.PAGE_START);
	cont.add(scroll, BorderLayout.CENTER);
	cont.add(buttonPanel, BorderLayout.PAGE_END);
    }

    private JFrame createFrame() {

	JFrame frame = new JFrame("Unicode Pages");
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.getContentPane().add(this);
	frame.setSize(555, 500);
	frame.validate();
	return frame;
    }

    private void pageChanged() {

	String value = (String) pageSpinner.getValue();
	// Parses the spinner text as hex, e.g. "1F" gives page 31.
	tableModel.setPage(Integer.parseInt(value, 16));
	// The structure change just recreated every column with default widths and the old font, so
	// these are set again here.
	fontChanged();
    }

    private void fontChanged() {

	String name = (String) fontCombo.getSelectedItem();
	int size = ((Integer) sizeSpinner.getValue()).intValue();
	Font font = new Font(name, Font.PLAIN, size);
	table.setFont(font);
	FontMetrics metrics = getGraphics().getFontMetrics(font);
	int height = metrics.getHeight();
	// Adds a fifth of the font height as spacing, e.g. height 20 gives rows of 24.
	table.setRowHeight(height + height / 5);
	// The widest glyph's advance is used for every column, including the label column.
	int width = metrics.getMaxAdvance();
	for (Enumeration columns = table.getColumnModel().getColumns(); columns.hasMoreElements();) {
	    ((TableColumn) columns.nextElement()).setPreferredWidth(width);
	}
    }

    private void selectionChanged() {

	// column 0 holds the row labels, not characters
	int col = table.getSelectedColumn();
	int row = table.getSelectedRow();
	String code;
	// Either index is -1 when nothing is selected.
	if (col > 0 && row >= 0) {
	    char ch = ((Character) table.getValueAt(row, col)).charValue();
	    code = "\\u" + pageSpinner.getValue() + Integer.toHexString(col - 1).toUpperCase()
		+ Integer.toHexString(row).toUpperCase();
	    code += " (" + Integer.toString(ch) + ")";
	    // Tested against the label's bold font, not the table's chosen font, because the character
	    // is appended to this label.
	    if (selectedCode.getFont().canDisplay(ch)) {
		code += " = " + ch;
	    }
	} else {
	    code = TXT_NONE_SELECTED;
	}
	selectedCode.setText(code);
	selectedCode.revalidate();
	// The status bar is only used when running as an applet.
	if (!standalone) {
	    showStatus(code);
	}
    }

    // Applet init() method
    public void init() {
	pageChanged();
    }

    public void stateChanged(ChangeEvent e) {
	Object source = e.getSource();
	if (source == pageSpinner) {
	    pageChanged();
	} else if (source == sizeSpinner) {
	    fontChanged();
	} else {
	    // Only the page and size spinners are registered, so any other source is rejected.
	    throw new UnsupportedOperationException("unknown source: " + source);
	}
    }

    public void actionPerformed(ActionEvent e) {
	String cmd = e.getActionCommand();
	if (cmd.equals(CMD_FONT)) {
	    fontChanged();
	} else if (cmd.equals(CMD_QUIT)) {
	    // Only the standalone frame has the Quit button that sends this command.
	    System.exit(0);
	} else {
	    throw new UnsupportedOperationException("unknown action command: " + cmd);
	}
    }

    public void valueChanged(ListSelectionEvent e) {
	Object source = e.getSource();
	if (source == table.getSelectionModel() || source == table.getColumnModel().getSelectionModel()) {
	    selectionChanged();
	} else {
	    throw new UnsupportedOperationException("unknown source: " + source);
	}
    }
}

package cfh.unicode;

import javax.swing.table.AbstractTableModel;

/**
 * A table model showing one page of 256 Unicode chars in 16 rows.
 * Column 0 holds the row's hex digit and its header the page number;
 * the other 16 columns hold the chars.
 */

public class UnicodeTableModel extends AbstractTableModel {

    private int page = 0;

    void setPage(int p) {
	// Pages run 00 to FF, the whole 16-bit char range.
	assert (p >= 0 && p <= 255) : p;
	page = p;
	// A structure change is needed so the column 0 header shows the new page.
	fireTableStructureChanged();
    }

  public String getColumnName(int column) {
    assert ((column >= 0) && (column < getColumnCount())) : column;
    if (column == 0) {
      return (page < 16 ? "\\u0" : "\\u") + Integer.toHexString(page).toUpperCase();
    } else {
      return Integer.toHexString(column - 1).toUpperCase() + "x";
    }
  }

  public int getColumnCount() {
    return 17;
  }

  public int getRowCount() {
    return 16;
  }

  public Object getValueAt(int row, int column) {
    assert ((row >= 0) && (row < getRowCount()) && (column >= 0) && (column < getColumnCount()))
	    : (row + ", " + column);
    if (column == 0) {
      return Integer.toHexString(row).toUpperCase();
    } else {
      // Chars run down the columns: page 0x30, column 2, row 3 gives 0x3013.
      char ch = (char) (page * 256 + (column - 1) * 16 + row);
      return new Character(ch);
    }
  }

}

/*
 * Gives indexed and header-named access to rows that load builds by reading a raw resource's lines
 * through mainController and splitting each on ";". A header row supplies column names: a named
 * getter looks up the name's position in the header, then reads that cell from a data row.
 */
package jp.obdeTia;

import java.util.ArrayList;

public class CsvTable {
	
	final Assets owner;
	public ArrayList<CsvRow> rows;

	public CsvTable(final Assets paramAssets) {
		this.owner = paramAssets;
		this.rows = null;
	}

	/**
	 * indexOf gives -1 for a missing name, and every getter then returns its default value.
	 */
	public int columnIndex(CsvRow rowValues, String name) {
		return rowValues.indexOf(name);
	}

	/**
	 * A column that is negative or past the row's end gives 0 rather than throwing; for example,
	 * column 5 on a 3-cell row gives 0.
	 */
	public int getInt(CsvRow rowValues, int column) {
		
			if (column < 0 || rowValues.size() <= column)
				return 0;
			
			String convertStr = rowValues.get(column);
			return Assets.parseInt(convertStr);
	}

	public int getIntByColumn(CsvRow rows, CsvRow header, String name) {
                               
		int column = columnIndex(header, name);
		return getInt(rows, column);
	}

	public float getFloat(CsvRow rowValues, int column) {
			if (column < 0 || rowValues.size() <= column)
				return 0.0F;
			else {
				String convertStr = rowValues.get(column);
				return Assets.parseFloat(convertStr);
			}
	}

	public float getFloatByColumn(CsvRow rows,CsvRow header, String name) {
		int column = columnIndex(header, name);
		return getFloat(rows,column);
	}

	public String getString(CsvRow rowValues, int column) {
			if (column < 0 || rowValues.size() <= column)
				return Assets.toText("");
			return rowValues.get(column);
	}

	public String getStringByColumn(CsvRow rows, CsvRow header, String name) {
		int column = columnIndex(header, name);
		return getString(rows,column);
	}

	/**
	 * rows stays null until load runs, so load must come before rowCount or getRow.
	 */
	public int rowCount() {
		return this.rows.size();
	}

	public CsvRow getRow(int rowNum) {
		// A rowNum at or past the end gives null, so callers can loop until they get null.
		if (rowCount() <= rowNum) {
			return null;
		} else {
			CsvRow row = this.rows.get(rowNum);
			return row;
		}
	}

	public void load(String paramString) {
		load(paramString, null);
				
	}

	public void load(String paramString1, String paramString2) {
		this.rows = this.owner.appContext.mainController.splitEach(this.owner.appContext.mainController.readRawLines(paramString1), ";");
	}
}

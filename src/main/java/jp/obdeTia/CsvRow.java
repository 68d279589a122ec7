/*
 * One table row as a list of cell strings, copied from the given collection.
 */
package jp.obdeTia;

import java.util.ArrayList;
import java.util.Collection;

public class CsvRow extends ArrayList<String> {
	public CsvRow(Collection<? extends String> values) {
		super(values);
	}
}

/*
 * DataInputStream with two public flags, enabled and verbose, both false initially and unused in
 * this class.
 */
package jp.obdeTia;

import java.io.DataInputStream;
import java.io.InputStream;

public class FlaggedDataInput extends DataInputStream{

	public boolean enabled = false;
	public boolean verbose = false;

	public FlaggedDataInput(final InputStream in) {
		super(in);
	}
}

/*
 * DataOutputStream with one public flag, enabled, false initially and unused in this class.
 */
package jp.obdeTia;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class FlaggedDataOutput extends DataOutputStream{

	public boolean enabled = false;

	public FlaggedDataOutput(final OutputStream out) {
		super(out);
	}

}

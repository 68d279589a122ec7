package jp.obdeTia;

// The option mode MainController.toggleFlag switches (-1 off).
public class OptionState {
	public int mode = -1;
}

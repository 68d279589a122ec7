package jp.obdeTia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

// On the UI thread after a tap on the shown card: asks for the player's name, which the cards
// carry. The name is stored as the userName file; update rebuilds the cards when it changed.
class ShareTask implements Runnable {
	final RankCardScreen owner;

	ShareTask(RankCardScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final EditText input = new EditText(owner.game.activity);
		input.setSingleLine(true);
		input.setText(owner.game.userName);
		new AlertDialog.Builder(owner.game.activity)
				.setTitle(AppContext.isJapanese ? "名前入力" : "input your name")
				.setView(input)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						owner.game.userName = input.getText().toString().trim();
						owner.mainController.saveString("userName", owner.game.userName);
					}
				})
				.setNegativeButton(AppContext.isJapanese ? "キャンセル" : "cancel", null)
				.show();
	}
}

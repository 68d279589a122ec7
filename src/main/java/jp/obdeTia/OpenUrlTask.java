/*
 * Opens url as a new task, after checking that some activity can handle the VIEW intent. When one
 * can, a tracking event with the app name and url is sent first. Otherwise a dialog explains the
 * failure: line: urls get a hint to update the app, Japanese users get Japanese text, and everyone
 * else gets English.
 */
package jp.obdeTia;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

class OpenUrlTask implements Runnable{

	final MainController owner;
	private final String url;

	OpenUrlTask(final MainController owner, final String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		PackageManager packageManager = owner.app.activity.getPackageManager();
		Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
		// Checking first avoids starting an intent that no activity can handle.
		if(resolveInfos.size() > 0){
			AppContext.trackEvent(owner.app.activity, "UA-00000000-0", "web", "[a]" + owner.app.config.appName, url);
			owner.app.activity.startActivity(intent);
		}else{
			if( url != null && url.startsWith("line:")){
				owner.app.mainController.showDialog("LINEを開けませんでした","申し訳ございません\nLINEのバージョンが\n古い可能性がございます\n\n最新のバージョンにして\nもう一度お試しください");
			}else if (AppContext.isJapanese) {
				owner.app.mainController.showDialog("ウェブサイトを開けませんでした","しばらくしてから再度お試しください");
			} else if (AppContext.isKorean) {
				owner.app.mainController.showDialog("cannot conect web site","sorry,please try again later");
			} else {
				owner.app.mainController.showDialog("cannot conect web site","sorry,please try again later");
			}
		}
	}

}

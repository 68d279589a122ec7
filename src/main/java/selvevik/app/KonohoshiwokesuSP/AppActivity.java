/*
 * Android activity that builds the AppContext in onCreate and forwards each lifecycle, key and
 * focus event to it. configureCore rebuilds the context's event queue, info and screen controller,
 * attaches each part, then starts the loop.
 */
package selvevik.app.KonohoshiwokesuSP;

import selvevik.app.common.AppInfo;
import selvevik.app.common.Controller;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import jp.obdeTia.AdController;
import jp.obdeTia.AppContext;
import jp.obdeTia.EventQueue;

public class AppActivity extends android.support.v4.app.FragmentActivity {
	
	AppContext core = null;

	/**
	 * Each part is attached only after it is assigned, and the loop starts only once every
	 * attachment and the app id are in place.
	 */
	public void configureCore(AppContext ac){
		//イベントキューのクリアと登録
		ac.events.clear();
		// The old queue is cleared before it is replaced, so events queued earlier are dropped.
		ac.events = new EventQueue();
		ac.events.attach(ac);
		//AppInfoの登録
		ac.info = AppInfo.create();
		//画面の登録
		ac.screen = new Controller();
		ac.screen.attach(ac);
		//入力
		ac.input.attach(ac);
		//セーブ
		ac.mainController.attach(ac);
		//広告
		ac.adController.attach(ac);
		//以下AppInfoの要素
		ac.info.appId = "starVanisher";
		ac.loop.start();
		//画面のユーザーを更新
		ac.screen.user = ac.userId;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		System.out.println("onConfigurationChanged " + newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		core = new AppContext();
		core.config = AppSettings.createSettings();
		core.screen = new StageScreen();
		
		// config and screen must be set before init, which receives them with this activity and its
		// class.
		core.init(AppActivity.class, this, new AdController());

	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		core.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The context's return value decides whether the key counts as handled.
		return core.handleKey(keyCode, event);
	}

	@Override
	protected void onPause(){
		// Pause and resume notify the context before the superclass; start and stop call the
		// superclass first.
		core.pause();
		super.onPause();
	}

	@Override
	protected void onResume(){
		core.resume();
		super.onResume();
	}

	@Override
	protected void onStart(){
		super.onStart();
		core.start();
	}

	@Override
	protected void onStop(){
		super.onStop();
		core.stop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		System.out.println("onWindowFocusChanged " + hasFocus);
		super.onWindowFocusChanged(hasFocus);
		core.windowFocusChanged(hasFocus);
	}
}

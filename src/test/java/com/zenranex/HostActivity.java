package com.zenranex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The host's Activity, as the AIR runtime's own would be: it forwards its lifecycle to
 * AndroidLife. The example and the tests run on it.
 */
public class HostActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidLife.onCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AndroidLife.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AndroidLife.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidLife.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AndroidLife.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AndroidLife.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AndroidLife.onDestory();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AndroidLife.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AndroidLife.onActivityResult(requestCode, resultCode, data);
	}
}

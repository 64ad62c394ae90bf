/*
 * Asks the user to confirm leaving the game and returns "0" at once; the dialog does not block, so
 * the returned value never reflects the user's choice.
 */
package com.zenranex.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.umeng.analytics.MobclickAgent;

public class ExitGame implements FREFunction {
	String result = "0";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject s = null;
		exitGame(context.getActivity());
		try {
			s = FREObject.newObject(result);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return s;
	}

	public void exitGame(Activity _activity) {

		askExit(_activity);
	}

	private void askExit(Activity _activity) {
		new AlertDialog.Builder(_activity)
				.setTitle("进化之地")
				.setMessage("确认退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The analytics agent is notified before System.exit terminates the
						// process; cancelling only closes the dialog.
						MobclickAgent.onKillProcess(_activity);
						System.exit(0);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

}

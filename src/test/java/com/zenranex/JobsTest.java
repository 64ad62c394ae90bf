/*
 * Checks each function the extension registers against the SDK stubs: login, wake-up by another
 * app, pay, share, exit and device info. Every test starts from startGame and InitQDSDK with
 * nobody signed in. It then calls functions through call, which drains the main Looper so posted
 * SDK answers run, and uses expect to check the status events in their exact order. The stubs'
 * setNextFlag and setNextResult pick the user's answer to the next login, share or pay, and each
 * resets after one use. Tests that restart the game destroy the Activity and call startGame again,
 * so only the stub's kept account survives.
 */
package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.msdk.api.WGPlatform;
import com.zenranex.function.CallQDPay;
import com.zenranex.function.InitQDSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The jobs of the extension, called as the game calls them, on the host's Activity. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * AndroidLife.EvolandKey and the last field of CheckInfo are both expected to equal this
	 * value.
	 */
	private static final String SERIAL = "20161218"; // cert.pem's serial number

	/**
	 * The context's event sink fills this queue with "code level" strings. It is a blocking queue
	 * because events can come from another thread, and polling it keeps them in the order they
	 * were sent.
	 */
	private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
	private ActivityController<HostActivity> host;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void setUp() throws Exception {
		// Clears the account the SDK stub keeps across tests, so each test starts signed out and
		// InitQDSDK reports that no account is signed in.
		WGPlatform.WGLogout();
		startGame();
		call("InitQDSDK");
		expect("loginType none", "startGame 0");
	}

	/** The game starts on the device as a new process would: MSDK keeps its account, nothing else. */
	private void startGame() throws Exception {
		// The extension's static state outlives an Activity within one JVM, so each field that a
		// new process would start empty is reset here by hand.
		InitQDSDK.initParma();
		InitQDSDK.initPayParma();
		InitQDSDK._context = null;
		CallBackImpl.isInGame = false;
		AndroidLife.EvolandKey = "";
		AndroidLife.isOtherAccout = false;
		AndroidLife.islunchLoginPanel = false;
		// Device data is set before the Activity is built, because the start-up test expects
		// EvolandKey to hold the certificate serial as soon as this method returns.
		Example.setDevice();
		host = Robolectric.buildActivity(HostActivity.class).create().start().resume();
		// Runs the answers posted during start-up, such as the login of a kept account, before the
		// extension is loaded.
		shadowOf(Looper.getMainLooper()).idle();
		context = Example.load(host.get(), (code, level) -> events.add(code + " " + level));
		functions = context.getFunctions();
	}

	private FREObject call(String name, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// Integers are passed as int objects and every other argument is cast to String, so an
			// argument of any other type throws ClassCastException.
			objects[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i]) : FREObject.newObject((String) args[i]);
		}
		FREObject result = functions.get(name).call(context, objects);
		// Idling here means answers posted to the main Looper have run by the time call returns;
		// events sent from other threads still rely on the wait inside expect.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	private void expect(String... expected) throws InterruptedException {
		for (String event : expected) {
			// Waits up to 5 seconds for each event; a timeout yields null, which fails the
			// comparison.
			assertEquals(event, events.poll(5, TimeUnit.SECONDS));
		}
	}

	private void expectNoMore() throws InterruptedException {
		// Passes only if no event arrives within 300 ms.
		assertNull(events.poll(300, TimeUnit.MILLISECONDS));
	}

	private void signIn(int loginType, String toast, String type) throws Exception {
		call("LoginGame", loginType);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// openId is read when expect is called, after call has run the login answer, so it names
		// the account that just signed in.
		expect("setid " + InitQDSDK.openId, "loginType " + type, "startGame 1");
	}

	private void wakeUp(int platform, String openId) {
		// Platform 1 is WeChat and 2 is QQ; these are the values the SDK stub compares with the
		// account it keeps.
		host.newIntent(new Intent().putExtra("platform", platform).putExtra("openid", openId));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the dialog on screen and runs its listener alone. */
	private void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Anything the listener posts stays queued until the next idle, which is why callers idle
		// again before they check later effects.
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	private String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void loadingGivesTheSixFunctions() {
		assertEquals(new HashSet<>(Arrays.asList("LoginGame", "CheckInfo", "InitQDSDK", "CallQDPay", "ExitGame", "ShareGame")), functions.keySet());
	}

	@Test
	public void startUpReadsTheSignatureAndSignsTheKeptAccountBackIn() throws Exception {
		// The WeChat account stays in the SDK stub across the restart, so start-up signs it back
		// in without a call to LoginGame.
		signIn(2, "微信登录成功", "wx");
		host.pause().stop().destroy();
		startGame();
		assertEquals(SERIAL, AndroidLife.EvolandKey);
		assertEquals("微信授权登录", ShadowToast.getTextOfLatestToast());
		assertTrue(InitQDSDK.isHaveLogin);
	}

	@Test
	public void lifecycleKeepsTheGameWorking() throws Exception {
		// AndroidLife is expected to still point at the live Activity after a stop and restart.
		host.pause().stop().restart().start().resume();
		assertEquals(host.get(), AndroidLife._activity);
		signIn(1, "QQ登录成功", "qq");
		host.pause().stop().destroy();
	}

	@Test
	public void initTellsTheGameWhoIsSignedIn() throws Exception {
		signIn(1, "QQ登录成功", "qq");
		String openId = InitQDSDK.openId;
		host.pause().stop().destroy();
		startGame();
		call("InitQDSDK");
		expect("setid " + openId, "loginType qq", "startGame 1");
	}

	@Test
	public void qqLoginWaitsThenEntersTheGame() throws Exception {
		signIn(1, "QQ登录成功", "qq");
		// The first dialog shown is the waiting spinner, which is dismissed once the QQ answer has
		// arrived.
		Dialog waiting = ShadowDialog.getShownDialogs().get(0);
		assertTrue(waiting instanceof ProgressDialog);
		assertFalse(waiting.isShowing());
	}

	@Test
	public void weChatLoginEntersTheGame() throws Exception {
		signIn(2, "微信登录成功", "wx");
	}

	@Test
	public void guestLoginEntersTheGame() throws Exception {
		call("LoginGame", 3);
		// A guest login has no account, so the id event carries none.
		expect("setid none", "loginType none", "startGame 1");
	}

	@Test
	public void logoutLeavesTheGame() throws Exception {
		signIn(1, "QQ登录成功", "qq");
		// Login type 4 signs out and resets openId to none.
		call("LoginGame", 4);
		expect("loginType none", "startGame 0");
		assertEquals("none", InitQDSDK.openId);
	}

	@Test
	public void loginFailuresResetTheGame() throws Exception {
		// Codes starting with 1 are QQ answers and go with login type 1; the others are WeChat
		// answers and go with type 2. Each failure hides the waiting dialog and resets the game.
		String[][] failures = { { "1001", "授权取消" }, { "1002", "授权失败,请确保您的网络通畅后重试" }, { "2002", "授权取消" }, { "2003", "授权失败" } };
		for (String[] failure : failures) {
			WGPlatform.setNextFlag(Integer.parseInt(failure[0]));
			call("LoginGame", failure[0].startsWith("1") ? 1 : 2);
			assertEquals(failure[1], ShadowToast.getTextOfLatestToast());
			assertFalse(Util.mAutoLoginWaitingDlg.isShowing());
			expect("loginType none", "startGame 0");
		}
		// Code 1003 only shows a toast: no events follow, and expectNoMore checks that.
		WGPlatform.setNextFlag(1003);
		call("LoginGame", 1);
		assertEquals("网络错误,请重试", ShadowToast.getTextOfLatestToast());
		expectNoMore();
	}

	@Test
	public void wakeUpByAnotherAccountAsksToSwitch() throws Exception {
		signIn(1, "QQ登录成功", "qq");
		String openId = InitQDSDK.openId;
		// WeChat launches the game with an id other than the signed-in QQ account, so the stub
		// answers 3003 and the switch question appears.
		wakeUp(2, "ANOTHER");
		assertEquals("您当前拉起的账号与游戏登录的账号不一致，是否切换账号?", latestMessage());
		// Until the user answers, InitQDSDK refuses the account with a toast and resets the game.
		call("InitQDSDK");
		assertEquals("异账号登录,请重新授权", ShadowToast.getTextOfLatestToast());
		expect("loginType none", "startGame 0");
		// Accepting first resets the game; after a further idle, a fresh QQ login arrives with a
		// new id.
		press(AlertDialog.BUTTON_POSITIVE);
		expect("loginType none", "startGame 0");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("QQ登录成功", ShadowToast.getTextOfLatestToast());
		assertNotEquals(openId, InitQDSDK.openId);
		expect("setid " + InitQDSDK.openId, "loginType qq", "startGame 1");
	}

	@Test
	public void wakeUpKeepsTheAccountWhenItIsTheSameOrTheSwitchIsCancelled() throws Exception {
		signIn(1, "QQ登录成功", "qq");
		String openId = InitQDSDK.openId;
		int dialogs = ShadowDialog.getShownDialogs().size();
		// The same platform and id make the stub answer 0, and no new dialog is shown.
		wakeUp(2, openId);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		wakeUp(2, "ANOTHER");
		// Cancelling clears isOtherAccout and keeps the signed-in account, with no events.
		press(AlertDialog.BUTTON_NEGATIVE);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AndroidLife.isOtherAccout);
		assertEquals(openId, InitQDSDK.openId);
		expectNoMore();
	}

	@Test
	public void wakeUpWithNobodySignedInLogsIn() throws Exception {
		// With nobody signed in, the stub answers 3002 and signs in the launching id itself, here
		// on WeChat.
		wakeUp(1, "FRIEND");
		assertEquals("微信授权登录", ShadowToast.getTextOfLatestToast());
		expect("setid FRIEND", "loginType wx", "startGame 1");
		call("LoginGame", 4);
		expect("loginType none", "startGame 0");
		// from QQ, the account that woke the game is replaced by a fresh QQ login
		wakeUp(2, "FRIEND");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertNotEquals("FRIEND", InitQDSDK.openId);
		expect("setid " + InitQDSDK.openId, "loginType qq", "startGame 1");
	}

	@Test
	public void wakeUpWithoutTicketLogsInAgain() throws Exception {
		// An empty openid makes the stub answer 3001, and the game then signs in afresh with a new
		// WeChat id.
		wakeUp(1, "");
		assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
		expect("setid " + InitQDSDK.openId, "loginType wx", "startGame 1");
	}

	@Test
	public void checkInfoGivesDeviceChannelAndKey() throws Exception {
		// The device id, channel and certificate serial are joined by commas, for example
		// 861234567890123,wx,20161218.
		assertEquals(Example.DEVICE_ID + ",wx," + SERIAL, call("CheckInfo").getAsString());
	}

	@Test
	public void payTellsTheGameWhetherItWasPaid() throws Exception {
		// The stub's default pay answer is a failure, which gives buyResult 0 and a 支付失败 dialog.
		call("CallQDPay", 0, "6", "Gems");
		expect("buyResult 0");
		assertEquals("支付失败", latestMessage());
		APMidasPayAPI.setNextResult(0);
		// A purchase of goods (first argument 0) reports buyResult 1 when paid; a revive (first
		// argument 1) reports recoverResult 2 when paid and 0 otherwise.
		call("CallQDPay", 0, "6", "Gems");
		expect("buyResult 1");
		call("CallQDPay", 1, "6", "Revive");
		expect("recoverResult 0");
		APMidasPayAPI.setNextResult(0);
		call("CallQDPay", 1, "6", "Revive");
		expect("recoverResult 2");
		// Result 2 is a cancel: it still gives buyResult 0, but the dialog says 支付取消.
		APMidasPayAPI.setNextResult(2);
		call("CallQDPay", 0, "6", "Gems");
		expect("buyResult 0");
		assertEquals("支付取消", latestMessage());
	}

	@Test
	public void payNeedingLoginSignsInAgain() throws Exception {
		// NEED_LOGIN makes the stub call MidasPayNeedLogin, and the game answers by signing in
		// through WeChat.
		APMidasPayAPI.setNextResult(APMidasPayAPI.NEED_LOGIN);
		call("CallQDPay", 0, "6", "Gems");
		assertEquals("微信授权登录", ShadowToast.getTextOfLatestToast());
		expect("setid " + InitQDSDK.openId, "loginType wx", "startGame 1");
	}

	@Test
	public void goodsInfoCarriesPriceAndSignature() {
		String info = new CallQDPay().getGoodsInfo("1", false, "6", "Gems");
		// The price "6" appears as 60 in the middle field of payitem.
		assertTrue(info, info.contains("payitem=1*60*1"));
		// SHA-1 of the sorted fields: "1" "1*60*1" "Gems*Gems" "YOUR_RELEASE_APP_KEY" "透传参数"
		assertTrue(info, info.contains("sig=446255797a139f7fd6092c1070d1b397d22b363b"));
	}

	@Test
	public void argumentOfTheWrongTypeIsIgnored() throws Exception {
		// Passing a String where LoginGame reads an int makes getAsInt throw a type mismatch,
		// which the function catches: the result is null, and no dialog or event follows.
		assertNull(call("LoginGame", "1"));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		expectNoMore();
	}

	@Test
	public void exitAsksFirstAndCancelStays() throws Exception {
		// ExitGame returns "0" at once and only asks the question; cancelling closes the dialog
		// and leaves the Activity running.
		assertEquals("0", call("ExitGame").getAsString());
		assertEquals("确认退出游戏吗？", latestMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(host.get().isFinishing());
	}

	@Test
	public void shareReportsItsResult() throws Exception {
		// Type 3 shares to a WeChat friend and sends sharewx before shareResult. Type 11 is 1 plus
		// the revive offset of 10, so it reports recoverResult instead.
		call("ShareGame", 3, "Title", "Come and play", "http://localhost/game");
		expect("sharewx 1", "shareResult 1");
		call("ShareGame", 11, "Title", "Revive me", "http://localhost/game");
		expect("recoverResult 1");
		// Flag -1 makes the stub's next share fail, which gives 0 in either event.
		WGPlatform.setNextFlag(-1);
		call("ShareGame", 1, "Title", "Come and play", "http://localhost/game");
		expect("shareResult 0");
		WGPlatform.setNextFlag(-1);
		call("ShareGame", 12, "Title", "Revive me", "http://localhost/game");
		expect("recoverResult 0");
	}
}

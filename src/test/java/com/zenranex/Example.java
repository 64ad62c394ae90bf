/*
 * Drives the extension the way the AIR runtime and a device would. setDevice plants a signing
 * certificate and a device id, load builds the extension's context and binds it to the Activity
 * and an event sink, and run reads commands line by line, calls the named functions and prints
 * what the game would see. After each input line the main Looper is drained, so SDK answers,
 * toasts and dialogs posted by that line show up before the next one. main runs this same test
 * under JUnit and exits with 0 only when it passed.
 */
package com.zenranex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * The host's part, with Robolectric as the Android device and this class as the AIR runtime: it
 * loads the extension on HostActivity and runs the game's calls read from standard input (see the
 * README). The tests use its device and loading steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/**
	 * CheckInfo is expected to report this value as the device id.
	 */
	public static final String DEVICE_ID = "861234567890123";

	public static void main(String[] args) {
		// Runs only this class's tests; each failure prints its stack trace, and any failure makes
		// the exit code 1.
		Result result = JUnitCore.runClasses(Example.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The device's part: the app's signing certificate (cert.pem) and a device id. */
	public static void setDevice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// This is the PackageInfo the package manager serves for the app, so the signature set
		// below is what the app gets back when it asks for its own signatures.
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// Reads cert.pem from the root of the test classpath and keeps the certificate's DER
		// encoding, which is the byte form an Android Signature wraps.
		byte[] cert = CertificateFactory.getInstance("X.509").generateCertificate(Example.class.getResourceAsStream("/cert.pem")).getEncoded();
		info.signatures = new Signature[] { new Signature(cert) };
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE_ID);
	}

	/** What the AIR runtime does when the game loads the extension. */
	public static FREContext load(HostActivity activity, BiConsumer<String, String> events) {
		// Follows the runtime's order: initialize, then createContext. setHost then binds the
		// Activity and the event sink before any function runs, because dispatchStatusEventAsync
		// hands each event straight to that sink.
		Extension extension = new Extension();
		extension.initialize();
		FREContext context = extension.createContext("com.zenranex");
		context.setHost(activity, events);
		return context;
	}

	@Test
	public void run() throws Exception {
		setDevice();
		ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).create().start().resume();
		FREContext context = load(host.get(), (code, level) -> System.out.println("event " + code + " " + level));
		Map<String, FREFunction> functions = context.getFunctions();
		int toasts = 0;
		int dialogs = 0;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			// An empty line splits into one empty word, which matches no branch below and prints
			// nothing.
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("ok") || words[0].equals("cancel")) {
				ShadowAlertDialog.getLatestAlertDialog().getButton(words[0].equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			} else if (words[0].equals("wakeup")) {
				// For example, "wakeup 2 ABC" launches with platform 2 and openid ABC; without an
				// openid the extra is an empty string, which the SDK stub treats as a launch
				// without a ticket.
				host.newIntent(new Intent().putExtra("platform", Integer.parseInt(words[1])).putExtra("openid", words.length > 2 ? words[2] : ""));
			} else if (functions.containsKey(words[0])) {
				FREObject[] arguments = new FREObject[words.length - 1];
				for (int i = 1; i < words.length; i++) {
					// whole numbers go as ints; a word in quotes, such as "6", as a String
					arguments[i - 1] = words[i].matches("-?\\d+") ? FREObject.newObject(Integer.parseInt(words[i])) : FREObject.newObject(words[i].replace("\"", ""));
				}
				FREObject result = functions.get(words[0]).call(context, arguments);
				// Prints "null" when the function returns nothing.
				System.out.println(words[0] + " returns " + (result == null ? null : result.getAsString()));
			} else if (!words[0].isEmpty()) {
				System.out.println("no function " + words[0]);
			}
			// The first idle runs answers already posted to the main Looper; after the pause, the
			// second idle runs those posted in the meantime from other threads.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(300); // CallBackImpl sends its events from a thread of its own
			shadowOf(Looper.getMainLooper()).idle();
			// Only the newest toast's text is printed, so two toasts raised by one line show up as
			// a single output line.
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast " + ShadowToast.getTextOfLatestToast());
			}
			// dialogs counts the dialogs already printed, so each shown dialog is printed once, in
			// the order it was shown; the cast also holds for ProgressDialog, which is an
			// AlertDialog subclass.
			for (List<Dialog> shown = ShadowDialog.getShownDialogs(); dialogs < shown.size(); dialogs++) {
				ShadowAlertDialog dialog = shadowOf((AlertDialog) shown.get(dialogs));
				System.out.println("dialog " + dialog.getTitle() + ": " + dialog.getMessage());
			}
		}
		host.pause().stop().destroy();
	}
}

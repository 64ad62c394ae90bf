/*
 * Static helpers shared by the extension functions: device and package lookups, a waiting dialog,
 * a one-button alert, the signing certificate's serial number, and payment reporting to analytics.
 * The waiting dialog is a static field, so startWaiting and stopWaiting act on one instance for
 * all callers.
 */
package com.zenranex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class Util {
	public static ProgressDialog mAutoLoginWaitingDlg;
	public static ProgressDialog mProgressDialog;

	public static String getDeviceId(Activity _Activity) {
		TelephonyManager tm = (TelephonyManager) _Activity
				.getSystemService(_Activity.TELEPHONY_SERVICE); 
		return tm.getDeviceId();
	}

	/**
	 * Returns null when NameNotFoundException is caught, so callers must check the result.
	 */
	public static PackageInfo getPackageInfo(Activity _Activity) {
		PackageInfo p = null;
		try {
			p = _Activity.getPackageManager().getPackageInfo(
					_Activity.getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return p;
	}

	public static void startWaiting(String title, String message, Activity _Activity,boolean canClose) {
		Log.i("ANE", "startWaiting");
		// 先关闭之前的等待界面
		Util.stopWaiting();
		mAutoLoginWaitingDlg = new ProgressDialog(_Activity);
		mAutoLoginWaitingDlg.setTitle(title);
		mAutoLoginWaitingDlg.setMessage(message);
		mAutoLoginWaitingDlg.setCanceledOnTouchOutside(canClose);
		mAutoLoginWaitingDlg.show();
	}
	//关闭等待界面
	public static void stopWaiting() {
		Log.i("ANE", "stopWaiting");
		// Does nothing when no dialog exists or it is already hidden; the field keeps the old
		// dialog until startWaiting replaces it.
		if(mAutoLoginWaitingDlg != null &&
				mAutoLoginWaitingDlg.isShowing())
			mAutoLoginWaitingDlg.dismiss();
	}

	public static void messageBox(Activity _activity,String msg) {
		new AlertDialog.Builder(_activity)
		.setTitle("进化之地")
		.setMessage(msg)
		.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
					}
				}).show();
	}

	/**
	 * Requires a non-empty signatures array and parses only the first entry. Returns
	 * AndroidLife.EvolandKey unchanged if the bytes are not a valid X.509 certificate, otherwise
	 * the serial number in decimal, e.g. serial 0x1F gives "31".
	 */
	public static String parseSignature(PackageInfo packageInfo){
		Signature[] signs = packageInfo.signatures;
		String signNumber = AndroidLife.EvolandKey;
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signs[0].toByteArray()));
			signNumber = cert.getSerialNumber().toString();
			Log.i("ANE", "serialNumber:" + cert.getSerialNumber());
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return signNumber;
	}
	
	/**
	 * Fixed values 1 and 0.0 are passed along with the source index from pr.
	 */
	public static void payStatistics(double money,String item,PayResource pr){
		UMGameAgent.pay(money, 
				item, 
				1, 
				0.0, 
				pr.getIndex());
	}
	
}

/*
 * Wraps one IdCardReader kept in a static field and built from an NFC intent. handleIntent opens
 * the IsoDep tag through SmartCardEidReader and returns true only for an ACTION_TECH_DISCOVERED
 * intent; otherwise it returns false and keeps any earlier reader. The other static methods each
 * forward one call to that reader, so they throw NullPointerException until a handleIntent call
 * has succeeded.
 */
package com.valvifen.eid;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.lannenex.reader.IdCardException;
import com.lannenex.reader.IdCardReader;
import com.lannenex.reader.eid.SmartCardEidReader;

public final class EidNfcReader {
	
	private static IdCardReader adapter;
	
	public static EidNfcReader instance = null;
	
	@SuppressLint("NewApi")
	public static boolean handleIntent(Intent intent) {
		boolean moved = false;
		String action = intent.getAction();
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			IsoDep card = IsoDep.get(tag);
			// Replaces any earlier reader, so later calls reach the newest tag.
			adapter = SmartCardEidReader.open(card);
			moved = true;
		}
		return moved;

	}
	
	public static String getCardNo() throws IdCardException {
		return adapter.getCardNumber();
	}
	
	public static boolean isConnected() throws IdCardException {
		return adapter.readBasicInfo();
	}
	
	public static boolean isSupported() throws IdCardException {
		return adapter.selectEidApplet();
	}
	
	public static String getStatus() {
		return adapter.getPhotoBase64();
	}
	
	public static boolean isOpen() throws IdCardException {
		return adapter.hasCertificate();
	}
	
	public static byte[] transceive(byte[] data) throws IdCardException {
		return adapter.signHash(data);
	}
}

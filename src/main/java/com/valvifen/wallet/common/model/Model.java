/*
 * Base for parcelable, serializable models parsed from JSON: tryParse runs the subclass parseJson
 * and sets the public parsed flag to whether it finished without any exception, and the parcel
 * form carries only that flag.
 */
package com.valvifen.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;

public abstract class Model implements Parcelable, Serializable {
	private static final long serialVersionUID = 367135830169940056L;

	public boolean parsed;

	public final boolean tryParse(Object json) {
		try {
			parseJson(json);
			parsed = true;
		} catch (Exception e) {
			parsed = false;
		}

		return parsed;
	}

	public abstract void parseJson(Object json) throws JSONException;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes 0 when parsed is true and 1 when it is false.
		dest.writeByte((byte) (parsed ? 0 : 1));
	}

	public final boolean getParsed() {
		return parsed;
	}
}

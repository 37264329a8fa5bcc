/*
 * Base for serializable JSON models: the constructor runs the subclass parse on the given object
 * and keeps its result, or false if parse throws, readable through getValid.
 */
package com.valvifen.wallet.common.model;

import com.garvotor.framework.Logger;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseJsonModel implements Serializable{
	private static final long serialVersionUID = -4203103378025215521L;
	private static final String TAG = BaseJsonModel.class.getSimpleName();

	private boolean valid;

	public BaseJsonModel(JSONObject json) {
		try {
			valid = parse(json);
		} catch (Exception e) {
			Logger.warn(TAG, e);
			valid = false;
		}
	}

	/**
	 * Called from the superclass constructor, before subclass field initializers have run.
	 */
	public abstract boolean parse(JSONObject json);

	public boolean getValid() {
		return valid;
	}
}

/*
 * Dialog subclass that adds nothing; its one protected constructor passes null as the context.
 */
package com.valvifen.eid.view;

import android.app.Dialog;

/**
 * eID 对话框
 * 
 */
public final class EidDialog extends Dialog {
	
	protected EidDialog(){
		super(null);
	}
}

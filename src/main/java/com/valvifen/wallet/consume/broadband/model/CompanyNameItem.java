/*
 * A plain key/value pair of strings, filled from one member of a JSON object.
 */
package com.valvifen.wallet.consume.broadband.model;

public final class CompanyNameItem {
	public String value;
	public String key;
}

package com.valvifen.eid.api.model;

public final class EidResult {

    public int status;

    public String name;

    public boolean verified;

    public boolean supported;

    public boolean finished;

    public String resultCode;

    public String message;

	public String idNumber;

    public int errorCode;
}

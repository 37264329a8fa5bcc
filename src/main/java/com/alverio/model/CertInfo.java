package com.alverio.model;

/**
 * 证书信息
 */
public final class CertInfo {
	/** 发放单位 */
	public String issuerUnit = "";
	/** 序列号 */
	public String serialNumber = "";
	/** 发放者名称 */
	public String issuerName = "";
	/** 主题名称 */
	public String subjectName = "";
}

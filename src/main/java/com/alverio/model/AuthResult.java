package com.alverio.model;

/**
 * 认证结果
 */
public final class AuthResult {
	/** true=验证成功 */
	public boolean authenticated;
}

/*
 * Holds one phone-history entry whose identity is its mobile number alone. equals and hashCode
 * ignore type, alias and operator, so two entries with the same number and different operators
 * count as equal in sets and list lookups. copy builds a field-by-field copy, which clone returns.
 */
package com.valvifen.wallet.consume.mobilecharge.model;

/**
 * 类型 - 用户的手机充值记录
 */
public final class MobileHistoryItem {
    public int type;
    public String  alias;
    public String  mobile;
    public String  operator;
 
    public MobileHistoryItem() {
        this.type = 0;
    }
    
    /** 克隆 */
    @Override
    public final Object clone(){
    	// This delegates to copy instead of Object.clone, so it works without the class
    	// implementing Cloneable.
    	return copy();
    }
    
    /** 字符形式 */
    @Override
    public final String toString(){
    	return this.mobile;
    }
    
    /** 是否相等 */
    @Override
    public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		MobileHistoryItem other = (MobileHistoryItem) obj;
		if (mobile == null) {
			if (other.mobile != null) {
				return false;
			}
		} else if (!mobile.equals(other.mobile)) {
			return false;
		}
		return true;
	}
    
    /** 拷贝 */
    public final MobileHistoryItem copy() {
    	MobileHistoryItem item = new MobileHistoryItem();
    	item.type=this.type;
    	item.alias=this.alias;
    	item.mobile=this.mobile;
    	item.operator=this.operator;
    	return item;
    }
    
    /** hash值 */
    @Override
    public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// This is consistent with equals because only mobile is hashed; a null mobile gives 31 * 1
		// + 0 = 31.
		result = prime * result + ((mobile == null) ? 0 : mobile.hashCode());
		return result;
	}
    
}

/*
 * Turns a numeric status code into a Chinese description: the upper 16 bits choose a layer text
 * and the lower 16 bits a detail text, appended in that order. toMessage is static and keeps no
 * state. A part that matches no branch adds nothing, so the result can be a layer text alone, a
 * detail text alone, or nothing at all.
 */
package com.alverio.model;

/**
 * 错误描述
 * 信息为中文
 **/
public final class ErrorMessages {
	
	// 高16位区分错误所在的层，低16位为具体错误
	/**
	 * 将错误码（ErrorCode）解析为对应的错误描述。
	 *
	 * @param errCode --错误码
	 * @return 错误描述
	 */
	public static String toMessage(long errCode) {
		String message = "";
		
		// A code of zero is success and returns before any splitting, with no text.
		if (0 == errCode)
			return message;

		// 0xFFFF0000 is an int literal, so it is sign-extended to a long and the mask also keeps
		// any bits above 31; a code with such bits matches no layer. Example: 0xE011001F splits
		// into 0xE0110000, the application context layer, and 0x1F, the session key index error.
		long nHighWord = 0xFFFF0000 & errCode;
		// The low word holds both small library codes and card status words such as 0x6A82, all
		// compared in the chain below.
		long nLowWord = 0xFFFF & errCode;
		
		// The first matching layer appends its text; an unmatched high word appends nothing, and
		// the detail text is still added.
		if (nHighWord == 0xE0100000L)
			message += "";
		else if (nHighWord == 0xE0130000L)
			message += "";
		else if (nHighWord == 0xE0110000L)
			message += "应用上下文环境层";
		else if (nHighWord == 0xE0120000L)
			message += "统一应用接口层 ";
		
		message += "";

		// Branches are tried in order and the first match wins; for example, low word 0x1F (31)
		// appends the session key index text. Any low word containing all bits of 0x63C0 appends
		// the remaining-tries text built from its low 4 bits, so 0x63C3 passes 3. 0x6300 lacks
		// bits 0x00C0, so it skips that branch and reaches its own further down.
		if (0 == nLowWord)
			message += "";

		else if (1 == nLowWord)
			message += "";

		else if (2 == nLowWord)
			message += "";

		else if (3 == nLowWord)
			message += "";

		else if (4 == nLowWord)
			message += "卡设备对象错误";

		else if (5 == nLowWord)
			message += "";

		else if (6 == nLowWord)
			message += "数据长度错误";

		else if (7 == nLowWord)
			message += "";

		else if (8 == nLowWord)
			message += "";
		
		else if (9 == nLowWord)
			message += "";

		else if (10 == nLowWord)
			message += "";

		else if (11 == nLowWord)
			message += "对称算法模式错误";

		else if (12 == nLowWord)
			message += "";

		else if (13 == nLowWord)
			message += "";

		else if (14 == nLowWord)
			message += "";

		else if (15 == nLowWord)
			message += "指定的文件已存在";

		else if (16 == nLowWord)
			message += "指定的文件不存在";

		else if (17 == nLowWord)
			message += "";

		else if (18 == nLowWord)
			message += "指定的容器已存在";

		else if (19 == nLowWord)
			message += "指定的容器不存在";

		else if (20 == nLowWord)
			message += "";

		else if (21 == nLowWord)
			message += "未完成初始化";

		else if (22 == nLowWord)
			message += "";

		else if (23 == nLowWord)
			message += "";

		else if (24 == nLowWord)
			message += "";

		else if (25 == nLowWord)
			message += "无法找到设备";

		else if (26 == nLowWord)
			message += "打开设备失败";

		else if (27 == nLowWord)
			message += "加载函数地址错误";

		else if (28 == nLowWord)
			message += "没有足够的内存";

		else if (29 == nLowWord)
			message += "";

		else if (30 == nLowWord)
			message += "文件偏移错误";

		else if (31 == nLowWord)
			message += "会话密钥索引错误";

		else if (32 == nLowWord)
			message += "";

		else if (33 == nLowWord)
			message += "打开互斥错误";

		else if (34 == nLowWord)
			message += "无法找到已打开的设备";

		else if (35 == nLowWord)
			message += "未找到能力文件";

		else if (36 == nLowWord)
			message += "";

		else if (37 == nLowWord)
			message += "文件系统错误";

		else if (38 == nLowWord)
			message += "指定的算法与密钥类型不匹配";

		else if (39 == nLowWord)
			message += "不允许插入多个设备";

		else if (40 == nLowWord)
			message += "";

		else if (41 == nLowWord)
			message += "";

		else if (0x30 == nLowWord)
			message += "";
		
		else if (0x31 == nLowWord)
			message += "";
		
		else if (0x32 == nLowWord)
			message += "";
		
		else if (0x33 == nLowWord)
			message += "";
		
		else if (0x34 == nLowWord)
			message += "填充数据长度错误";
		
		else if (0x35 == nLowWord)
			message += "";
		else if (0x36 == nLowWord)
			message += "";
		else if (0x37 == nLowWord)
			message += "设备打开失败";
		else if (0x38 == nLowWord)
			message += "";
		else if (0x39 == nLowWord)
			message += "";
		else if (0x40 == nLowWord)
			message += "";
		else if ((0x63c0 & nLowWord) == 0x63c0)
			message += "剩余错误次数为" +
			String.format("", nLowWord & 0x0f);

		else if ( 0x6282 == nLowWord )
			message += "";

		else if ( 0x6283 == nLowWord )
			message += "选择文件无效";

		else if ( 0x6284 == nLowWord )
			message += "";

		else if ( 0x6581 == nLowWord )
			message += "";

		else if ( 0x6700 == nLowWord )
			message += "";

		else if ( 0x6882 == nLowWord )
			message += "不支持安全报文";

		else if ( 0x6901 == nLowWord )
			message += "(命令不接受)无效状态";

		else if ( 0x6981 == nLowWord )
			message += "命令与文件结构不相容";

		else if ( 0x6982 == nLowWord )
			message += "安全状态不满足";

		else if ( 0x6984 == nLowWord )
			message += "引用数据无效";

		else if ( 0x6985 == nLowWord )
			message += "使用条件不满足";

		else if ( 0x6986 == nLowWord )
			message += "不满足命令执行的条件(不是当前的EF)";

		else if ( 0x6987 == nLowWord )
			message += "";

		else if ( 0x6988 == nLowWord )
			message += "安全报文数据项不正确";

		else if ( 0x6A80 == nLowWord )
			message += "数据域参数不正确";

		else if ( 0x6A81 == nLowWord )
			message += "";

		else if ( 0x6A82 == nLowWord )
			message += "没有找到文件";

		else if ( 0x6A83 == nLowWord )
			message += "没有找到记录";

		else if ( 0x6A84 == nLowWord )
			message += "没有足够的空间";

		else if ( 0x6A86 == nLowWord )
			message += "";

		else if ( 0x6A88 == nLowWord )
			message += "未找到引用数据";

		else if ( 0x6B00 == nLowWord )
			message += "参数错误(偏移地址超出了EF)";

		else if ( 0x6C00 == nLowWord )
			message += "";

		else if ( 0x6D00 == nLowWord )
			message += "";

		else if ( 0x6E00 == nLowWord )
			message += "";

		else if ( 0x6F00 == nLowWord )
			message += "";

		else if ( 0x9302 == nLowWord )
			message += "";

		else if ( 0x9303 == nLowWord )
			message += "应用已被永久锁定" ;

		else if ( 0x6983 == nLowWord )
			message += "认证方法（个人密码）锁定";
		else if(0x6300== nLowWord )
			message += "无数据或导入的数据无效" ;
		else if( 0x9401 == nLowWord )
			message += "未知的异常错误";
		else if( 0x9403 == nLowWord)
			message += "";
		
		return message;
	}
}

package com.alverio.apdu;

/**
 * 卡的形态：TF卡形态的eID与智能卡形态的eID
 */
public enum CardType {
    /** TF卡，命令前有两个字节的头 */
    EID_TF,
    /** 非接触智能卡 */
    EID_SMARTCARD
}

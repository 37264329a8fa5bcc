/*
 * Describes one kind of card: CardSessionFactory tries subclasses' matches on the ATR in a fixed
 * order, and the first match's typeCode selects the session class that reads its selection path
 * from records, fileEntries or headers.
 */
package com.alverio.apdu;

import java.util.ArrayList;

/**
 * 一种卡的描述：按ATR识别卡，并给出读卡会话选择应用时依次发送的文件记录。
 * <p>
 * 各子类用各自的字段名填写：ATR中的两字节标记（atrPrefix、magicPrefix、pattern），已知ATR
 * （knownAtrs，CardTypeMatcher中为records），选择路径（FileRecord列表：records、fileEntries、
 * headers）。读取它的会话类与它成对，见CardSessionFactory。
 */
abstract class CardProtocol {
    /** 卡类型编码 */
    public int typeCode;

    /** ATR中的两字节标记 */
    public byte[] atrPrefix;
    public byte[] magicPrefix;
    public byte[] pattern;

    /** 已知的ATR */
    public ArrayList<byte[]> knownAtrs;

    /** 选择路径（FileRecord），CardTypeMatcher中为已知ATR（byte[]） */
    public ArrayList records;
    /** 选择路径（FileRecord） */
    public ArrayList<FileRecord> fileEntries;
    /** 选择路径（FileRecord） */
    public ArrayList<FileRecord> headers;

    /**
     * ATR（或ISO-DEP的历史字节）是否属于这种卡
     */
    public abstract boolean matches(byte[] atr);
}

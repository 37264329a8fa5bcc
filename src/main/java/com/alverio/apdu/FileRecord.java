package com.alverio.apdu;

import java.util.ArrayList;

/**
 * 选择路径中的一项：count不为0时按文件标识（如0x3F00）选择，否则按items中的名称字节选择。
 */
final class FileRecord {
    /** 文件标识，0表示按名称选择 */
    public int count = 0;
    /** 应用名称字节 */
    public ArrayList<Byte> items = new ArrayList<Byte>();
}

/*
 * Maps a container's position in the directory and a file kind to the list of candidate files to
 * read. filesOf picks one of four field groups by index and then one of the group's three lists by
 * kind, returning the field's own list rather than a copy. Subclasses fill the fields; any list
 * left unset comes back as null.
 */
package com.alverio.apdu;

import com.b.a.a.d.model.TeidPair;

import java.util.ArrayList;

/**
 * 卡上文件的命令表：每项为文件标识（code）与文件长度（length）。
 * <p>
 * selectPair为容器目录文件，readPair为目录中的容器个数文件，writePair与resetPair为卡的
 * 可写区与状态字节。四组（primary、secondary、tertiary、quaternary）依次对应目录中的第1至第4个
 * 容器；每组的First为签名证书文件，Second为交换证书文件，Third为公钥文件。一个列表中有多个文件
 * 时依次尝试，第一个能读出的为准。
 */
abstract class CommandTableBase {
    /** 查不到文件时的标识 */
    public int defaultCode;

    public TeidPair selectPair;
    public TeidPair readPair;
    public TeidPair writePair;
    public TeidPair resetPair;

    public ArrayList<TeidPair> primaryFirstFiles;
    public ArrayList<TeidPair> primarySecondFiles;
    public ArrayList<TeidPair> primaryThirdFiles;
    public ArrayList<TeidPair> secondaryFirstFiles;
    public ArrayList<TeidPair> secondarySecondFiles;
    public ArrayList<TeidPair> secondaryThirdFiles;
    public ArrayList<TeidPair> tertiaryFirstFiles;
    public ArrayList<TeidPair> tertiarySecondFiles;
    public ArrayList<TeidPair> tertiaryThirdFiles;
    public ArrayList<TeidPair> quaternaryFirstFiles;
    public ArrayList<TeidPair> quaternarySecondFiles;
    public ArrayList<TeidPair> quaternaryThirdFiles;

    /**
     * 第index个容器（从0起）某种用途的文件列表，没有时为null
     *
     * @param index 容器序号
     * @param kind  0=签名证书，1=交换证书，2=公钥
     */
    public final ArrayList<TeidPair> filesOf(int index, int kind) {
        // Indexes outside 0 to 3, including -1 for an unmatched container name, return null; e.g.
        // filesOf(1, 1) yields secondarySecondFiles.
        ArrayList<TeidPair>[] group;
        switch (index) {
            case 0:
                group = rows(primaryFirstFiles, primarySecondFiles, primaryThirdFiles);
                break;
            case 1:
                group = rows(secondaryFirstFiles, secondarySecondFiles, secondaryThirdFiles);
                break;
            case 2:
                group = rows(tertiaryFirstFiles, tertiarySecondFiles, tertiaryThirdFiles);
                break;
            case 3:
                group = rows(quaternaryFirstFiles, quaternarySecondFiles, quaternaryThirdFiles);
                break;
            default:
                return null;
        }
        // kind must be 0, 1 or 2; anything else returns null.
        if (kind < 0 || kind >= group.length) {
            return null;
        }
        return group[kind];
    }

    /**
     * Java cannot create a generic array directly, so a raw array is built and the unchecked
     * conversion is silenced.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<TeidPair>[] rows(ArrayList<TeidPair> a, ArrayList<TeidPair> b, ArrayList<TeidPair> c) {
        return new ArrayList[]{a, b, c};
    }
}

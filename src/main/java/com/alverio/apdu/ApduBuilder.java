package com.alverio.apdu;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Help to build command APDU
 */
public final class ApduBuilder {

    /**
     * Holds one command at a time; each append writes from offset and then trims the array to that
     * command's length, so a later append on the same builder has only that many bytes.
     */
    byte[] data;
    private long capacity;
    private int offset;

    /**
     * @param capacity max size of command APDUs in bytes
     * @param type     type of smart card
     */
    public ApduBuilder(long capacity, CardType type) {
        this.capacity = capacity;
        switch (type) {
            case EID_TF:
                this.offset = 2;
                break;
            case EID_SMARTCARD:
                this.offset = 0;
                break;
        }
        // The capacity is cast to int to size the buffer.
        data = new byte[(int) this.capacity];
        Arrays.fill(data, (byte) 0);
    }

    /**
     * Check whether one byte array contains the other
     *
     * @return true if data2 is data1 capsulated,and vice versa
     */
    public static boolean containsSequence(byte[] data1, byte[] data2) {
        if (data1 == null || data2 == null || data1.length == 0 || data2.length == 0) {
            return false;
        }
        // Example: {1,2,3,4} with {2,3} gives true, but {2,4} gives false because the match must
        // be contiguous.
        byte[] min = data1.length > data2.length ? data2 : data1;
        byte[] max = data1.length > data2.length ? data1 : data2;

        int targetLength = min.length;
        int length = max.length;
        byte[] buf = new byte[targetLength];

        // Tries every start where the shorter array still fits, so lengths 4 and 2 give starts 0
        // to 2.
        for (int i = 0; i <= length - targetLength; i++) {
            System.arraycopy(max, i, buf, 0, targetLength);
            if (Arrays.equals(min, buf)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Write an APDU into the command buffer.
     *
     * @param cla  CLA of APDU
     * @param ins  INS of APDU
     * @param p1   P1 of APDU
     * @param p2   P2 of APDU
     * @param data command data of APDU
     * @param bufferList bytes written after the command data
     */
    public final void appendApduWithData(byte cla, byte ins, byte p1, byte p2, byte[] data, ArrayList bufferList) {
        // Elements must be boxed Byte values; an Integer or other type makes the cast throw.
        byte[] bufList = new byte[bufferList.size()];
        for (int i = 0; i < bufferList.size(); i++) {
            bufList[i] = (byte) bufferList.get(i);
        }
        this.data[offset] = cla;
        this.data[offset + 1] = ins;
        this.data[offset + 2] = p1;
        this.data[offset + 3] = p2;
        for (int i = 0; i < data.length; i++) {
            this.data[offset + 4 + i] = data[i];
        }
        for (int i = 0; i < bufList.length; i++) {
            this.data[offset + 4 + data.length + i] = bufList[i];
        }
        // Example: offset 0, 3 data bytes and 1 trailing byte give 4 + 3 + 1 = 8 bytes.
        this.data = Arrays.copyOf(this.data, offset + 4 + data.length + bufList.length);
    }

    /**
     * Write a READ BINARY APDU (00 B0) into the command buffer.
     *
     * @param p1   P1 of APDU
     * @param p2   P2 of APDU
     * @param data command data of APDU
     */
    public final void appendBasicApdu(byte p1, byte p2, byte[] data) {
        this.data[offset] = 0x00;
        this.data[offset + 1] = (byte) 0xB0;
        this.data[offset + 2] = p1;
        this.data[offset + 3] = p2;
        for (int i = 0; i < data.length; i++) {
            this.data[offset + 4 + i] = data[i];
        }
        this.data = Arrays.copyOf(this.data, offset + 4 + data.length);
    }

    /**
     * Write an 80 C4 APDU into the command buffer, followed by a trailing zero byte.
     *
     * @param p1   P1 of APDU
     * @param p2   P2 of APDU
     * @param data command data of APDU
     * @param trailerList bytes written after the command data
     */
    public final void appendApduWithList(byte p1, byte p2, byte[] data, ArrayList trailerList) {
        this.data[offset] = (byte) 0x80;
        this.data[offset + 1] = (byte) 0xC4;
        this.data[offset + 2] = p1;
        this.data[offset + 3] = p2;
        for (int i = 0; i < data.length; i++) {
            this.data[offset + 4 + i] = data[i];
        }
        for (int i = 0; i < trailerList.size(); i++) {
            this.data[offset + 4 + data.length + i] = (byte) trailerList.get(i);
        }
        // The +1 reserves the final zero byte: offset 0, 2 data bytes and 1 trailer give 4 + 2 + 1
        // + 1 = 8.
        int len = offset + 4 + data.length + trailerList.size() + 1;
        this.data = Arrays.copyOf(this.data, len);
        this.data[len - 1] = 0;
    }

    /**
     * Write a SELECT APDU (00 A4) into the command buffer.
     *
     * @param p1   P1 of APDU
     * @param apduList command data of APDU
     * @param trailerList bytes written after the command data
     */
    public final void appendApduLists(byte p1, ArrayList apduList, ArrayList trailerList) {
        byte[] data = new byte[apduList.size()];
        for (int i = 0; i < apduList.size(); i++) {
            data[i] = (byte) apduList.get(i);
        }
        // P2 is always 00 for this command.
        appendApduWithData((byte) 0x00, (byte) 0xA4, p1, (byte) 0x00, data, trailerList);
    }
}

/*
 * Decides whether a card's ATR belongs to this protocol (type code 0x11) and supplies the file
 * records a session can walk to select files. matches accepts an ATR that holds the two-byte
 * marker, or one for which ApduBuilder.containsSequence reports a hit against a stored ATR.
 */
package com.alverio.apdu;

import java.util.ArrayList;

final class AtrMatcher extends CardProtocol {
    public AtrMatcher() {
        typeCode = 0x11;
        magicPrefix = new byte[]{(byte)0x86, (byte)0x86};

        knownAtrs = new ArrayList<>();
        knownAtrs.add(new byte[]{0x3B, 0x76, 0x13, 0x00, 0x00, 0x47, 0x44, 0x49, 0x43, 0x42, 0x43});
        knownAtrs.add(new byte[]{0x3B, (byte)0xEC, 0x00, 0x00, (byte)0x80, 0x31, (byte)0xFE, 0x45, 0x54, 0x65, 0x61, 0x32, 0x2E, 0x30, 0x2D, 0x30, 0x44, 0x30, 0x34, 0x30, (byte)0xF7});

        records = new ArrayList<>();
        // SmartCardApduClient.readRecords sends a record with a nonzero count as command 0x00 with
        // that value, and a record with count zero as command 0x04 with its item bytes.
        FileRecord r1 = new FileRecord();
        r1.count = 0x3F00;
        records.add(r1);
        FileRecord r2 = new FileRecord();
        r2.items.add((byte)0xA0); r2.items.add((byte)0x00); r2.items.add((byte)0x00); r2.items.add((byte)0x00); r2.items.add((byte)0x03);
        r2.items.add((byte)0x45); r2.items.add((byte)0x49); r2.items.add((byte)0x44);
        records.add(r2);
    }

    @Override
    public final boolean matches(byte[] atr) {
        // An ATR holding the two-byte marker is accepted right away
        int pos = 0;
        // The marker start is checked only up to length minus four: a 6-byte ATR tests positions 0
        // to 2, and an ATR under four bytes skips the scan.
        while (pos < atr.length - 3) {
            if (atr[pos] == magicPrefix[0] && atr[pos + 1] == magicPrefix[1]) {
                return true;
            }
            pos++;
        }

        for (int k = 0; k < knownAtrs.size(); ++k) {
            byte[] cur = knownAtrs.get(k);
            if ((ApduBuilder.containsSequence(cur, atr))) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Describes one card type: the constructor sets type code 4, a two-byte pattern, two known ATR
 * byte strings and two FileRecord headers. matches accepts an ATR that carries the pattern, or one
 * that ApduBuilder.containsSequence pairs with a stored record.
 */
package com.alverio.apdu;

import java.util.ArrayList;

final class CardTypeMatcher extends CardProtocol {
    public CardTypeMatcher() {
        this.typeCode = 4;
        this.pattern = new byte[2];
        this.pattern[0] = -122;
        this.pattern[1] = -120;
        this.records = new ArrayList<>();
        // Bytes not set stay 0 by Java default, so this 11-byte record has zeros at indices 2, 3,
        // 5, 7 and 8.
        byte[] atr = new byte[11];
        atr[0] = 59;
        atr[1] = 103;
        atr[4] = -48;
        atr[6] = 48;
        atr[9] = -1;
        atr[10] = 7;
        this.records.add(atr);
        atr = new byte[15];
        atr[0] = 59;
        atr[1] = 107;
        atr[4] = -1;
        atr[5] = -122;
        atr[6] = -120;
        atr[7] = 67;
        atr[8] = 67;
        atr[9] = 66;
        atr[10] = 74;
        atr[11] = 48;
        atr[12] = 49;
        atr[13] = 32;
        atr[14] = 17;
        this.records.add(atr);
        this.headers = new ArrayList<>();
        // The first header sets only count and the second only items. These are the two shapes
        // EidCardReader.readRecords tells apart by a nonzero count.
        FileRecord record = new FileRecord();
        record.count = 16128;
        this.headers.add(record);
        record = new FileRecord();
        record.items.add((byte)-96);
        record.items.add((byte)0);
        record.items.add((byte)0);
        record.items.add((byte)0);
        record.items.add((byte)3);
        record.items.add((byte)69);
        record.items.add((byte)73);
        record.items.add((byte)68);
        this.headers.add(record);
    }

    @Override
    public final boolean matches(byte[] atr) {
        // The two pattern bytes before the last three bytes match at once; otherwise a known record has to match.
        int i;
        // The scan stops at length - 4 so atr[i + 1] stays in range, and the final three bytes
        // never start a match. The 15-byte record above holds the pattern at indices 5 and 6, so
        // that ATR matches here. An ATR shorter than 4 bytes skips the scan entirely.
        for(i = 0; i < atr.length - 3 && (atr[i] != this.pattern[0] || atr[i + 1] != this.pattern[1]); ++i) {
        }

        if(i >= atr.length - 3) {
            for(i = 0; i < this.records.size(); ++i) {
                if(ApduBuilder.containsSequence((byte[])this.records.get(i), atr)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

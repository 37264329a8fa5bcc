/*
 * Describes one card type to the protocol layer. The constructor fills the inherited type code, a
 * two-byte ATR marker, three sample ATRs and two file entries. matches decides whether an ATR
 * belongs to this type, first by searching it for the marker and then by checking it against the
 * samples.
 */
package com.alverio.apdu;

import java.util.ArrayList;

/**
 * Card protocol recognised by its ATR
 */
final class CardTypeDetector extends CardProtocol
{
    public CardTypeDetector() {
        typeCode = 0x10;
        atrPrefix = new byte[] { (byte) 0x86, 0x60 };
        knownAtrs = new ArrayList<byte[]>();
        fileEntries = new ArrayList<FileRecord>();
    
        // ATR samples
        knownAtrs.add(new byte[] { 0x3B, 0x6D, 0, 0, 0, (byte) 0x81, 0x4D, 0x22, 0x08, (byte) 0x86,
                              0x60, 0x12, 0x22, 0x26, 0x20, 0, 0x01 });
        knownAtrs.add(new byte[] { 0x3B, 0x6D, 0, 0, 0, (byte) 0x81, 0x4D, 0x22, 0x08, (byte) 0x86,
                              0x60, 0x22, 0x22, 0x27, (byte) 0x80, 0, 0x01 });
        knownAtrs.add(new byte[] { 0x3B, 0x6D, 0, 0, 0, (byte) 0x81, 0x4D, 0x22, 0x08, (byte) 0x86,
                              0x60, 0x23, 0x33, 0x38, 0, 0, 0x01 });
    
        // File entries
        FileRecord record0 = new FileRecord();
        // readRecords in SmartCardReader treats an entry with a nonzero count as a file id and
        // sends it with a type 0 command.
        record0.count = 0x3F00;
        fileEntries.add(record0);
    
        // This entry carries only bytes, so readRecords sends them with a type 0 command's
        // counterpart, type 4.
        FileRecord record1 = new FileRecord();
        record1.items.add((byte) 0xA0);
        record1.items.add((byte) 0x00);
        record1.items.add((byte) 0x00);
        record1.items.add((byte) 0x00);
        record1.items.add((byte) 0x03);
        record1.items.add((byte) 0x45);
        record1.items.add((byte) 0x49);
        record1.items.add((byte) 0x44);
        fileEntries.add(record1);
    }
    
    /**
     * Check if card ATR matches this card type
     */
    @Override
    public final boolean matches(byte[] atr) {
        int i;
        
        // First try to match prefix
        for (i = 0; i < atr.length - 3 && (atr[i] != atrPrefix[0] || atr[i + 1] != atrPrefix[1]); ++i) {}
        
        if (i >= atr.length - 3) {
            // Check known ATRs
            for (i = 0; i < knownAtrs.size(); ++i) {
                if (ApduBuilder.containsSequence(knownAtrs.get(i), atr)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

}

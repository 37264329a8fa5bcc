/*
 * Describes a card whose records list selects file 0x3F00 by ID and then an application by its 8
 * name bytes; CardFileSession.readRecords follows this order when its first selection by file ID
 * 16384 fails. matches rejects every byte array.
 */
package com.alverio.apdu;

import java.util.ArrayList;

// Card profile: master file 0x3F00, then the application selected by name
final class EidCardProfile extends CardProtocol {

    public EidCardProfile() {
        typeCode = 0x12;
        records = new ArrayList<>();

        FileRecord f1 = new FileRecord();
        f1.count = 0x3F00;
        records.add(f1);

        FileRecord f2 = new FileRecord();
        f2.items.add((byte) 0xA0);
        f2.items.add((byte) 0x00);
        f2.items.add((byte) 0x00);
        f2.items.add((byte) 0x00);
        f2.items.add((byte) 0x03);
        f2.items.add((byte) 0x45);
        f2.items.add((byte) 0x49);
        f2.items.add((byte) 0x44);
        records.add(f2);
    }

    @Override
    public final boolean matches(byte[] raw) {
        return false;
    }
}

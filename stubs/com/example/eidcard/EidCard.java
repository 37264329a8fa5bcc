/*
 * Stand-in for an eID card, a device the tests can't hold: a contactless smart card (ISO-DEP over
 * NFC-A) with an ISO 7816-4 file system: the master file 3F00, dedicated files selected by file id
 * or by name (the eID application), and elementary files with their bytes. It answers each
 * command APDU a reader sends from the files it holds: SELECT (00 A4, by file id or by name) and
 * READ BINARY (00 B0) of the selected file; any other command gets the status word a card gives
 * for it. tag() makes the Tag Android hands the wallet when the card is held to the phone; a test's
 * IsoDep shadow passes IsoDep.transceive on to the card that of(tag) finds while it is in the field. It holds no real card's
 * data: a test fills it.
 */
package com.example.eidcard;

import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EidCard {
    /** The name the eID application is selected by. */
    public static final byte[] EID_APPLICATION = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x03, 0x45, 0x49, 0x44};

    private static final Map<String, EidCard> HELD = Collections.synchronizedMap(new HashMap<String, EidCard>());
    private static int serial;

    /** A file of the card: a dedicated file (children) or an elementary file (data). */
    private static final class CardFile {
        final int fid;
        final byte[] name;
        final byte[] data;
        final CardFile parent;
        final List<CardFile> children = new ArrayList<CardFile>();

        CardFile(int fid, byte[] name, byte[] data, CardFile parent) {
            this.fid = fid;
            this.name = name;
            this.data = data;
            this.parent = parent;
        }
    }

    private final byte[] uid;
    private final byte[] historicalBytes;
    private final CardFile masterFile = new CardFile(0x3F00, null, null, null);
    private CardFile lastDf = masterFile;
    private CardFile currentDf = masterFile;
    private CardFile currentEf;
    private boolean inField;
    /** Every command the card was sent, in order. */
    public final List<byte[]> commands = Collections.synchronizedList(new ArrayList<byte[]>());

    /** A card whose ISO-DEP activation gives these historical bytes, holding only its master file. */
    public EidCard(byte[] historicalBytes) {
        synchronized (EidCard.class) {
            serial++;
            uid = new byte[]{0x04, 0x45, 0x49, 0x44, (byte) (serial >> 8), (byte) serial, 0x01};
        }
        this.historicalBytes = historicalBytes.clone();
    }

    /** Adds a dedicated file under the master file, selected by this name; later files go in it. */
    public EidCard application(byte[] name) {
        lastDf = new CardFile(0, name.clone(), null, masterFile);
        masterFile.children.add(lastDf);
        return this;
    }

    /** Adds an elementary file to the last application added (or to the master file). */
    public EidCard file(int fid, byte[] data) {
        lastDf.children.add(new CardFile(fid, null, data.clone(), lastDf));
        return this;
    }

    /** The tag that Android discovers while the card is held to the phone. */
    public Tag tag() {
        Bundle nfcA = new Bundle();
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        nfcA.putShort("sak", (short) 0x20);
        Bundle isoDep = new Bundle();
        isoDep.putByteArray("histbytes", historicalBytes);
        HELD.put(Arrays.toString(uid), this);
        inField = true;
        return Tag.createMockTag(uid, new int[]{TagTechnology.NFC_A, TagTechnology.ISO_DEP},
                new Bundle[]{nfcA, isoDep}, 0L);
    }

    /** Takes the card away from the phone: it answers nothing more. */
    public void takeAway() {
        inField = false;
    }

    /** Whether the card is held to the phone. */
    public boolean inField() {
        return inField;
    }

    /** The card that made this tag, or null. */
    public static EidCard of(Tag tag) {
        return HELD.get(Arrays.toString(tag.getId()));
    }

    /** Answers one command APDU: the response data followed by the status word SW1 SW2. */
    public synchronized byte[] transceive(byte[] apdu) {
        commands.add(apdu.clone());
        if (apdu.length < 4) {
            return sw(0x6700);
        }
        int cla = apdu[0] & 0xFF;
        int ins = apdu[1] & 0xFF;
        int p1 = apdu[2] & 0xFF;
        int p2 = apdu[3] & 0xFF;
        if (cla != 0x00) {
            return sw(cla == 0x80 ? 0x6D00 : 0x6E00);
        }
        switch (ins) {
            case 0xA4:
                return select(apdu, p1, p2);
            case 0xB0:
                return readBinary(apdu, (p1 << 8) | p2);
            default:
                return sw(0x6D00);
        }
    }

    private byte[] select(byte[] apdu, int p1, int p2) {
        if (apdu.length < 5 || apdu.length < 5 + (apdu[4] & 0xFF)) {
            return sw(0x6700);
        }
        byte[] data = Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF));
        if (p2 != 0x00) {
            return sw(0x6A86);
        }
        if (p1 == 0x00) {
            if (data.length != 2) {
                return sw(0x6700);
            }
            int fid = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
            if (fid == 0x3F00) {
                currentDf = masterFile;
                currentEf = null;
                return sw(0x9000);
            }
            for (CardFile f : currentDf.children) {
                if (f.fid == fid) {
                    if (f.data != null) {
                        currentEf = f;
                    } else {
                        currentDf = f;
                        currentEf = null;
                    }
                    return sw(0x9000);
                }
            }
            return sw(0x6A82);
        }
        if (p1 == 0x04) {
            for (CardFile f : masterFile.children) {
                if (f.name != null && Arrays.equals(f.name, data)) {
                    currentDf = f;
                    currentEf = null;
                    return sw(0x9000);
                }
            }
            return sw(0x6A82);
        }
        return sw(0x6A86);
    }

    private byte[] readBinary(byte[] apdu, int offset) {
        if (apdu.length != 5) {
            return sw(0x6700);
        }
        if (currentEf == null) {
            return sw(0x6986);
        }
        if ((offset & 0x8000) != 0 || offset > currentEf.data.length) {
            return sw(0x6B00);
        }
        int le = apdu[4] & 0xFF;
        int available = currentEf.data.length - offset;
        int n = le == 0 ? Math.min(256, available) : Math.min(le, available);
        byte[] out = Arrays.copyOf(Arrays.copyOfRange(currentEf.data, offset, offset + n), n + 2);
        int word = le != 0 && n < le ? 0x6282 : 0x9000;
        out[n] = (byte) (word >> 8);
        out[n + 1] = (byte) word;
        return out;
    }

    private static byte[] sw(int word) {
        return new byte[]{(byte) (word >> 8), (byte) word};
    }
}

/*
 * Runs the card-session classes over a real IsoDep whose transceive CardInField hands to an
 * EidCard, so each test controls the files and status words the reader meets. Tests build the
 * card, connect, and read card.commands to see exactly what was sent. Success is 0L throughout,
 * and failures are 32-bit reader codes.
 */
package com.alverio.apdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.nfc.tech.IsoDep;

import com.alverio.model.AuthResult;
import com.alverio.model.DataBuffer;
import com.alverio.util.ByteUtil;
import com.b.a.a.d.model.TeidBuffer;
import com.b.a.a.d.model.TeidUsage;
import com.example.eidcard.EidCard;
import com.lannenex.reader.IsoDepTransport;
import com.melvanix.sdk.core.client.ChannelProvider;
import com.valvifen.eid.main.CardInField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the eID reader rests on, against the stand-in card through IsoDep. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardInField.class)
public class CardReaderRulesTest {
    /** Historical bytes: with each type's two-byte marker, and a card none of them knows. */
    private static final byte[] MARKER_8688 = ByteUtil.hexToBytes("80318688AA55");
    private static final byte[] MARKER_8660 = ByteUtil.hexToBytes("80318660AA55");
    private static final byte[] MARKER_8686 = ByteUtil.hexToBytes("80318686AA55");
    private static final byte[] UNKNOWN = ByteUtil.hexToBytes("807312");

    /**
     * Kept so the last test can close the connection under the session.
     */
    private IsoDep isoDep;

    private CardSession connect(EidCard card) {
        isoDep = IsoDep.get(card.tag());
        CardSession session = new ChannelProvider(new IsoDepTransport(isoDep)).createChannel();
        // Every session has to initialise to 0 before any test step.
        assertEquals(0L, session.initialize());
        return session;
    }

    private static byte[] name(String container) {
        // Container names travel as fixed 40-byte fields. copyOf pads with zero bytes, which
        // String.trim later removes.
        return Arrays.copyOf(container.getBytes(), 40);
    }

    /** A DER SEQUENCE of n content bytes, followed by padding up to the file's length. */
    private static byte[] der(int n, int fileLength) {
        // 0x30 0x82 is followed by a two-byte big-endian length: der(596, 1000) starts 30 82 02
        // 54, holds a 600-byte object and ends in 400 zero bytes.
        byte[] file = new byte[fileLength];
        file[0] = 0x30;
        file[1] = (byte) 0x82;
        file[2] = (byte) (n >> 8);
        file[3] = (byte) n;
        for (int i = 0; i < n; i++) {
            // A running pattern, so bytes read from a wrong offset would not match.
            file[4 + i] = (byte) (i * 7 + 1);
        }
        return file;
    }

    private static List<String> reads(EidCard card) {
        List<String> reads = new ArrayList<String>();
        for (byte[] c : card.commands) {
            // Keeps only commands whose second byte is 0xB0 and drops the rest.
            if (c[1] == (byte) 0xB0) {
                reads.add(ByteUtil.toHex(c, c.length));
            }
        }
        return reads;
    }

    @Test
    public void theCardTypeFollowsTheHistoricalBytes() {
        // Each row holds historical bytes, the expected typeCode and the expected session class.
        // Null and unrecognised bytes both land on type 0x12.
        Object[][] cases = {
                {MARKER_8688, 4, EidCardReader.class},
                {MARKER_8660, 0x10, SmartCardReader.class},
                {MARKER_8686, 0x11, CardFileSession.class},
                // a known ATR without any marker
                {ByteUtil.hexToBytes("3B76130000474449434243"), 0x11, CardFileSession.class},
                {UNKNOWN, 0x12, SmartCardApduClient.class},
                {null, 0x12, SmartCardApduClient.class},
        };
        for (Object[] c : cases) {
            CardProtocol protocol = CardSessionFactory.detect((byte[]) c[0]);
            assertEquals(c[1], protocol.typeCode);
            assertEquals(c[2], CardSessionFactory.sessionFor(protocol).getClass());
        }
    }

    @Test
    public void everyCardTypeFindsItsContainerAndReadsTheCertificateInChunks() {
        byte[] certificate = der(596, 1000);
        // The same card layout is used for all four types, so every session class has to share the
        // lookup.
        for (byte[] type : new byte[][]{MARKER_8688, MARKER_8660, MARKER_8686, UNKNOWN}) {
            byte[] directory = new byte[80];
            System.arraycopy(name("{SIGN}"), 0, directory, 0, 40);
            System.arraycopy(name("{PAY}"), 0, directory, 40, 40);
            EidCard card = new EidCard(type).application(EidCard.EID_APPLICATION)
                    .file(0x0FFD, new byte[]{0x00, 0x02}).file(0x0FFE, directory).file(0x1311, certificate);
            CardSession session = connect(card);
            AuthResult selected = new AuthResult();
            assertEquals(0L, session.selectFile(selected));
            assertTrue(selected.authenticated);

            // Eight 40-byte slots; the directory fills two, so slot 2 reads back blank.
            byte[][] tags = new byte[8][40];
            assertEquals(0L, session.readTags(tags));
            assertEquals("{PAY}", new String(tags[1]).trim());
            assertEquals("", new String(tags[2]).trim());

            ArrayList<Byte> read = new ArrayList<Byte>();
            // Cleared so reads() sees only the certificate read.
            card.commands.clear();
            // the second container's signing certificate is file 1311, 1000 bytes, DER-trimmed
            assertEquals(0L, session.readRecord(name("{PAY}"), TeidUsage.TEID_SIGN, read));
            // Trimmed to the DER object: 4 header bytes plus 596 = 600, not the file's 1000.
            assertArrayEquals(Arrays.copyOf(certificate, 600), ByteUtil.listToBytes(read));
            // Offsets step by 0xF0, and the last read asks for 0x28 bytes: 4 × 240 + 40 = 1000,
            // the whole file. containsAll leaves their order unchecked.
            assertTrue(reads(card).containsAll(List.of("00B00000F0", "00B000F0F0", "00B001E0F0",
                    "00B002D0F0", "00B003C028")));
        }
    }

    @Test
    public void aCertificateComesFromTheFirstFileOfItsListThatTheCardHasAndUnknownContainersHaveNone() {
        // A 304-byte object in a 657-byte file.
        byte[] exchange = der(300, 657);
        EidCard card = new EidCard(UNKNOWN).application(EidCard.EID_APPLICATION)
                .file(0x0FFD, new byte[]{0x00, 0x01}).file(0x0FFE, name("{FIRST}")).file(0xD0F2, exchange);
        CardSession session = connect(card);
        assertEquals(0L, session.selectFile(new AuthResult()));
        ArrayList<Byte> read = new ArrayList<Byte>();
        // the first container's exchange certificate: 1012 is missing, D0F2 holds it
        assertEquals(0L, session.readRecord(name("{FIRST}"), TeidUsage.TEID_KEYEX, read));
        assertArrayEquals(Arrays.copyOf(exchange, 304), ByteUtil.listToBytes(read));
        // The card holds no file for a signing certificate, so the card's own 6A82 comes back. A
        // container the directory lacks gets a reader code of its own, 0xE0120001.
        assertEquals(0xE0106A82L, session.readRecord(name("{FIRST}"), TeidUsage.TEID_SIGN, read));
        assertEquals(0xE0120001L, session.readRecord(name("{OTHER}"), TeidUsage.TEID_SIGN, read));
    }

    @Test
    public void theInfoFileIsUnpackedWithLittleEndianLengths() {
        byte[] info = new byte[64];
        System.arraycopy(ByteUtil.hexToBytes("12340056000201020102030405060708"), 0, info, 0, 16);
        System.arraycopy(ByteUtil.hexToBytes("0100082C0340000FF000"), 0, info, 16, 10);
        // Only the first 26 bytes of the 64-byte info file are set; the rest stay zero.
        EidCard card = new EidCard(UNKNOWN).application(EidCard.EID_APPLICATION).file(0x4000, info);
        CardSession session = connect(card);
        assertEquals(0L, session.selectFile(new AuthResult()));
        TeidBuffer unpacked = new TeidBuffer();
        assertEquals(0L, session.getInfo(unpacked));
        assertEquals(0x1234, unpacked.vendorId);
        assertEquals(0x0056, unpacked.productId);
        assertEquals(0x0800, unpacked.keyLength);
        assertEquals(0x032C, unpacked.certLength);
        assertEquals(0x0040, unpacked.signatureLength);
        assertEquals(0x00F0, unpacked.maxDataLength);
        assertArrayEquals(ByteUtil.hexToBytes("0102030405060708"), unpacked.serialNumber);
    }

    @Test
    public void statusWordsAndTransportFaultsBecomeReaderCodes() throws Exception {
        EidCard card = new EidCard(UNKNOWN);
        CardSession session = connect(card);
        AuthResult selected = new AuthResult();
        // no eID application on the card: its 6A82 comes back in the 0xE010xxxx range
        assertEquals(0xE0106A82L, session.selectFile(selected));
        assertFalse(selected.authenticated);

        DataBuffer data = new DataBuffer();
        DataBuffer sw = new DataBuffer();
        // A command the card accepts returns 0 and leaves data empty.
        assertEquals(0L, session.exchangeApdu(ByteUtil.hexToBytes("00A40000023F00"), data, sw));
        assertEquals(0, data.data.length);
        // A refusing status word is both folded into the return code and copied into sw.
        assertEquals(0xE0106986L, session.exchangeApdu(ByteUtil.hexToBytes("00B0000010"), data, sw));
        assertArrayEquals(new byte[]{0x69, (byte) 0x86}, sw.data);

        // an empty command (as TeidSession.readInfo's are) never reaches the card
        int sent = card.commands.size();
        assertEquals(0xE0120005L, session.exchangeApdu(ByteUtil.hexToBytes(""), data, sw));
        // The count is unchanged, so the empty command was stopped before transceive.
        assertEquals(sent, card.commands.size());

        // takeAway makes CardInField throw while IsoDep stays connected. Closing the connection
        // throws the same IOException, yet the session then reports 0xE0130022 instead of
        // 0xE0130001.
        card.takeAway();
        assertEquals(0xE0130001L, session.exchangeApdu(ByteUtil.hexToBytes("00A40000023F00"), data, sw));
        isoDep.close();
        assertEquals(0xE0130022L, session.exchangeApdu(ByteUtil.hexToBytes("00A40000023F00"), data, sw));
    }
}

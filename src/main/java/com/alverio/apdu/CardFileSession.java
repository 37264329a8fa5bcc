/*
 * Talks to a card over the session's transport: it selects files by ID or by name, reads their
 * bytes in chunks, hashes data on the card and parses a 64-byte information block. loadCardInfo
 * calls readFileData, which selects the file through readBinary and sendReadCommand before sending
 * read commands. computeHash splits its input into segments and sends each one through sendApdu.
 * Every exchange treats status word 36864 as success and turns any other status into 0xE0100000
 * OR'd with it, storing the result in lastStatus. The channel must be set before computeHash,
 * which reaches it through sendApdu.
 */
package com.alverio.apdu;

import com.alverio.model.DataBuffer;
import com.b.a.a.d.model.TeidBuffer;
import com.b.a.a.d.model.TeidHashAlg;
import com.alverio.util.ByteUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Session handler for plain card files
public final class CardFileSession extends AbstractCardSession {

    public CardFileSession() {

        // These limits replace the base class's zero defaults; maxApduData caps each read request
        // in readFileData, and chunkSize is passed to every ApduBuilder.
        this.blockLength = 4;
        this.maxRecordLength = 12;
        this.expiryTime = 0x7FFF;
        this.maxFileSize = 0xFFFF;
        this.headerSize = 5;
        this.mode = 1;
        this.chunkSize = 4096;
        this.maxApduData = 240;       // max bytes per read command
        byte[] defaultKey = {0x01, 0x02, 0x03, 0x04};
    }

    private long sendApdu(byte instruction, byte p1, byte p2, byte[] payload, DataBuffer output) {
        // cla starts as instruction OR p1, e.g. 0x80 | 0x03 = 0x83 for the last hash segment;
        // segments with other p1 values replace it with p1 itself.
        byte cla = (byte) (instruction | p1);

        byte lc = 0;
        ArrayList<Byte> requestData = new ArrayList<>();

        // Build the command data (tag C0 = 0x3000, tag C1 = payload) and its length
        if (instruction == (byte) 0x80) {
            if (p1 == (byte) 0x03 || p1 == (byte) 0x01) {
                // Lc counts the payload plus the 6 tag and length bytes ahead of it; computeHash
                // sends at most 64 payload bytes, so Lc stays at 70 or less and fits the signed
                // byte.
                lc = (byte) (payload.length + 6);
                requestData.add((byte) 0xC0);
                requestData.add((byte) 0x02);
                requestData.addAll(ByteUtil.intToByteList(0x3000));
                requestData.add((byte) 0xC1);
                requestData.add((byte) payload.length);
                requestData.addAll(ByteUtil.bytesToList(payload));
            } else {
                lc = (byte) (payload.length + 2);
                requestData.add((byte) 0xC1);
                requestData.add((byte) payload.length);
                requestData.addAll(ByteUtil.bytesToList(payload));
                cla = p1;
            }
        } else if (instruction == (byte) 0x00) {
            lc = (byte) (payload.length + 2);
            requestData.add((byte) 0xC1);
            requestData.add((byte) payload.length);
            requestData.addAll(ByteUtil.bytesToList(payload));
        } else if (instruction == (byte) 0x40) {
            // Lc = 4 covers only the C0 element; payload is not read in this branch, which is why
            // computeHash can pass a null array here.
            lc = 4;
            requestData.add((byte) 0xC0);
            requestData.add((byte) 0x02);
            requestData.addAll(ByteUtil.intToByteList(0x3000));
        }

        byte[] il = new byte[]{lc};

        DataBuffer apduResp = new DataBuffer();
        DataBuffer sw = new DataBuffer();
        ApduBuilder builder = new ApduBuilder(this.chunkSize, CardType.EID_SMARTCARD);
        
        // p1 values 1 and 3 (single and last hash segment) use the list form; 0 and 2 go out as an
        // 0x80 0xC4 command that carries cla as a parameter.
        if (p1 == (byte) 0x03 || p1 == 0x01) {
            builder.appendApduWithList(cla, p2, il, requestData);
        } else {
            builder.appendApduWithData((byte) 0x80, (byte) 0xC4, cla, p2, il, requestData);
        }

        long resp = channel.exchange(builder.data, apduResp, sw);
        if (resp != 0L) {
            lastStatus = resp;
            return lastStatus;
        } 
        
        int u16 = ByteUtil.bytesToInt(sw.data);
        if (u16 != 36864) {
            // Only 0x6700 triggers a second try; its status replaces u16 and goes through the same
            // check, so a retry that fails with another status is reported with that status.
            if (u16 == 0x6700) {
                // Wrong length: repeat the request in the 0x80 0xC4 form
                ApduBuilder copyBuilder = new ApduBuilder(this.chunkSize, CardType.EID_SMARTCARD);
                copyBuilder.appendApduWithData((byte) 0x80, (byte) 0xC4, cla, p2, il, requestData);

                resp = channel.exchange(copyBuilder.data, apduResp, sw);
                if (resp != 0L) {
                    lastStatus = resp;
                    return lastStatus;
                } else {
                    u16 = ByteUtil.bytesToInt(sw.data);
                }
            }

            if (u16 != 36864) {
                lastStatus = 0xE0100000L | u16;
                return lastStatus;
            }
        }

        // Populate direct output buffer
        if (apduResp.data != null && apduResp.data.length > 0) {
            // A new array is made when output is empty or its length differs from the response.
            // Each call copies from index 0, so a later response overwrites an earlier one.
            if (output.data == null || output.data.length != apduResp.data.length) {
                output.data = new byte[apduResp.data.length];
            }
            System.arraycopy(apduResp.data, 0, output.data, 0, apduResp.data.length);
        }

        return 0;
    }

    // Sends a selection command: by 2-byte file ID (0) or by name bytes (4)
    private long sendReadCommand(byte instruction, int offset, ArrayList options) {
        // p1 is sent ahead of the selector bytes: 2 for a file ID, or the name's byte count for a
        // name.
        byte p1 = 0;
        ArrayList p2list = new ArrayList();
        long code = 3759341593L;

        if (channel == null) {
            lastStatus = code;
            return lastStatus;
        }

        if (instruction == (byte) 0) {
            p1 = 2;
            // offset is the file ID, e.g. 0x3F00, turned into bytes by intToByteList.
            p2list = ByteUtil.intToByteList(offset);
        } else if (instruction == 4) {
            p1 = (byte) options.size();
            p2list.addAll(options);
        } else {
            // Any other instruction returns this code without touching lastStatus or the channel.
            code = 3759144965L;
            return code;
        }

        ArrayList<Byte> dataList = new ArrayList<>();
        dataList.add(p1);

        ApduBuilder builder = new ApduBuilder(this.chunkSize, CardType.EID_SMARTCARD);
        builder.appendApduLists(instruction, dataList, p2list);

        DataBuffer resp = new DataBuffer();
        DataBuffer statusBuf = new DataBuffer();

        long res = channel.exchange(builder.data, resp, statusBuf);
        if (res != 0L) {
            lastStatus = res;
            code = lastStatus;
        } else {
            int u16 = ByteUtil.bytesToInt(statusBuf.data);
            if (u16 != 36864) {
                lastStatus = 0xE0100000L | u16;
                code = lastStatus;
            } else {
                code = 0L;
            }
        }

        return code;
    }

    @Override
    public final long readRecords() {
        long code = 0L;
        // Reads fileInfo.records, so fileInfo must be set before this is called.
        ArrayList list = this.fileInfo.records;

        // Select by file ID first; walk the record paths only when that fails
        code = readBinary(16384);
        if (code == 0L) return 0L;

        // An empty record list leaves success false, so the fallback below has nothing to send and
        // returns the failing readBinary code.
        boolean success = !list.isEmpty();
        int i = 0;
        while (i < list.size()) {
            // A nonzero count selects the record by file ID, and a zero count selects it by the
            // name bytes in items; the first failure ends the walk.
            if (((FileRecord) list.get(i)).count != 0) {
                code = sendReadCommand((byte) 0, ((FileRecord) list.get(i)).count, new ArrayList());
                if (code == 0L) {
                    success = true;
                } else {
                    success = false;
                    break;
                }
            } else {
                code = sendReadCommand((byte) 4, 0, ((FileRecord) list.get(i)).items);
                if (code == 0L) {
                    success = true;
                } else {
                    success = false;
                    break;
                }
            }
            ++i;
        }

        // Fallback: each record that has name bytes is selected again in order, and ID-only
        // records are skipped; with EidCardProfile only the 8-byte name is resent. The first
        // failure is returned, and if no record has a name, the code from the failed walk is
        // returned.
        if (!success) {
            i = 0;

            byte flag = 0;
            while (i < list.size()) {
                if (((FileRecord) list.get(i)).items != null && ((FileRecord) list.get(i)).items.size() != 0) {
                    flag = 1;
                    code = sendReadCommand((byte) 4, 0, ((FileRecord) list.get(i)).items);
                    if (code != 0L) {
                        return code;
                    }
                }
                ++i;
            }

            if (flag == 0) {
                return code;
            }
        }
        return 0L;
    }

    @Override
    public final long readBinary(int offset) {
        ArrayList list = new ArrayList();
        return sendReadCommand((byte) 0, offset, list);
    }

    @Override
    public final long readFileData(int offset, int length, ArrayList output) {
        long code = 0L;

        if (channel == null) {
            code = 3759341593L;
            lastStatus = code;
            return code;
        }

        if (!isUsable()) {
            code = 3759144990L;
            return code;
        }

        // offset is a file ID passed to readBinary; the reads that follow start at byte 0 of that
        // file, not at offset.
        code = readBinary(offset);
        if (code == 0L) {
            // A length of 0 goes to readFirstBlock instead, which selects the file a second time
            // and sends a single read.
            if (length != 0) {
                int currentOffset = 0;
                byte nextBlock;

                while (length > 0) {
                    // currentOffset is sent as two bytes, high then low; e.g. 480 gives 0x01 and
                    // 0xE0.
                    byte hi = (byte) ((currentOffset >> 8) & 0xFF);
                    byte lo = (byte) (currentOffset & 0xFF);

                    // Each request asks for at most maxApduData bytes: with 240 and length 500,
                    // the requests are 240, 240 and 20 if the card returns everything asked for.
                    // The cast to byte keeps 240 as the bit pattern 0xF0.
                    if (this.maxApduData < length) {
                        nextBlock = (byte) this.maxApduData;
                    } else {
                        nextBlock = (byte) length;
                    }

                    byte[] expectedBytes = new byte[]{nextBlock};
                    ApduBuilder builder = new ApduBuilder(this.chunkSize, CardType.EID_SMARTCARD);
                    builder.appendBasicApdu(hi, lo, expectedBytes);

                    DataBuffer readBuf = new DataBuffer();
                    DataBuffer success = new DataBuffer();

                    long status = channel.exchange(builder.data, readBuf, success);
                    if (status != 0L) {
                        lastStatus = status;
                        code = lastStatus;
                        return code;
                    }

                    int successId = ByteUtil.bytesToInt(success.data);
                    if (successId != 36864) {
                        lastStatus = 0xE0100000L | successId;
                        code = lastStatus;
                        return code;
                    }

                    // A response without data ends the read loop.
                    if (readBuf.data == null || readBuf.data.length == 0) {
                        break;
                    }
                    if (readBuf.data != null) {
                        for (int i = 0; i < readBuf.data.length; ++i) {
                            output.add(readBuf.data[i]);
                        }
                        // The counters advance by the number of bytes returned.
                        length -= readBuf.data.length;
                        currentOffset += readBuf.data.length;
                    }
                }
            } else {
                code = readFirstBlock(offset, output);
            }
        }

        return code;
    }

    @Override
    public final long computeHash(TeidHashAlg algorithm, ArrayList payload, DataBuffer output) {
        int len = 0;
        byte apduParam = 0;
        byte tx = 0;

        if (output == null) {
            return 3759144965L;
        }

        byte[] payloadArray = null;
        if (payload != null) {
            payloadArray = ByteUtil.listToBytes(payload);
            len = payload.size();
        }

        // 0x80: data is hashed, 0x40: no data
        tx = (len > 0) ? (byte) 0x80 : (len == 0) ? (byte) 0x40 : 0;
        if (tx == 0x00) {
            return 3759144965L;
        }

        // apduParam becomes p2 in sendApdu: 1 for SHA-1, 2 for SHA-256 and 3 for SM3; any other
        // algorithm returns an error before anything is sent.
        switch (algorithm) {
            case TEID_ALG_SHA1:
                apduParam = 1;
                break;
            case TEID_ALG_SHA256:
                apduParam = 2;
                break;
            case TEID_ALG_SM3:
                apduParam = 3;
                break;
            default:
                return 3759144967L;
        }

        if (tx == (byte) 0x80 || tx == 0x00) {
            if (payload.size() == 0) {
                return 3759144965L;
            } else if (payload.size() > 64) {
                byte apduData;
                int dataLen;

                // Send in 64-byte segments: first 0, middle 2, last 3
                for (int offsetLen = payload.size(); offsetLen > 0; offsetLen -= dataLen) {
                    if (64 < offsetLen) {
                        dataLen = 64;
                        apduData = 2;
                    } else {
                        dataLen = offsetLen;
                        apduData = 3;
                    }

                    // The first segment is marked 0 even when it is also the last: 150 bytes go as
                    // 64 (0), 64 (2), 22 (3), and 65 bytes go as 64 (0), 1 (3).
                    if (offsetLen == payload.size()) {
                        apduData = 0;
                    }

                    byte[] segmentData = new byte[dataLen];
                    Arrays.fill(segmentData, (byte) 0);
                    // Segments are taken in order, and payload.size() - offsetLen is the number of
                    // bytes already sent.
                    System.arraycopy(payloadArray, payload.size() - offsetLen, segmentData, 0, dataLen);

                    // All segments share one output, so after the loop it holds the reply to the
                    // last segment that returned data.
                    long res = sendApdu(tx, apduData, apduParam, segmentData, output);
                    if (res != 0L) {
                        return res;
                    }
                }
            } else {
                // Payloads of 1 to 64 bytes go in one command marked 1.
                byte apduData = 1;
                byte[] finalData = ByteUtil.listToBytes(payload);
                long res = sendApdu(tx, apduData, apduParam, finalData, output);

                return res;
            }
        } else {
            // Reached only for an empty or null payload, with tx 0x40 and marker 1.
            return sendApdu(tx, (byte) 1, apduParam, payloadArray, output);
        }

        return 0L;
    }

    @Override
    public final long loadCardInfo(TeidBuffer output) {
        long status = 0L;
        ArrayList rawList = new ArrayList();
        // Selects file 16384 and reads 64 bytes from its start, in one request because 64 is below
        // maxApduData.
        long lRes = readFileData(16384, 64, rawList);

        if (lRes == 0L) {
            // Layout by byte index: 0-5 hold three 2-byte serials, 6-7 header, 8-15 keyData, 16
            // version, 17-22 three 2-byte lengths, 23 flag, 24-25 a fourth length and 26-63 body.
            // These offsets need at least 64 bytes; a shorter rawData makes System.arraycopy throw
            // IndexOutOfBoundsException.
            byte[] rawData = ByteUtil.listToBytes(rawList);

            // Parse structural bytes
            byte[] arSw = new byte[1];
            Arrays.fill(arSw, (byte) 0x00);
            System.arraycopy(rawData, 16, arSw, 0, arSw.length);
            output.versionByte = arSw[0];

            byte[] arHb = new byte[2];
            Arrays.fill(arHb, (byte) 0x00);
            System.arraycopy(rawData, 19, arHb, 0, arHb.length);
            // The two length bytes are reversed before bytesToShort, unlike the serials at 0-5,
            // which are converted as stored.
            List<Byte> cmpHb = ByteUtil.reversedBytesToList(arHb);
            output.lengthField2 = ByteUtil.bytesToShort(ByteUtil.listToBytes(cmpHb));

            byte[] arIb = new byte[2];
            Arrays.fill(arIb, (byte) 0x00);
            System.arraycopy(rawData, 21, arIb, 0, arIb.length);
            List<Byte> cmpIb = ByteUtil.reversedBytesToList(arIb);
            output.lengthField3 = ByteUtil.bytesToShort(ByteUtil.listToBytes(cmpIb));

            byte[] arIh = new byte[1];
            Arrays.fill(arIh, (byte) 0x00);
            System.arraycopy(rawData, 23, arIh, 0, arIh.length);
            output.flagByte = arIh[0];

            byte[] arFb = new byte[2];
            Arrays.fill(arFb, (byte) 0x00);
            System.arraycopy(rawData, 17, arFb, 0, arFb.length);
            List<Byte> cmpFb = ByteUtil.reversedBytesToList(arFb);
            output.lengthField1 = ByteUtil.bytesToShort(ByteUtil.listToBytes(cmpFb));

            byte[] arPd = new byte[2];
            Arrays.fill(arPd, (byte) 0x00);
            System.arraycopy(rawData, 0, arPd, 0, arPd.length);
            output.serialA = ByteUtil.bytesToInt(arPd);

            byte[] arPe = new byte[2];
            Arrays.fill(arPe, (byte) 0x00);
            System.arraycopy(rawData, 2, arPe, 0, arPe.length);
            output.serialB = ByteUtil.bytesToInt(arPe);

            byte[] arPi = new byte[2];
            Arrays.fill(arPi, (byte) 0x00);
            System.arraycopy(rawData, 4, arPi, 0, arPi.length);
            output.serialC = ByteUtil.bytesToInt(arPi);

            byte[] arKb = new byte[2];
            Arrays.fill(arKb, (byte) 0x00);
            System.arraycopy(rawData, 24, arKb, 0, arKb.length);
            List<Byte> cmpKb = ByteUtil.reversedBytesToList(arKb);
            output.lengthField4 = ByteUtil.bytesToShort(ByteUtil.listToBytes(cmpKb));

            // header, keyData and body are copied into the arrays already in output, which must
            // hold at least 2, 8 and 38 bytes.
            System.arraycopy(rawData, 6, output.header, 0, 2);
            System.arraycopy(rawData, 8, output.keyData, 0, 8);
            System.arraycopy(rawData, 26, output.body, 0, 38);
        } else {
            // After a failed read, output is left untouched and the read's code is returned.
            status = lRes;
        }

        return status;
    }
}

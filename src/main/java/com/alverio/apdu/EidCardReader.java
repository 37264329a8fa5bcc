/*
 * Runs an eID smart card session over the inherited channel. The sending methods build a command
 * with ApduBuilder and exchange it; a transport failure is kept as is, and a status word other
 * than 0x9000 becomes 0xE0100000 | sw, both stored in lastStatus. readBinary and readRecords send
 * an offset or header records through readBlock. readFileData first sends the offset that way,
 * then pulls data in pieces of up to maxApduData bytes, and loadCardInfo reads 64 bytes at 0x4000
 * into TeidBuffer fields. computeHash feeds input through sendWrappedCommand in 64-byte pieces,
 * and a channel must be set before any of this.
 */
package com.alverio.apdu;

import com.alverio.model.DataBuffer;
import com.b.a.a.d.model.TeidBuffer;
import com.b.a.a.d.model.TeidHashAlg;
import com.alverio.util.ByteUtil;
import java.util.ArrayList;
import java.util.Arrays;

public final class EidCardReader extends AbstractCardSession {

    public EidCardReader() {
        this.blockLength = 4L;
        this.maxRecordLength = 12L;
        this.expiryTime = 32767L;
        this.maxFileSize = 65535L;
        this.headerSize = 5L;
        this.mode = 1;
        this.chunkSize = 4096L;
        // 0xF0 is 240, the most bytes readFileData requests per command.
        this.maxApduData = 0xF0;
        byte[] header = {0x01, 0x02, 0x03, 0x04};
    }

    /**
     * Sends a wrapped command APDU.
     */
    private long sendWrappedCommand(byte mainCmd, byte subCmd, byte algo, byte[] data, DataBuffer responseOut) {
        // computeHash passes subCmd as 0 for the first of several pieces, 2 for a middle one, 3
        // for the last and 1 for a single command. A first piece in the 0x80 form therefore goes
        // out as 0x80, and a single one as 0x81.
        byte cmdByte = (byte) (mainCmd | subCmd);
        ArrayList<Byte> commandData = new ArrayList<>();
        byte commandLen;
        // The cast matters because byte is signed: mainCmd holds -128 for 0x80 and would never
        // equal the int literal 0x80.
        if (mainCmd == (byte) 0x80) {
            // The length byte counts the data plus 6 more bytes and is cast to byte. computeHash
            // sends at most 64 data bytes, so it stays at most 70.
            commandLen = (byte) (data.length + 2 + 4);
            commandData.add((byte) 0xC0);
            commandData.add((byte) 0x02);
            commandData.addAll(ByteUtil.intToByteList(0x3000));
            commandData.add((byte) 0xC1);
            commandData.add((byte) data.length);
            commandData.addAll(ByteUtil.bytesToList(data));
        } else if (mainCmd == 0x00) {
            commandLen = (byte) (data.length + 2);
            commandData.add((byte) 0xC1);
            commandData.add((byte) data.length);
            commandData.addAll(ByteUtil.bytesToList(data));
        } else if (mainCmd == 0x40) {
            commandLen = 4;
            commandData.add((byte) 0xC0);
            commandData.add((byte) 0x02);
            commandData.addAll(ByteUtil.intToByteList(0x3000));
        } else {
            commandLen = 0;
        }

        byte[] lenField = new byte[1];
        lenField[0] = commandLen;
        DataBuffer statusResponse = new DataBuffer();
        DataBuffer dataResponse = new DataBuffer();
        ApduBuilder builder = new ApduBuilder(this.chunkSize, CardType.EID_SMARTCARD);
        builder.appendApduWithData((byte) 0x80, (byte) 0xC4, cmdByte, algo, lenField, commandData);

        // The status word is read from the buffer passed third to exchange; dataResponse, passed
        // second, holds the reply data.
        long status = this.channel.exchange(builder.data, dataResponse, statusResponse);
        if (status != 0L) {
            this.lastStatus = status;
            return this.lastStatus;
        }
        int sw = ByteUtil.bytesToInt(statusResponse.data);
        if (sw != 0x9000) {
            // For example, a status word of 0x6A82 becomes 0xE0106A82.
            long errorFlag = 0xE0100000L;
            this.lastStatus = errorFlag | sw;
            return this.lastStatus;
        }
        // An empty response leaves responseOut untouched, so after several hash pieces it holds
        // the last response that carried data.
        if (dataResponse.data != null && dataResponse.data.length > 0) {
            // An array already in responseOut is reused only when its length matches the response.
            if (responseOut.data == null || responseOut.data.length != dataResponse.data.length) {
                responseOut.data = new byte[dataResponse.data.length];
            }
            System.arraycopy(dataResponse.data, 0, responseOut.data, 0, dataResponse.data.length);
        }
        return 0L;
    }

    /**
     * Sends a command built from an int parameter or a byte list and checks its status word.
     */
    private long readBlock(byte cmd, int param, ArrayList<Byte> items) {
        long status;
        byte p2;
        ArrayList<Byte> cmdParams = new ArrayList<>();
        // A missing channel is recorded in lastStatus. The 0xE0100005 returns for a bad cmd or
        // null items leave lastStatus as it was.
        if (this.channel == null) {
            this.lastStatus = 0xE0130019L;
            return this.lastStatus;
        }
        ArrayList<Byte> dataField;
        switch (cmd) {
            // Instruction 0x00 ignores items and sends param through ByteUtil.intToByteList with
            // p2 fixed at 2. Instruction 0x04 ignores param and sends a copy of items, with their
            // count as p2.
            case 0x00:
                p2 = 0x02;
                dataField = ByteUtil.intToByteList(param);
                break;
            case 0x04:
                if (items == null) {
                    return 0xE0100005L;
                }
                p2 = (byte) items.size();
                dataField = new ArrayList<>(items);
                break;
            default:
                return 0xE0100005L;
        }
        cmdParams.add(p2);
        ApduBuilder builder = new ApduBuilder(this.chunkSize, CardType.EID_SMARTCARD);
        builder.appendApduLists(cmd, cmdParams, dataField);
        DataBuffer statusBuf = new DataBuffer();
        DataBuffer respBuf = new DataBuffer();
        // As in the other methods, the status word comes from the third buffer, here respBuf;
        // statusBuf's content is not read.
        status = this.channel.exchange(builder.data, statusBuf, respBuf);
        if (status != 0L) {
            this.lastStatus = status;
            return this.lastStatus;
        }
        int sw = ByteUtil.bytesToInt(respBuf.data);
        if (sw != 0x9000) {
            long errorFlag = 0xE0100000L;
            this.lastStatus = errorFlag | sw;
            return this.lastStatus;
        }
        return 0L;
    }

    /**
     * Sends the command of each file record when offset 0x4000 cannot be read directly.
     */
    @Override
    public long readRecords() {
        ArrayList<FileRecord> records = this.fileInfo.headers;
        // The first attempt sends offset 0x4000, and the header records are replayed only if that
        // fails.
        boolean ok = readBinary(0x4000) == 0L;
        if (!ok) {
            long status = 0L;
            int i = 0;
            // Records go out in list order, and the pass stops at the first failure. An empty
            // header list ends the pass at once with success. A record with count 0 and null items
            // fails here with 0xE0100005 from readBlock.
            while (true) {
                if (i >= records.size()) {
                    ok = true;
                    break;
                }
                if (records.get(i).count != 0) {
                    status = readBlock((byte) 0x00, records.get(i).count, new ArrayList<>());
                    if (status != 0L) {
                        ok = false;
                        break;
                    }
                } else {
                    status = readBlock((byte) 0x04, 0, records.get(i).items);
                    if (status != 0L) {
                        ok = false;
                        break;
                    }
                }
                i++;
            }
            if (!ok) {
                // The fallback resends only records with non-empty items and returns the first
                // failure. With one count record and one 8-item record, as CardTypeMatcher builds,
                // only the item record is resent. If no record has items, the status of the failed
                // first pass is returned.
                boolean any = false;
                for (i = 0; i < records.size(); ++i) {
                    if (records.get(i).items != null && records.get(i).items.size() != 0) {
                        status = readBlock((byte) 0x04, 0, records.get(i).items);
                        if (status != 0L) {
                            return status;
                        }
                        any = true;
                    }
                }
                if (!any) return status;
            }
        }
        return 0L;
    }

    /**
     * Reads binary data from a file.
     */
    @Override
    public long readBinary(int offset) {
        // An empty list is passed because instruction 0x00 sends only the offset.
        return readBlock((byte) 0x00, offset, new ArrayList<>());
    }

    /**
     * Reads file data in chunks.
     */
    @Override
    public long readFileData(int offset, int length, ArrayList<Byte> result) {
        if (this.channel == null) {
            this.lastStatus = 0xE0130019L;
            return this.lastStatus;
        }
        // The channel is checked first, so a null channel reports 0xE0130019 rather than
        // 0xE010001E, and the latter is not stored in lastStatus.
        if (!this.isUsable()) {
            return 0xE010001EL;
        }
        // The offset goes out first through readBinary; readOffset below then counts from 0, not
        // from offset.
        long status = readBinary(offset);
        if (0L != status) {
            return status;
        }
        // A length of 0 hands the whole read to readFirstBlock. A negative length skips the loop
        // and returns 0 with nothing added.
        if (length == 0) {
            return this.readFirstBlock(offset, result);
        }
        int readOffset = 0;
        while (length > 0) {
            // P1 and P2 carry readOffset's high and low bytes, so 480 becomes 0x01 and 0xE0; bits
            // above the low 16 are dropped.
            byte p1 = (byte) ((readOffset >> 8) & 0xFF);
            byte p2 = (byte) (readOffset & 0xFF);
            // A 500-byte read takes 240, 240 and 20 bytes at offsets 0, 240 and 480.
            byte readSize = this.maxApduData < length ? (byte) this.maxApduData : (byte) length;
            byte[] lenField = new byte[1];
            // Sizes above 127 are negative as Java bytes but keep their bit pattern, so 240 is
            // sent as 0xF0.
            lenField[0] = readSize;
            ApduBuilder builder = new ApduBuilder(this.chunkSize, CardType.EID_SMARTCARD);
            builder.appendBasicApdu(p1, p2, lenField);
            DataBuffer statusBuf = new DataBuffer();
            DataBuffer respBuf = new DataBuffer();
            // Unlike readBlock, the reply buffer is passed second here, and the status word again
            // comes from the third buffer.
            status = this.channel.exchange(builder.data, respBuf, statusBuf);
            if (status != 0L) {
                this.lastStatus = status;
                return this.lastStatus;
            }
            int sw = ByteUtil.bytesToInt(statusBuf.data);
            if (sw != 0x9000) {
                this.lastStatus = 0xE0100000L | sw;
                return this.lastStatus;
            }
            // A response without data ends the read loop.
            if (respBuf.data == null || respBuf.data.length == 0) {
                // An early end still returns 0, so result may hold fewer than length bytes.
                break;
            }
            if (respBuf.data != null) {
                for (int i = 0; i < respBuf.data.length; ++i) {
                    result.add(respBuf.data[i]);
                }
                // Progress counts the bytes the card returned.
                length -= respBuf.data.length;
                // A response longer than the remaining length drives length below 0, which ends
                // the loop after all its bytes were added.
                readOffset += respBuf.data.length;
            }
        }
        return 0L;
    }

    /**
     * Computes hash using the specified algorithm.
     */
    @Override
    public long computeHash(TeidHashAlg algo, ArrayList<Byte> input, DataBuffer output) {
        long status;
        byte[] data = null;
        byte cmdType;
        int dataLen = 0;
        // Only output is required; a null input is treated as empty.
        if (output == null) {
            return 0xE0100005L;
        }
        if (input != null) {
            data = ByteUtil.listToBytes(input);
            dataLen = input.size();
        }
        // Non-empty input uses the 0x80 form, which carries the data. Empty or null input uses the
        // 0x40 form, which sends only the fixed bytes.
        if (dataLen > 0) {
            cmdType = (byte) 0x80;
        } else if (dataLen == 0) {
            cmdType = (byte) 0x40;
        } else {
            return 0xE0100005L;
        }
        byte algoByte;
        // SM3, SHA-1 and SHA-256 map to 3, 1 and 2; any other algorithm returns 0xE0100007 before
        // anything is sent.
        switch (algo) {
            case TEID_ALG_SM3:
                algoByte = 0x03;
                break;
            case TEID_ALG_SHA1:
                algoByte = 0x01;
                break;
            case TEID_ALG_SHA256:
                algoByte = 0x02;
                break;
            default:
                return 0xE0100007L;
        }
        if (cmdType == (byte) 0x80 || cmdType == 0x00) {
            if (input.size() == 0) {
                return 0xE0100005L;
            }
            // Up to 64 bytes go in one command with flag 1, and longer input is split into pieces
            // of 64.
            if (input.size() > 64) {
                byte math;
                // Trace for 150 bytes: i = 150 sends bytes 0-63 with flag 0, i = 86 sends 64-127
                // with flag 2, and i = 22 sends 128-149 with flag 3. Because the test is 64 < i, a
                // final piece of exactly 64 bytes still gets flag 3, as with 128 bytes.
                for (int i = input.size(); i > 0; i -= math) {
                    byte flag;
                    if (64 < i) {
                        flag = 0x02;
                        math = 64;
                    } else {
                        flag = 0x03;
                        math = (byte) i;
                    }
                    // The first piece gets flag 0 in place of the 2 set above. Input here exceeds
                    // 64 bytes, so the first piece is never also the last.
                    if (i == input.size()) flag = 0;
                    byte[] chunk = new byte[math];
                    Arrays.fill(chunk, (byte) 0);
                    System.arraycopy(data, input.size() - i, chunk, 0, math);
                    // Each piece's non-empty response overwrites output, and the first failing
                    // piece ends the loop with its status.
                    status = sendWrappedCommand(cmdType, flag, algoByte, chunk, output);
                    if (status != 0L) {
                        return status;
                    }
                }
                return 0L;
            }
            status = sendWrappedCommand(cmdType, (byte) 1, algoByte, ByteUtil.listToBytes(input), output);
        } else {
            // For empty input, data is null or empty, which sendWrappedCommand ignores in the 0x40
            // form; the command byte becomes 0x41.
            status = sendWrappedCommand(cmdType, (byte) 1, algoByte, data, output);
        }
        return status;
    }

    /**
     * Loads card info from the card.
     */
    @Override
    public long loadCardInfo(TeidBuffer out) {
        ArrayList<Byte> dataList = new ArrayList<>();
        // On failure the status from readFileData is returned and out is left untouched.
        long status = readFileData(0x4000, 64, dataList);
        if (0L == status) {
            // Layout: bytes 0-5 hold id, size and limit; 6-7 header; 8-15 keyData; 16 flags; 17-18
            // keyLimit; 19-20 recordSize; 21-22 recordCount; 23 kind; 24-25 version; 26-63 body.
            // Together these cover exactly 64 bytes. System.arraycopy throws
            // IndexOutOfBoundsException on a shorter result, and out.header, out.keyData and
            // out.body must already hold at least 2, 8 and 38 bytes.
            byte[] bytes = ByteUtil.listToBytes(dataList);
            byte[] buf1 = new byte[1];
            Arrays.fill(buf1, (byte) 0);
            System.arraycopy(bytes, 16, buf1, 0, 1);
            // Single bytes are sign-extended, so 0xFF becomes -1 in flags and kind.
            out.flags = (short) buf1[0];

            byte[] buf2 = new byte[2];
            Arrays.fill(buf2, (byte) 0);
            System.arraycopy(bytes, 19, buf2, 0, 2);
            // The two-byte fields from 17 to 25 are reversed before bytesToShort. id, size and
            // limit are converted in stored order, so the two groups read opposite byte orders.
            out.recordSize = ByteUtil.bytesToShort(ByteUtil.listToBytes(ByteUtil.reversedBytesToList(buf2)));

            byte[] buf3 = new byte[2];
            Arrays.fill(buf3, (byte) 0);
            System.arraycopy(bytes, 21, buf3, 0, 2);
            out.recordCount = ByteUtil.bytesToShort(ByteUtil.listToBytes(ByteUtil.reversedBytesToList(buf3)));

            byte[] buf4 = new byte[1];
            Arrays.fill(buf4, (byte) 0);
            System.arraycopy(bytes, 23, buf4, 0, 1);
            out.kind = (short) buf4[0];

            byte[] buf5 = new byte[2];
            Arrays.fill(buf5, (byte) 0);
            System.arraycopy(bytes, 17, buf5, 0, 2);
            out.keyLimit = ByteUtil.bytesToShort(ByteUtil.listToBytes(ByteUtil.reversedBytesToList(buf5)));

            byte[] buf6 = new byte[2];
            Arrays.fill(buf6, (byte) 0);
            System.arraycopy(bytes, 0, buf6, 0, 2);
            out.id = ByteUtil.bytesToInt(buf6);

            byte[] buf7 = new byte[2];
            Arrays.fill(buf7, (byte) 0);
            System.arraycopy(bytes, 2, buf7, 0, 2);
            out.size = ByteUtil.bytesToInt(buf7);

            byte[] buf8 = new byte[2];
            Arrays.fill(buf8, (byte) 0);
            System.arraycopy(bytes, 4, buf8, 0, 2);
            out.limit = ByteUtil.bytesToInt(buf8);

            byte[] buf9 = new byte[2];
            Arrays.fill(buf9, (byte) 0);
            System.arraycopy(bytes, 24, buf9, 0, 2);
            out.version = ByteUtil.bytesToShort(ByteUtil.listToBytes(ByteUtil.reversedBytesToList(buf9)));

            System.arraycopy(bytes, 6, out.header, 0, 2);
            System.arraycopy(bytes, 8, out.keyData, 0, 8);
            System.arraycopy(bytes, 26, out.body, 0, 38);
            status = 0L;
        }
        return status;
    }
}

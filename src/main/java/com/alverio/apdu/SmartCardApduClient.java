/*
 * Drives a smart card over the session's channel. It selects files by value or by identifier
 * bytes, reads binary data in pieces no larger than maxApduData, sends hash input as chained 0x80
 * 0xC4 commands, and decodes a 64-byte info block into a TeidBuffer. Each exchange gives 0 on
 * success and passes a nonzero transport code through unchanged. A status word other than 0x9000
 * becomes 0xE0100000 | SW, and most error paths also store it in lastStatus. loadCardInfo relies
 * on readFileData, which first selects with readBinary and then issues the reads.
 */
package com.alverio.apdu;

import com.alverio.model.DataBuffer;
import com.b.a.a.d.model.TeidBuffer;
import com.b.a.a.d.model.TeidHashAlg;
import com.alverio.util.ByteUtil;
import java.util.ArrayList;
import java.util.Arrays;

public final class SmartCardApduClient extends AbstractCardSession {

    /**
     * computeHash passes the block mode (0, 1, 2 or 3) as algoId and the hash algorithm number as
     * refId, which becomes P2. Modes 1 and 3 add the C0 element and keep sendMode in P1. Example:
     * a single block gives P1 0x81 and a final block gives P1 0x83. The response, if non-empty,
     * overwrites outputBuf, so after a chain it holds the last block's reply.
     */
    private long sendSecureApdu(byte sendMode, byte algoId, byte refId, byte[] inputData, DataBuffer outputBuf) {
        long errCode;
        byte totalLc = 0;
        byte p1 = (byte) (sendMode | algoId);

        ArrayList<Byte> bodyBytes = new ArrayList<>();

        if (sendMode == (byte) 0x80) {
            if (algoId == 3 || algoId == 1) {
                // Lc counts the 4-byte C0 element (tag, length 0x02, two value bytes) plus the C1
                // tag and length byte and the data. A final 22-byte block gives 22 + 2 + 4 = 28.
                totalLc = (byte) (inputData.length + 2 + 4);
                bodyBytes.add((byte) 0xC0);
                bodyBytes.add((byte) 0x02);
                bodyBytes.addAll(ByteUtil.intToByteList(0x3000));

                bodyBytes.add((byte) 0xC1);
                bodyBytes.add((byte) inputData.length);
                bodyBytes.addAll(ByteUtil.bytesToList(inputData));

            } else {
                totalLc = (byte) (inputData.length + 2);
                bodyBytes.add((byte) 0xC1);
                bodyBytes.add((byte) inputData.length);
                bodyBytes.addAll(ByteUtil.bytesToList(inputData));
                // Intermediate blocks carry only the block mode in P1
                p1 = algoId;
            }

        } else if (sendMode == 0x00) {
            totalLc = (byte) (inputData.length + 2);
            bodyBytes.add((byte) 0xC1);
            bodyBytes.add((byte) inputData.length);
            bodyBytes.addAll(ByteUtil.bytesToList(inputData));
        } else if (sendMode == 0x40) {
            // With no input only the C0 element is sent, so Lc is 4 and inputData is never read;
            // computeHash relies on this and passes null here.
            totalLc = 4;
            bodyBytes.add((byte) 0xC0);
            bodyBytes.add((byte) 0x02);
            bodyBytes.addAll(ByteUtil.intToByteList(0x3000));
        }

        DataBuffer recvBuf = new DataBuffer();
        DataBuffer swBuf = new DataBuffer();

        ApduBuilder chain = null;
        chain = new ApduBuilder(chunkSize, CardType.EID_SMARTCARD);


        chain.appendApduWithData((byte) 0x80, (byte) 0xC4, p1, refId, new byte[]{totalLc}, bodyBytes);
        errCode = channel.exchange(chain.data, recvBuf, swBuf);
        if (errCode != 0L) {
            lastStatus = errCode;
            return lastStatus;
        }

        int sw = ByteUtil.bytesToInt(swBuf.data);
        if (sw != 0x9000) {
            // Example: status word 0x6A82 becomes 0xE0106A82.
            lastStatus = sw | 0xE0100000L;
            return lastStatus;
        }

        if (recvBuf.data != null && recvBuf.data.length > 0) {
            // outputBuf is reallocated when its length differs from the response. An empty response
            // leaves the buffer untouched.
            if (outputBuf.data == null || outputBuf.data.length != recvBuf.data.length) {
                outputBuf.data = new byte[recvBuf.data.length];
            }
            System.arraycopy(recvBuf.data,0,outputBuf.data,0,recvBuf.data.length);
        }
        return 0L;
    }

    /**
     * Builds one command from cmdId: 0x00 carries valueInt as two bytes, 0x04 carries the given
     * bytes with their count as length. Any other id returns 0xE0100005 without touching
     * lastStatus.
     */
    private long sendRecordCommand(byte cmdId, int valueInt, ArrayList<Byte> dataList) {
        long errCode;
        if (channel == null) {
            lastStatus = 0xE0130019L;
            return 0xE0130019L;
        }

        byte cmdDataLen;
        ArrayList<Byte> cmdBody = new ArrayList<>();
        ArrayList<Byte> cmdData;
        switch (cmdId) {
            case (byte) 0x00: {
                cmdData = ByteUtil.intToByteList(valueInt);
                cmdDataLen = (byte) 0x02;
                break;
            }
            case (byte) 0x04: {
                cmdData = new ArrayList<>(dataList);
                cmdDataLen = (byte) dataList.size();
                break;
            }
            default: {
                return 0xE0100005L;
            }
        }

        cmdBody.add(cmdDataLen);

        ApduBuilder chain = null;
        chain = new ApduBuilder(chunkSize, CardType.EID_SMARTCARD);
        chain.appendApduLists(cmdId, cmdBody, cmdData);

        DataBuffer recvBuf = new DataBuffer();
        DataBuffer swBuf = new DataBuffer();

        errCode = channel.exchange(chain.data, recvBuf, swBuf);
        if (errCode != 0L) {
            lastStatus =  errCode;
            return lastStatus;
        }
        int sw = ByteUtil.bytesToInt(swBuf.data);
        if (sw != 0x9000) {
            lastStatus = sw | 0xE0100000L;
            return lastStatus;
        }
        return 0L;
    }

    public SmartCardApduClient(){
        // -------------------  SmartCard Specific ----------------
        blockLength = 4L;
        maxRecordLength = 12L;
        expiryTime = 32767L;
        maxFileSize = 65535L;
        headerSize = 5L;
        mode = 1;
        // chunkSize is passed to every ApduBuilder this class creates. maxApduData caps the Le of
        // each read in readFileData.
        chunkSize = 0x1000;
        maxApduData = 0xF0;
        byte[] reservedBytes = {1, 2, 3, 4};

    }

    @Override
    public final long readRecords() {
        boolean cmdOkFlag = true;
        long errCode;

        ArrayList<FileRecord> records = fileInfo.records;

        // The records are only walked when the info file cannot be selected directly
        errCode = readBinary(0x4000);
        if (errCode != 0L) {
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).count != 0) {
                    errCode = sendRecordCommand((byte) 0x00, records.get(i).count, new ArrayList<Byte>());
                } else {
                    errCode =
                            sendRecordCommand((byte) 0x04, 0, records.get(i).items);
                }
                cmdOkFlag = (errCode == 0L);
                if (!cmdOkFlag) break;
            }
            // The second pass sends only records with non-empty items, using command 0x04, and
            // returns the first error. If no record has items, the first pass's error is returned,
            // so 0 means some selection succeeded.
            if (!cmdOkFlag) {
                cmdOkFlag = true;
                boolean tmp = false;
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).items != null && records.get(i).items.size() != 0) {
                        errCode =
                                sendRecordCommand((byte) 0x04, 0, records.get(i).items);
                        tmp = true;
                        cmdOkFlag = (errCode == 0L);
                    }
                    if (!cmdOkFlag) return errCode;
                }

                if (!tmp) return errCode;
            }
        }
        return 0L;
    }

    @Override
    public final long readBinary(int offsetCount) {
        return sendRecordCommand((byte) 0x00, offsetCount, new ArrayList<Byte>());
    }

    @Override
    public final long readFileData(int offset, int length, ArrayList dataBuffer) {
        long errCode;

        if (channel == null) {
            lastStatus = 0xE0130019L;
            return 0xE0130019L;
        }

        // An unusable session returns 0xE010001E without updating lastStatus.
        if (!isUsable()) return 0xE010001EL;
        errCode = readBinary(offset);
        if (errCode != 0L) {
            return errCode;
        }

        if (length == 0x00) {
            return readFirstBlock(offset, dataBuffer);
        }

        int cmdNeedReadSize = length;
        int readOffset = 0;
        while (cmdNeedReadSize > 0) {
            // Example: length 300 sends Le 0xF0 at offset 0. After 240 bytes arrive it sends Le 60
            // with P1 0x00 and P2 0xF0. A short reply just leaves more to request on the next
            // pass.
            long p1 = (readOffset >> 8) & 0xFF;
            long p2 = readOffset & 0xFF;
            byte le;
            // maxApduData is 0xF0, so Le never exceeds 240 and fits the byte cast.
            if (maxApduData < cmdNeedReadSize) {
                le = (byte) maxApduData;
            } else {
                le = (byte) cmdNeedReadSize;
            }
            ApduBuilder chain = null;
            chain = new ApduBuilder(chunkSize, CardType.EID_SMARTCARD);

            chain.appendBasicApdu((byte) p1, (byte) p2, new byte[]{le});

            DataBuffer recvBuf = new DataBuffer();
            DataBuffer swBuf = new DataBuffer();
            errCode = channel.exchange(chain.data, recvBuf, swBuf);

            if (errCode != 0L) {
                lastStatus = errCode;
                return lastStatus;
            }

            int sw = ByteUtil.bytesToInt(swBuf.data);

            if (sw != 0x9000) {
                lastStatus = sw | 0xE0100000L;
                return lastStatus;
            }
            // A response without data ends the read loop.
            if (recvBuf.data == null || recvBuf.data.length == 0) {
                break;
            }
            if (recvBuf.data != null) {
                for (int i = 0; i < recvBuf.data.length; i++) {
                    dataBuffer.add(Byte.valueOf(recvBuf.data[i]));
                }
                // The counters advance by the bytes received.
                cmdNeedReadSize -= recvBuf.data.length;
                readOffset += recvBuf.data.length;
            }
        }
        return 0L;
    }

    @Override
    public final long computeHash(TeidHashAlg algo, ArrayList data, DataBuffer result) {
        long errCode;
        if (result == null) {
            return 0xE0100005L;
        }
        byte[] remainData = null;
        int remainDataSize = 0;
        int MaxInputDataSize = 0x40;
        byte sendMode;
        long algoId;

        if (data != null) {
            remainData = ByteUtil.listToBytes(data);
            remainDataSize = data.size();
        }

        if (remainDataSize > 0) {
            sendMode = (byte) 0x80;
        } else if (remainDataSize == 0) {
            sendMode = (byte) 0x40;
        } else {
            return 0xE0100005L;
        }

        // The algorithm number is sent as P2: SM3 is 3, SHA1 is 1, SHA256 is 2. Any other
        // algorithm returns 0xE0100007 before anything is sent.
        switch (algo) {
            case TEID_ALG_SM3:
                algoId = 3;
                break;
            case TEID_ALG_SHA1:
                algoId = 1;
                break;
            case TEID_ALG_SHA256:
                algoId = 2;
                break;
            default:
                return 0xE0100007L;
        }

        if ((sendMode == (byte) 0x80) || (sendMode == 0x00)) {
            if (data.size() == 0) return 0xE0100005L;

            if (data.size() > MaxInputDataSize) {
                // Block mode: 0 first, 2 middle, 3 last
                int tmp = data.size();
                byte tmpMode;
                // Example with 150 bytes: 64 bytes in mode 0, 64 in mode 2, then 22 in mode 3. The
                // first block is always full, because this loop runs only above 0x40 bytes.
                while (tmp > 0) {
                    if (MaxInputDataSize < tmp) {
                        remainDataSize = MaxInputDataSize;
                        tmpMode = 2;
                    } else {
                        remainDataSize = tmp;
                        tmpMode = 3;
                    }

                    if (tmp == data.size()) tmpMode = 0;
                    byte[] tmpBuffer = new byte[remainDataSize];
                    Arrays.fill(tmpBuffer, (byte) 0);
                    // data.size() - tmp is the count already sent, so each block continues where
                    // the previous one ended.
                    System.arraycopy(remainData, data.size() - tmp, tmpBuffer, 0, remainDataSize);
                    errCode = sendSecureApdu(sendMode, tmpMode,
                            (byte) algoId, tmpBuffer, result);
                    // A failing block stops the chain at once, and later blocks are not sent.
                    if (errCode != 0L) return errCode;
                    tmp -= remainDataSize;
                }
            } else {
                errCode = sendSecureApdu(sendMode, (byte) 1, (byte) algoId,
                        ByteUtil.listToBytes(data), result);
                return errCode;
            }
            return 0L;

        } else {
            errCode = sendSecureApdu(sendMode, (byte) 1,
                    (byte) algoId, remainData, result);
            return errCode;
        }
    }

    @Override
    public final long loadCardInfo(TeidBuffer teidInfo) {
        ArrayList<Byte> recvData = new ArrayList<>();
        // 0x40 is below maxApduData, so this is one read request unless the card replies with
        // fewer bytes.
        long errCode = readFileData(0x4000, 0x40, recvData);
        if (errCode != 0L) {
            return errCode;
        }

        byte[] recvDataArr = ByteUtil.listToBytes(recvData);
        // The layout fills exactly 64 bytes; extraData runs from 0x1A for 38 bytes, ending at
        // 0x3F.
        if (recvDataArr == null || recvDataArr.length < 0x40) {
            return 0xE0100005L;
        }
        byte[] data =new byte[1];
        Arrays.fill(data, (byte) 0);
        System.arraycopy(recvDataArr, 0x10, data, 0, 1);
        // The byte is sign-extended, so a stored 0xFF reads as -1. keyType is read the same way.
        teidInfo.statusFlag = (short) data[0];
        // Multi-byte values are stored little-endian
        byte[] tmpData =new byte[2];
        Arrays.fill(tmpData, (byte) 0);
        System.arraycopy(recvDataArr, 0x13, tmpData, 0, 2);
        teidInfo.certLength =
                ByteUtil.bytesToShort(ByteUtil.listToBytes(ByteUtil.reversedBytesToList(tmpData)));

        tmpData =new byte[2];
        Arrays.fill(tmpData, (byte) 0);
        System.arraycopy(recvDataArr, 0x15, tmpData, 0, 2);
        teidInfo.signatureLength = ByteUtil.bytesToShort(ByteUtil.listToBytes(ByteUtil.reversedBytesToList(tmpData)));

        tmpData = new byte[1];
        Arrays.fill(tmpData, (byte) 0);
        System.arraycopy(recvDataArr, 0x17, tmpData, 0, 1);
        teidInfo.keyType = (short) tmpData[0];

        tmpData = new byte[2];
        Arrays.fill(tmpData, (byte) 0);
        System.arraycopy(recvDataArr, 0x11, tmpData, 0, 2);
        teidInfo.keyLength =
                ByteUtil.bytesToShort(ByteUtil.listToBytes(ByteUtil.reversedBytesToList(tmpData)));
        tmpData = new byte[2];
        Arrays.fill(tmpData, (byte) 0);
        System.arraycopy(recvDataArr, 0x00, tmpData, 0, 2);
        // vendorId, productId and versionCode are passed to bytesToInt without the reversal used
        // for the short fields.
        teidInfo.vendorId = ByteUtil.bytesToInt(tmpData);
        tmpData = new byte[2];
        Arrays.fill(tmpData, (byte) 0);
        System.arraycopy(recvDataArr, 0x02, tmpData, 0, 2);
        teidInfo.productId = ByteUtil.bytesToInt(tmpData);
        tmpData = new byte[2];
        Arrays.fill(tmpData, (byte) 0);
        System.arraycopy(recvDataArr, 0x04, tmpData, 0, 2);
        teidInfo.versionCode = ByteUtil.bytesToInt(tmpData);
        tmpData = new byte[2];
        Arrays.fill(tmpData, (byte) 0);
        System.arraycopy(recvDataArr, 0x18, tmpData, 0, 2);
        teidInfo.maxDataLength = ByteUtil.bytesToShort(ByteUtil.listToBytes(
                ByteUtil.reversedBytesToList(tmpData)));
        // versionBytes, serialNumber and extraData must already hold at least 2, 8 and 38 bytes,
        // or arraycopy throws.
        System.arraycopy(recvDataArr, 0x06, teidInfo.versionBytes, 0, 2);
        System.arraycopy(recvDataArr, 0x08, teidInfo.serialNumber, 0, 8);
        System.arraycopy(recvDataArr, 0x1A, teidInfo.extraData, 0, 38);

        return 0L;
    }
}

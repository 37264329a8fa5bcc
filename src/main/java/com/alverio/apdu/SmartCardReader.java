/*
 * Drives an eID smart card over the inherited channel, using APDUs built by ApduBuilder for
 * CardType.EID_SMARTCARD. readRecords and readBinary address files by id or by byte string.
 * readFileData selects a file and then reads it in chunks, and computeHash streams data through
 * the card's hash command. loadCardInfo reads 64 bytes of file 0x4000 through readFileData and
 * unpacks them into a TeidBuffer. Each exchange is judged the same way: a nonzero channel result
 * is stored in lastStatus and returned, a status word other than 0x9000 is OR-ed with 0xE0100000
 * and stored and returned, and 0 means success.
 */
package com.alverio.apdu;

import com.alverio.model.DataBuffer;
import com.b.a.a.d.model.TeidBuffer;
import com.b.a.a.d.model.TeidHashAlg;
import com.alverio.util.ByteUtil;
import java.util.ArrayList;
import java.util.Arrays;

public final class SmartCardReader extends AbstractCardSession
{
    public SmartCardReader() {
        blockLength = 4L;
        maxRecordLength = 12L;
        expiryTime = 32767L;
        maxFileSize = 65535L;
        headerSize = 5L;
        mode = 1;
        // Every ApduBuilder this class creates is given this size.
        this.chunkSize = 4096L;
        // readFileData uses this as the largest chunk per read command. 240 still fits the single
        // length byte sent there.
        maxApduData = 240;

        // Default data array
        byte[] defaultData = {0x01, 0x02, 0x03, 0x04};
    }

    /**
     * Sends wrapped command to the card
     */
    private long sendWrappedCommand(byte cmdClass, byte cmdInst, byte cmdP2, 
                                   byte[] cmdData, DataBuffer result) {
        // The body is built as tagged fields: 0xC0 with length 2 and the bytes of 0x3000, and/or
        // 0xC1 with the data length and the data. cmdLength is a single byte, so the body must
        // stay within 255 bytes; computeHash never passes more than 64 data bytes.
        byte cmdLength = 0;
        byte currentP1 = (byte) (cmdClass | cmdInst);
        ArrayList<Byte> cmdBytes = new ArrayList<Byte>();
        
        // Class 0x80 with step 0x01 or 0x03 (single or last chunk) carries both fields and uses
        // class|step as P1, e.g. 0x80|0x03 = 0x83. First and middle chunks (steps 0x00 and 0x02)
        // carry only the data field and use the step itself as P1.
        if (cmdClass == -128) {
            if (cmdInst == 0x03 || cmdInst == 0x01) {
                cmdLength = (byte) (cmdData.length + 2 + 4);
                cmdBytes.add((byte) 0xC0);
                cmdBytes.add((byte) 0x02);
                cmdBytes.addAll(ByteUtil.intToByteList(0x3000));
                cmdBytes.add((byte) 0xC1);
                cmdBytes.add((byte) cmdData.length);
                cmdBytes.addAll(ByteUtil.bytesToList(cmdData));
            } else {
                cmdLength = (byte) (cmdData.length + 2);
                cmdBytes.add((byte) 0xC1);
                cmdBytes.add((byte) cmdData.length);
                cmdBytes.addAll(ByteUtil.bytesToList(cmdData));
                currentP1 = cmdInst;
            }
        } else if (cmdClass == 0) {
            cmdLength = (byte) (cmdData.length + 2);
            cmdBytes.add((byte) 0xC1);
            cmdBytes.add((byte) cmdData.length);
            cmdBytes.addAll(ByteUtil.bytesToList(cmdData));
        } else if (cmdClass == 0x40) {
            cmdLength = 4;
            cmdBytes.add((byte) 0xC0);
            cmdBytes.add((byte) 0x02);
            cmdBytes.addAll(ByteUtil.intToByteList(0x3000));
        }
        
        byte[] finalData = new byte[1];
        finalData[0] = cmdLength;
        
        DataBuffer response = new DataBuffer();
        DataBuffer status = new DataBuffer();
        
        ApduBuilder apdu = new ApduBuilder(this.chunkSize, CardType.EID_SMARTCARD);
        
        // Steps 0x01 and 0x03 pass only P1 and P2 to appendApduWithList; other steps go through
        // appendApduWithData with explicit class and instruction bytes.
        if (cmdInst == 0x03 || cmdInst == 0x01) {
            apdu.appendApduWithList(currentP1, cmdP2, finalData, cmdBytes);
        } else {
            apdu.appendApduWithData((byte) -128, (byte) -60, currentP1, cmdP2, finalData, cmdBytes);
        }
        
        long transmitResult = channel.exchange(apdu.data, response, status);
        long finalResult;
        
        // lastStatus changes only on failure, so a success leaves the previous value in place.
        if (transmitResult != 0) {
            lastStatus = transmitResult;
            finalResult = lastStatus;
        } else {
            int statusCode = ByteUtil.bytesToInt(status.data);
            if (statusCode != 0x9000) {
                lastStatus = (statusCode | 0xE0100000L);
                finalResult = lastStatus;
            } else {
                // result is touched only on success with a non-empty response. Existing
                // result.data is reused only when its length matches the response, and the
                // response is written from index 0.
                if (response.data != null && response.data.length > 0) {
                    if (result.data == null || result.data.length != response.data.length) {
                        result.data = new byte[response.data.length];
                    }
                    System.arraycopy(response.data, 0, result.data, 0, response.data.length);
                }
                finalResult = 0L;
            }
        }
        
        return finalResult;
    }

    /**
     * Sends a command addressed by a file id (type 0) or by the given bytes (type 4)
     */
    private long sendReadCommand(byte cmdType, int param, ArrayList<Byte> data) {
        ArrayList<Byte> cmdTag = new ArrayList<Byte>();
        long transmitResult = 3759341593L;
        
        // Without a channel nothing is sent, and the error code is both recorded in lastStatus and
        // returned.
        if (channel == null) {
            lastStatus = 3759341593L;
            transmitResult = 3759341593L;
        } else {
            byte lengthTag;
            ArrayList<Byte> lengthData;
            
            // Type 0 sends tag 0x02 followed by the bytes of param. Type 4 sends the data size as
            // the tag byte followed by a copy of data, so data must be non-null for type 4.
            switch (cmdType) {
                case 0:
                    lengthTag = (byte) 0x02;
                    lengthData = ByteUtil.intToByteList(param);
                    break;
                case 4:
                    lengthTag = (byte) data.size();
                    lengthData = new ArrayList<Byte>(data);
                    break;
                default:
                    // Unknown types return at once and leave lastStatus unchanged.
                    transmitResult = 3759144965L;
                    return transmitResult;
            }
            
            cmdTag.add(lengthTag);
            
            ApduBuilder apdu = new ApduBuilder(this.chunkSize, CardType.EID_SMARTCARD);
            apdu.appendApduLists(cmdType, cmdTag, lengthData);
            
            DataBuffer response = new DataBuffer();
            DataBuffer status = new DataBuffer();
            
            transmitResult = channel.exchange(apdu.data, response, status);
            
            if (transmitResult != 0) {
                lastStatus = transmitResult;
                transmitResult = lastStatus;
            } else {
                int statusCode = ByteUtil.bytesToInt(status.data);
                if (statusCode != 0x9000) {
                    lastStatus = (statusCode | 0xE0100000L);
                    transmitResult = lastStatus;
                } else {
                    transmitResult = 0L;
                }
            }
        }
        
        return transmitResult;
    }

    /**
     * Addresses file 0x4000; if that fails, walks the configured file entries
     * and, failing that, the entries that carry bytes only
     */
    @Override
    public final long readRecords() {
        long opResult = 0L;
        boolean isSelected = false;
        ArrayList<FileRecord> recordMeta = fileInfo.fileEntries;
        
        // If this first attempt succeeds, both fallbacks are skipped and 0 is returned.
        long etsiResult = readBinary(0x4000);
        
        if (etsiResult != 0) {
            isSelected = false;
        } else {
            isSelected = true;
        }
        
        if (!isSelected) {
            boolean allSelected = true;
            int i;
            // First pass: an entry with a nonzero count is addressed by that count as a file id
            // (type 0), and any other entry by its bytes (type 4). The first failure stops the
            // pass. An empty entry list counts as success.
            for (i = 0; i < recordMeta.size(); i++) {
                if (recordMeta.get(i).count != 0) {
                    opResult = sendReadCommand((byte) 0, recordMeta.get(i).count, 
                                             new ArrayList<Byte>());
                    if (opResult != 0) {
                        allSelected = false;
                        break;
                    }
                } else {
                    opResult = sendReadCommand((byte) 4, 0, recordMeta.get(i).items);
                    if (opResult != 0) {
                        allSelected = false;
                        break;
                    }
                }
            }
            
            if (!allSelected) {
                boolean hasRecord = false;
                // The second pass runs only after a first-pass failure and resends only entries
                // with non-empty bytes, returning the first failure. If no entry has bytes, the
                // first pass's failure code is returned.
                for (i = 0; i < recordMeta.size(); i++) {
                    if (recordMeta.get(i).items != null && recordMeta.get(i).items.size() != 0) {
                        opResult = sendReadCommand((byte) 4, 0, recordMeta.get(i).items);
                        if (opResult != 0) {
                            return opResult;
                        }
                        hasRecord = true;
                    }
                }
                if (!hasRecord) {
                    return opResult;
                }
            }
        }
        
        return 0L;
    }

    /**
     * Sends a type 0 command for the given file id
     */
    @Override
    public final long readBinary(int offset) {
        return sendReadCommand((byte) 0, offset, new ArrayList<Byte>());
    }

    /**
     * Reads file data from the card
     */
    @Override
    public final long readFileData(int offset, int length, ArrayList<Byte> data) {
        long readResult;
        
        if (channel == null) {
            lastStatus = 3759341593L;
            readResult = 3759341593L;
        } else {
            if (!isUsable()) {
                readResult = 3759144990L;
            } else {
                // The file is first selected by id through readBinary. The chunk offsets below
                // start at 0 and do not depend on the id passed here.
                readResult = readBinary(offset);
                if (readResult == 0) {
                    int remaining = length;
                    int currentOffset = 0;
                    
                    // A length of 0 hands the whole read to readFirstBlock.
                    if (remaining == 0) {
                        readResult = readFirstBlock(offset, data);
                    } else {
                        while (remaining > 0) {
                            // The offset is split into a high and a low byte, and each chunk asks
                            // for the smaller of maxApduData and remaining. Example: length 500
                            // with maxApduData 240 asks for 240, 240, then 20, provided the card
                            // returns full chunks.
                            byte offsetHigh = (byte) ((currentOffset >> 8) & 0xFF);
                            byte offsetLow = (byte) (currentOffset & 0xFF);
                            byte chunkSize = (maxApduData < remaining) ? 
                                           (byte) maxApduData : (byte) remaining;
                            
                            byte[] chunkSizeArray = new byte[1];
                            chunkSizeArray[0] = chunkSize;
                            
                            ApduBuilder apdu = new ApduBuilder(this.chunkSize, CardType.EID_SMARTCARD);
                            apdu.appendBasicApdu(offsetHigh, offsetLow, chunkSizeArray);
                            
                            DataBuffer response = new DataBuffer();
                            DataBuffer status = new DataBuffer();
                            
                            long transmitResult = channel.exchange(apdu.data, response, status);
                            
                            if (transmitResult != 0) {
                                lastStatus = transmitResult;
                                readResult = lastStatus;
                                return readResult;
                            } else {
                                int statusCode = ByteUtil.bytesToInt(status.data);
                                if (statusCode != 0x9000) {
                                    lastStatus = (statusCode | 0xE0100000L);
                                    readResult = lastStatus;
                                    return readResult;
                                } else {
                                    // A response without data ends the read loop.
                                    if (response.data == null || response.data.length == 0) {
                                        break;
                                    }
                                    if (response.data != null) {
                                        for (int i = 0; i < response.data.length; i++) {
                                            data.add(response.data[i]);
                                        }
                                        // The counters advance by the number of bytes returned.
                                        remaining -= response.data.length;
                                        currentOffset += response.data.length;
                                    }
                                }
                            }
                        }
                        // 0 is also returned when the card stops early with an empty response, so
                        // data may then hold fewer than length bytes.
                        readResult = 0L;
                    }
                }
            }
        }
        
        return readResult;
    }

    /**
     * Cached result of getAlgorithmIndexMap; it stays null until first use.
     */
    private static int[] algorithmIndexMap;
    
    /**
     * Lazily maps each TeidHashAlg ordinal to a case number for computeHash's switch. The
     * NoSuchFieldError guards let a constant missing at runtime leave its slot at 0, which
     * computeHash rejects as unsupported. Concurrent first calls may each build a map, and every
     * build has the same contents.
     */
    private static int[] getAlgorithmIndexMap() {
        int[] indexMap = algorithmIndexMap;
        
        if (indexMap == null) {
            indexMap = new int[TeidHashAlg.values().length];
            
            try {
                indexMap[TeidHashAlg.TEID_ALG_MD5.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
                // Field not available
            }
            
            try {
                indexMap[TeidHashAlg.TEID_ALG_SHA1.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                // Field not available
            }
            
            try {
                indexMap[TeidHashAlg.TEID_ALG_SHA256.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                // Field not available
            }
            
            try {
                indexMap[TeidHashAlg.TEID_ALG_SM3.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                // Field not available
            }
            
            algorithmIndexMap = indexMap;
        }
        
        return indexMap;
    }

    /**
     * Computes hash of data
     */
    @Override
    public final long computeHash(TeidHashAlg algorithm, ArrayList<Byte> data, DataBuffer result) {
        long hashResult;
        
        // A null result is rejected before anything is sent to the card.
        if (result == null) {
            hashResult = 3759144965L;
        } else {
            byte[] dataBytes = null;
            int dataLength = 0;
            
            // Null data is treated like empty data: the length stays 0 and there is no byte array.
            if (data != null) {
                dataBytes = ByteUtil.listToBytes(data);
                dataLength = data.size();
            }
            
            int command;
            // Non-empty data uses class 0x80 and sends a data field. Empty or null data uses class
            // 0x40, which sends none.
            if (dataLength > 0) {
                command = 0xFF & 0x80;
            } else if (dataLength == 0) {
                command = 0xFF & 0x40;
            } else {
                hashResult = 3759144965L;
                return hashResult;
            }
            
            int algorithmCode;
            // SM3 becomes P2 0x03, SHA-1 0x01 and SHA-256 0x02. MD5 and any unmapped algorithm
            // return 3759144967 without contacting the card.
            switch (getAlgorithmIndexMap()[algorithm.ordinal()]) {
                case 1:
                    algorithmCode = 0xFF & 0x03;
                    break;
                case 2:
                    algorithmCode = 0xFF & 0x01;
                    break;
                case 3:
                    algorithmCode = 0xFF & 0x02;
                    break;
                case 4:
                    hashResult = 3759144967L;
                    return hashResult;
                default:
                    hashResult = 3759144967L;
                    return hashResult;
            }
            
            if (command == (0xFF & 0x80) || command == 0) {
                if (data.size() == 0) {
                    hashResult = 3759144965L;
                } else if (data.size() > 0x40) {
                    // Example: 150 bytes go out as 64 bytes with step 0x00, 64 with step 0x02,
                    // then 22 with step 0x03. The first chunk is forced to step 0x00, and it is
                    // never also the last, because this branch needs more than 64 bytes.
                    int remaining = data.size();
                    
                    // Data is sent in 64-byte chunks: the first with mode 0, middle ones with 2, the last with 3
                    while (remaining > 0) {
                        int chunkSize;
                        int commandType;
                        
                        if (0x40 < remaining) {
                            chunkSize = 0x40;
                            commandType = 0xFF & 0x02;
                        } else {
                            chunkSize = remaining;
                            commandType = 0xFF & 0x03;
                        }
                        
                        if (remaining == data.size()) {
                            commandType = 0xFF & 0x00;
                        }
                        
                        byte[] chunkData = new byte[chunkSize];
                        Arrays.fill(chunkData, (byte) 0x00);
                        // Each chunk is copied from dataBytes starting after the bytes already
                        // sent, which is the size minus remaining.
                        System.arraycopy(dataBytes, data.size() - remaining, chunkData, 0, chunkSize);
                        
                        hashResult = sendWrappedCommand((byte) command, 
                                                      (byte) commandType,
                                                      (byte) algorithmCode, 
                                                      chunkData, 
                                                      result);
                        
                        // A failed chunk aborts the hash, and the later chunks are not sent.
                        if (hashResult != 0L) {
                            return hashResult;
                        }
                        
                        remaining -= chunkSize;
                    }
                    hashResult = 0L;
                } else {
                    // Up to 64 bytes go in one command with step 0x01.
                    hashResult = sendWrappedCommand((byte) command, 
                                                  (byte) (0xFF & 0x01),
                                                  (byte) algorithmCode, 
                                                  ByteUtil.listToBytes(data), 
                                                  result);
                }
            } else {
                // This is class 0x40 with step 0x01. dataBytes may be null here, because that path
                // sends no data field.
                hashResult = sendWrappedCommand((byte) command, 
                                              (byte) (0xFF & 0x01),
                                              (byte) algorithmCode, 
                                              dataBytes, 
                                              result);
            }
        }
        
        return hashResult;
    }

    /**
     * Loads card information from the card
     */
    @Override
    public final long loadCardInfo(TeidBuffer tbsData) {
        ArrayList<Byte> fileContent = new ArrayList<Byte>();
        
        // Every field below is taken from a fixed offset, and body ends exactly at byte 64 (0x1A +
        // 38). The read must therefore return at least 64 bytes, or arraycopy throws.
        long fileRead = readFileData(0x4000, 64, fileContent);
        
        if (fileRead == 0L) {
            byte[] fileBytes = ByteUtil.listToBytes(fileContent);
            
            byte[] modeBytes = new byte[1];
            Arrays.fill(modeBytes, (byte) 0x00);
            System.arraycopy(fileBytes, 0x10, modeBytes, 0, 1);
            tbsData.mode = modeBytes[0];
            
            byte[] lengthBBytes = new byte[2];
            Arrays.fill(lengthBBytes, (byte) 0x00);
            System.arraycopy(fileBytes, 0x13, lengthBBytes, 0, 2);
            // The length fields at 0x11, 0x13, 0x15 and 0x18 are byte-reversed before
            // bytesToShort. Magic, sequence and flags at 0x00, 0x02 and 0x04 are converted without
            // reversal.
            tbsData.lengthB = ByteUtil.bytesToShort(
                ByteUtil.listToBytes(ByteUtil.reversedBytesToList(lengthBBytes)));
            
            byte[] lengthCBytes = new byte[2];
            Arrays.fill(lengthCBytes, (byte) 0x00);
            System.arraycopy(fileBytes, 0x15, lengthCBytes, 0, 2);
            tbsData.lengthC = ByteUtil.bytesToShort(
                ByteUtil.listToBytes(ByteUtil.reversedBytesToList(lengthCBytes)));
            
            byte[] stateBytes = new byte[1];
            Arrays.fill(stateBytes, (byte) 0x00);
            System.arraycopy(fileBytes, 0x17, stateBytes, 0, 1);
            tbsData.state = stateBytes[0];
            
            byte[] lengthABytes = new byte[2];
            Arrays.fill(lengthABytes, (byte) 0x00);
            System.arraycopy(fileBytes, 0x11, lengthABytes, 0, 2);
            tbsData.lengthA = ByteUtil.bytesToShort(
                ByteUtil.listToBytes(ByteUtil.reversedBytesToList(lengthABytes)));
            
            byte[] magicBytes = new byte[2];
            Arrays.fill(magicBytes, (byte) 0x00);
            System.arraycopy(fileBytes, 0x00, magicBytes, 0, 2);
            tbsData.magic = ByteUtil.bytesToInt(magicBytes);
            
            byte[] sequenceBytes = new byte[2];
            Arrays.fill(sequenceBytes, (byte) 0x00);
            System.arraycopy(fileBytes, 0x02, sequenceBytes, 0, 2);
            tbsData.sequence = ByteUtil.bytesToInt(sequenceBytes);
            
            byte[] flagsBytes = new byte[2];
            Arrays.fill(flagsBytes, (byte) 0x00);
            System.arraycopy(fileBytes, 0x04, flagsBytes, 0, 2);
            tbsData.flags = ByteUtil.bytesToInt(flagsBytes);
            
            byte[] lengthDBytes = new byte[2];
            Arrays.fill(lengthDBytes, (byte) 0x00);
            System.arraycopy(fileBytes, 0x18, lengthDBytes, 0, 2);
            tbsData.lengthD = ByteUtil.bytesToShort(
                ByteUtil.listToBytes(ByteUtil.reversedBytesToList(lengthDBytes)));
            
            // tbsData must already hold header, keyData and body arrays of at least 2, 8 and 38
            // bytes.
            System.arraycopy(fileBytes, 0x06, tbsData.header, 0, 2);
            System.arraycopy(fileBytes, 0x08, tbsData.keyData, 0, 8);
            System.arraycopy(fileBytes, 0x1A, tbsData.body, 0, 38);
            
            fileRead = 0L;
        }
        
        return fileRead;
    }
}

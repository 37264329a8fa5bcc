/*
 * Holds the state shared by card sessions and a read of a file's first block that subclasses
 * reuse. A transport must be set through setChannel before any read. Each read first selects the
 * file through the subclass's readBinary and then exchanges one APDU over that channel. Failures
 * return a nonzero code, and most paths also store it in lastStatus, so a caller can check the
 * latest error after the call.
 */
package com.alverio.apdu;

import com.alverio.model.DataBuffer;
import com.b.a.a.d.model.TeidBuffer;
import com.b.a.a.d.model.TeidHashAlg;
import com.b.a.a.transport.CardTransport;
import com.alverio.util.ByteUtil;
import java.util.ArrayList;

// Base of card sessions: shared state and whole-file reading
public abstract class AbstractCardSession {

    /**
     * Card layout used by subclasses; CardFileSession.readRecords walks its records list to select
     * files.
     */
    public CardProtocol fileInfo;
    /**
     * Most recent error code; only the constructor sets it to 0, and a later success never clears
     * it.
     */
    public long lastStatus;

    protected long blockLength;
    protected long maxRecordLength;
    protected long expiryTime;
    protected long maxFileSize;
    protected long headerSize;
    protected int mode;
    protected long chunkSize;
    protected int maxApduData;
    protected CardTransport channel;

    public AbstractCardSession() {
        this.lastStatus = 0;
        this.blockLength = 0;
        this.maxRecordLength = 0;
        this.expiryTime = 0;
        this.maxFileSize = 0;
        this.headerSize = 0;
        this.mode = 0;
        this.chunkSize = 0;
        this.maxApduData = 0;
        this.channel = null;
    }

    public abstract long readRecords();
    public abstract long readBinary(int address);
    public abstract long readFileData(int offset, int size, ArrayList<Byte> dataList);

    // Selects the file, then reads it with one command from offset 0 (Le = 0)
    protected final long readFirstBlock(int offset, ArrayList dataList) {
        long ret = 0;

        if (this.channel == null) {
            this.lastStatus = 3759341593L;
            ret = this.lastStatus;
            return ret;
        }

        if (!isUsable()) {
            ret = 3759144990L;
            return ret;
        }

        // readBinary selects the file named by offset; the read command is sent only when that
        // returns 0, otherwise its code is returned unchanged.
        ret = readBinary(offset);
        if (ret == 0L) {
            byte[] arr = new byte[1];
            byte cla = 0, ins = 0;

            ApduBuilder builder = new ApduBuilder(this.chunkSize, CardType.EID_SMARTCARD);
            builder.appendBasicApdu(cla, ins, arr);

            DataBuffer rxData = new DataBuffer();
            DataBuffer swData = new DataBuffer();

            ret = this.channel.exchange(builder.data, rxData, swData);
            if (ret != 0L) {
                this.lastStatus = ret;
                ret = this.lastStatus;
                return ret;
            }
            
            // The status word must equal 36864 (0x9000); any other value is OR'd into 0xE0100000,
            // so 0x6A82 becomes 0xE0106A82.
            int u16 = ByteUtil.bytesToInt(swData.data);
            if (u16 != 36864) {
                lastStatus = 0xE0100000L | u16;
                ret = lastStatus;
                return ret;
            }

            // Bytes are appended, so anything already in dataList stays in front of them.
            if (rxData.data != null) {
                for (int i = 0; i < rxData.data.length; ++i) {
                    dataList.add(rxData.data[i]);
                }
            }

            ret = 0L;
        }

        return ret;
    }

    public abstract long computeHash(TeidHashAlg mode, ArrayList<Byte> dataList, DataBuffer pvRsp);
    public abstract long loadCardInfo(TeidBuffer data);

    protected final void setChannel(CardTransport channel) {
        this.channel = channel;
    }

    // Is expired check
    protected final boolean isUsable() {
        boolean ret = true;

        // Only a negative expiryTime counts as expired; zero, the base-class default, still
        // passes.
        if (0 > this.expiryTime) {
            this.lastStatus = 3759144990L;
            ret = false;
        }

        return ret;
    }
}

/*
 * Wraps one identified card for callers: plain APDU exchange with status-word checking, eID
 * application selection, and reading the container directory and certificates through the file
 * session and the command table. Only initialize and exchangeApdu talk to the transport directly;
 * every other call goes through fileSession, which the factory has already bound to the same
 * transport and card description. initialize opens the channel that the other calls talk through.
 */
package com.alverio.apdu;

import com.alverio.model.AuthResult;
import com.alverio.model.DataBuffer;
import com.alverio.util.ByteUtil;
import com.b.a.a.d.model.TeidBuffer;
import com.b.a.a.d.model.TeidHashAlg;
import com.b.a.a.d.model.TeidPair;
import com.b.a.a.d.model.TeidUsage;
import com.b.a.a.transport.CardTransport;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 读卡会话：一张已识别的卡（CardProtocol）、按它的文件布局收发命令的会话（AbstractCardSession）
 * 与卡上文件的命令表（CommandTableBase）。由CardSessionFactory创建。
 */
public final class CardSession {
    /** 通道未打开或参数为空 */
    static final long ERR_PARAM = 3759276037L;
    /** 找不到指定的容器或文件 */
    static final long ERR_NOT_FOUND = 3759276033L;

    /**
     * All four are fixed at construction; fileSession already holds the protocol and the
     * transport, set by CardSessionFactory.createChannel.
     */
    private final CardTransport transport;
    private final CardProtocol protocol;
    private final AbstractCardSession fileSession;
    private final CommandTableBase table;

    CardSession(CardTransport transport, CardProtocol protocol, AbstractCardSession fileSession,
                CommandTableBase table) {
        this.transport = transport;
        this.protocol = protocol;
        this.fileSession = fileSession;
        this.table = table;
    }

    /** 卡类型编码 */
    public final int getTypeCode() {
        return protocol.typeCode;
    }

    /**
     * 打开与卡的通道
     *
     * @return 0=成功，否则为错误码
     */
    public final long initialize() {
        return transport.open();
    }

    /**
     * 选择eID应用
     *
     * @param result 选择成功时authenticated为true
     * @return 0=成功，否则为错误码（如0xE0106A82：卡上没有eID应用）
     */
    public final long selectFile(AuthResult result) {
        // Cleared first so a failed selection always leaves authenticated false, whatever the
        // caller passed in.
        result.authenticated = false;
        // The selection status is passed back unchanged; only 0 marks success.
        long status = fileSession.readRecords();
        if (status == 0L) {
            result.authenticated = true;
        }
        return status;
    }

    /**
     * 发送一条命令，状态字不是9000时返回0xE010xxxx
     *
     * @param command  命令APDU
     * @param response 响应数据（不含状态字）
     * @param sw       状态字
     * @return 0=成功，否则为错误码
     */
    public final long exchangeApdu(byte[] command, DataBuffer response, DataBuffer sw) {
        // Four bytes is the shortest command an APDU can be (CLA, INS, P1, P2); shorter commands
        // and null buffers are rejected before the transport is touched.
        if (command == null || command.length < 4 || response == null || sw == null) {
            return ERR_PARAM;
        }
        // Cleared before the exchange so a caller reusing the buffer does not see an earlier
        // response if the transport leaves it unset.
        response.data = null;
        long status = transport.exchange(command, response, sw);
        // Transport errors pass through as they are, before the status word is read.
        if (status != 0L) {
            return status;
        }
        int word = ByteUtil.bytesToInt(sw.data);
        if (word != 0x9000) {
            // A non-9000 status word is ORed into 0xE0100000, e.g. 6A82 gives 0xE0106A82;
            // response.data may still hold whatever the card returned.
            return 0xE0100000L | word;
        }
        // A successful exchange always hands back a non-null array, empty when the card sent only
        // the status word.
        if (response.data == null) {
            response.data = new byte[0];
        }
        return 0L;
    }

    /**
     * 读取容器目录：每项为一个容器名（以NUL补足），依次填入tags
     *
     * @param tags 容器名缓冲，每行为一项
     * @return 0=成功，否则为错误码
     */
    public final long readTags(byte[][] tags) {
        // An empty buffer needs no card access and leaves nothing to fill.
        if (tags.length == 0) {
            return 0L;
        }
        // 目录中的容器个数
        ArrayList<Byte> countBytes = new ArrayList<Byte>();
        long status = fileSession.readFileData(table.readPair.code, table.readPair.length, countBytes);
        if (status != 0L) {
            return status;
        }
        // Fewer than two bytes back counts as no containers.
        int count = countBytes.size() < 2 ? 0 : ByteUtil.bytesToInt(ByteUtil.listToBytes(countBytes));
        // The count is capped by the rows the caller supplied, so containers beyond them are not
        // returned.
        count = Math.min(count, tags.length);

        // Every entry is taken to be as long as the first row; e.g. rows of 40 bytes with a count
        // of 3 read 120 bytes and place entry i at offset i*40.
        int entryLength = tags[0].length;
        // Rows are zeroed only after the count read succeeds, so a failed count read leaves the
        // buffer untouched, while rows with no entry end up NUL-filled.
        for (byte[] tag : tags) {
            Arrays.fill(tag, (byte) 0);
        }
        if (count == 0) {
            return 0L;
        }
        ArrayList<Byte> dir = new ArrayList<Byte>();
        // All entries come from the directory file in one read sized count times entry length.
        status = fileSession.readFileData(table.selectPair.code, count * entryLength, dir);
        if (status != 0L) {
            return status;
        }
        byte[] raw = ByteUtil.listToBytes(dir);
        for (int i = 0; i < count; i++) {
            int from = i * entryLength;
            // A short read stops filling at the first entry that starts past the data; a partly
            // present entry is copied only as far as the data goes.
            if (from >= raw.length) {
                break;
            }
            int n = Math.min(Math.min(entryLength, tags[i].length), raw.length - from);
            System.arraycopy(raw, from, tags[i], 0, n);
        }
        return 0L;
    }

    /**
     * 读取容器中某种用途的证书
     *
     * @param container 容器名（目录中的一项，可带NUL补足）
     * @param usage     签名证书或交换证书
     * @param out       证书的DER字节
     * @return 0=成功，否则为错误码
     */
    public final long readRecord(byte[] container, TeidUsage usage, ArrayList out) {
        // Eight rows of 40 bytes bound how many names are searched, but filesOf only knows the
        // first four, so a match at index 4 or later ends as not found.
        byte[][] tags = new byte[8][40];
        long status = readTags(tags);
        if (status != 0L) {
            return status;
        }
        // String.trim strips every character up to U+0020, so NUL padding goes along with spaces;
        // an empty name never matches and leaves index -1.
        String wanted = new String(container).trim();
        int index = -1;
        for (int i = 0; i < tags.length; i++) {
            if (wanted.length() > 0 && wanted.equals(new String(tags[i]).trim())) {
                index = i;
                break;
            }
        }
        // Exchange certificates map to kind 1; every other usage reads the signature certificate,
        // kind 0. Index -1 makes filesOf return null.
        ArrayList<TeidPair> files = table.filesOf(index, usage == TeidUsage.TEID_KEYEX ? 1 : 0);
        if (files == null || files.isEmpty()) {
            return ERR_NOT_FOUND;
        }
        // Each candidate file is tried in order and the first one that reads wins; when all fail,
        // the last read's error is returned.
        status = ERR_NOT_FOUND;
        for (TeidPair file : files) {
            ArrayList<Byte> data = new ArrayList<Byte>();
            status = fileSession.readFileData(file.code, file.length, data);
            if (status == 0L) {
                // out is replaced only on success, so a failed lookup leaves the caller's list as
                // it was.
                out.clear();
                out.addAll(trimDer(data));
                return 0L;
            }
        }
        return status;
    }

    /**
     * 用卡计算摘要（卡内签名密钥0x3000）
     *
     * @param alg    摘要算法
     * @param parts  数据，依次拼接
     * @param result 卡的响应
     * @return 0=成功，否则为错误码
     */
    public final long hash(TeidHashAlg alg, ArrayList<byte[]> parts, DataBuffer result) {
        ArrayList<Byte> data = new ArrayList<Byte>();
        // A null list hashes empty data; parts are concatenated byte by byte in list order.
        if (parts != null) {
            for (byte[] part : parts) {
                for (byte b : part) {
                    data.add(b);
                }
            }
        }
        return fileSession.computeHash(alg, data, result);
    }

    /**
     * 读取卡信息文件（0x4000）
     */
    public final long getInfo(TeidBuffer info) {
        return fileSession.loadCardInfo(info);
    }

    // 去掉DER编码之后的补齐字节
    private static ArrayList<Byte> trimDer(ArrayList<Byte> data) {
        // Only data starting with a SEQUENCE tag (0x30) is trimmed; anything else is returned as
        // read.
        if (data.size() < 2 || data.get(0) != (byte) 0x30) {
            return data;
        }
        int first = data.get(1) & 0xFF;
        int total;
        // Short-form length: e.g. 30 20 gives a total of 2 + 32 = 34 bytes.
        if (first < 0x80) {
            total = 2 + first;
        } else {
            // Long-form length: the low seven bits count the length bytes, of which one to three
            // are accepted; e.g. 30 82 01 2C gives 2 + 2 + 300 = 304 bytes.
            int n = first & 0x7F;
            if (n == 0 || n > 3 || data.size() < 2 + n) {
                return data;
            }
            int len = 0;
            for (int i = 0; i < n; i++) {
                len = (len << 8) | (data.get(2 + i) & 0xFF);
            }
            total = 2 + n + len;
        }
        // When the encoding claims as many bytes as were read or more, the data is returned
        // untouched; only bytes after the end of the encoding are cut off.
        if (total >= data.size()) {
            return data;
        }
        return new ArrayList<Byte>(data.subList(0, total));
    }
}

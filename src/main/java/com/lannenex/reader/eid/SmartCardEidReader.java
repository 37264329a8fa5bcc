/*
 * Implements IdCardReader for an eID smart card reached over NFC. open wraps an IsoDep in an
 * IsoDepTransport, then builds and initializes a TeidSession on the one shared instance. The
 * interface methods then call that session or the static Teid call classes. Each call stores its
 * raw result in statusCode and turns a nonzero result into an IdCardException: code 500 for the
 * two transport results, 900 for any other result or thrown error, plus a few per-method cases.
 * selectEidApplet and readBasicInfo need open to have run first; otherwise their failure surfaces
 * as code 900.
 */
package com.lannenex.reader.eid;

import android.nfc.tech.IsoDep;
import android.util.Base64;

import com.lannenex.reader.IdCardException;
import com.lannenex.reader.IdCardReader;
import com.lannenex.reader.IsoDepTransport;
import com.alverio.model.AuthResult;
import com.alverio.model.CertInfo;
import com.alverio.model.DataBuffer;
import com.alverio.model.ErrorMessages;
import com.alverio.model.ReaderState;
import com.b.a.a.d.model.TeidBuffer;
import com.b.a.a.d.model.TeidEmpty;
import com.b.a.a.d.model.TeidHashAlg;
import com.b.a.a.d.model.TeidText;
import com.b.a.a.d.model.TeidUsage;
import com.melvanix.sdk.core.api.call.TeidBatchCall;
import com.melvanix.sdk.core.api.call.TeidInfoCall;
import com.melvanix.sdk.core.api.call.TeidListCall;
import com.melvanix.sdk.core.api.call.TeidSignCall;
import com.melvanix.sdk.core.api.call.TeidTextCall;
import com.melvanix.sdk.core.api.base.TeidSession;

/**
 * 智能卡e身份的实现IdCardReader
 */
public final class SmartCardEidReader implements IdCardReader {
    /**
     * Overwritten by every card call, so it holds only the most recent result.
     */
    public long statusCode = -1; // 调用接口后返回的结果
    public byte[][] fileRecords = new byte[8][40];
    /**
     * Shared instance returned by every open; each open replaces its session, so earlier holders
     * see the new one.
     */
    private static SmartCardEidReader instance = new SmartCardEidReader();

    /**
     * 对eid进行读卡操作的会话
     */
    private TeidSession reader;
    private TeidEmpty infoBuffer = new TeidEmpty();
    private byte[] dataBuffer = new byte[128];

    public SmartCardEidReader() {

    }

    /**
     * 用给定的IsoDep打开共享的读卡器
     *
     * @param isoDep IsoDep object to talk to the card
     * @return 共享的读卡器实例
     */
    public static IdCardReader open(IsoDep isoDep) {
        IsoDepTransport t = new IsoDepTransport(isoDep);
        instance.reader = new TeidSession(t);
        instance.reader.init();
        return instance;
    }

    // 实现接口的方法

    /**
     * 选择applet
     */
    @Override
    public boolean selectEidApplet() throws IdCardException {
        // Transport results keep code 500; the last else branch below switches to 900 and takes
        // its text from ErrorMessages.
        int errorCodeHeader = 500;
        AuthResult authResult = new AuthResult();
        try {
            statusCode = reader.open(authResult);
        } catch (Throwable e) {
            throw new IdCardException(900, "未知错误");
        }
        if (0L == statusCode) {
            return authResult.authenticated;
        } else {
            // This one result is reported as false rather than thrown.
            if (3759172226L == statusCode) {
                return false;
            } else {
                String errorMsg;
                // 3759341569L and 3759341602L are the values IsoDepTransport returns for an I/O
                // failure or short reply and for a disconnected tag.
                if (3759341569L == statusCode) {
                    errorMsg = "未读取到数据，贴卡保持时间太短";
                } else if (3759341602L == statusCode) {
                    errorMsg = "设备繁忙，请稍候再试";
                } else {
                    errorCodeHeader = 900;
                    errorMsg = ErrorMessages.toMessage(statusCode);
                }
                throw new IdCardException(errorCodeHeader, errorMsg);
            }
        }
    }

    /**
     * 读取基本信息
     */
    @Override
    public boolean readBasicInfo() throws IdCardException {
        int errorCodeHeader = 500;
        ReaderState readerState = new ReaderState();
        try {
            statusCode = reader.readInfo(readerState);
        } catch (Throwable e) {
            throw new IdCardException(900, "未知错误");
        }
        if (0L == statusCode) {
            // The outcome comes from the ready flag the session filled in, so a zero status can
            // still return false.
            return readerState.ready;
        } else {
            String errorMsg;
            if (3759341569L == statusCode) {
                errorMsg = "未读取到数据，贴卡保持时间太短";
            } else if (3759341602L == statusCode) {
                errorMsg = "设备繁忙，请稍候再试";
            } else {
                errorCodeHeader = 900;
                errorMsg = ErrorMessages.toMessage(statusCode);
            }
            throw new IdCardException(errorCodeHeader, errorMsg);
        }
    }

    /**
     * 判断是否有数字证书
     */
    @Override
    public boolean hasCertificate() throws IdCardException {
        // True only when a certificate entry was found and its sign call returned 0; a failed
        // batch read throws instead.
        return loadCertificate() != null;
    }

    /**
     * 获取身份证号码
     */
    @Override
    public String getCardNumber() throws IdCardException {
        int errorCodeHeader = 500;
        TeidText teidText = new TeidText();
        try {
            statusCode = TeidTextCall.getText(teidText);
        } catch (Throwable e) {
            throw new IdCardException(900, "未知错误");
        }
        if (0L == statusCode) {
            return teidText.text;
        } else {
            String errorMsg;
            if (3759341569L == statusCode) {
                errorMsg = "未读取到数据，贴卡保持时间太短";
            } else if (3759341602L == statusCode) {
                errorMsg = "设备繁忙，请稍候再试";
            } else if (3759172226L == statusCode) {
                errorCodeHeader = 101;
                errorMsg = "获取卡号失败";
            } else {
                errorCodeHeader = 900;
                errorMsg = ErrorMessages.toMessage(statusCode);
            }
            throw new IdCardException(errorCodeHeader, errorMsg);
        }
    }

    /**
     * 获取照片
     */
    @Override
    public String getPhotoBase64() {
        try {
            try {
                // A false selection becomes code 100 before any photo read is attempted.
                if (!selectEidApplet()) {
                    throw new IdCardException(100, "非eID卡");
                }
                TeidBuffer teidBuffer = new TeidBuffer();
                try {
                    statusCode = TeidInfoCall.getInfo(teidBuffer);
                } catch (Throwable e) {
                    throw new IdCardException(900, "未知错误");
                }
                if (0L == statusCode) {
                    byte[] photoData = teidBuffer.keyData;
                    // A successful read without key data yields null rather than an exception.
                    if (photoData == null) {
                        return null;
                    }
                    return Base64.encodeToString(photoData, Base64.NO_WRAP);
                } else {
                    throw new IdCardException(500, "");
                }
            } catch (IdCardException e) {
                throw e;
            } catch (Throwable e) {
                throw new IdCardException(900, e.getMessage());
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 请求签名服务
     *
     * @param digest  签名摘要
     * @return 签名值
     * @throws IdCardException 读卡出错时抛出
     */
    @Override
    public byte[] signHash(byte[] digest) throws IdCardException {
        DataBuffer dataBuffer = new DataBuffer();
        try {
            // The SHA-1 algorithm constant is always passed, whatever the length of digest.
            statusCode = TeidListCall.request(TeidHashAlg.TEID_ALG_SHA1, digest, dataBuffer);
        } catch (Throwable e) {
            throw new IdCardException(900, "未知错误");
        }
        if (0L != statusCode) {
            // Every nonzero result, transport ones included, becomes code 500 with an empty
            // message.
            throw new IdCardException(500, "");
        }
        return dataBuffer.data;
    }

    /**
     * 加载证书
     *
     * @return 证书，读取失败时为null
     * @throws IdCardException 读卡出错时抛出
     */
    private CertInfo loadCertificate() throws IdCardException {
        // The batch fills this local array of eight 40-byte records, not the public fileRecords
        // field.
        byte[][] fileRecords = new byte[8][40];
        try {
            statusCode = TeidBatchCall.batch(fileRecords);
        } catch (Throwable e) {
            throw new IdCardException(900, "未知错误");
        }
        if (0L != statusCode) {
            int errorCode = 0;
            String errorMsg;
            if (3759341569L == statusCode) {
                errorMsg = "未读取到数据，贴卡保持时间太短";
                errorCode = 500;
            } else if (3759341602L == statusCode) {
                errorMsg = "设备繁忙，请稍候再试";
                errorCode = 500;
            } else {
                errorCode = 900;
                errorMsg = ErrorMessages.toMessage(statusCode);
            }
            throw new IdCardException(errorCode, errorMsg);
        }
        // 寻找对应的键值id
        byte[] signByteData = null;

        // 1.寻找sign 签名证书
        for (byte[] fileRecord : fileRecords) {
            // trim() strips zero padding, since NUL sorts below a space. A 40-byte record holding
            // a 38-character identifier plus two zero bytes trims to the identifier and can match.
            String fileStr = new String(fileRecord).trim();
            if ("{4A7A26B1-ABA5-48ef-8B6A-24A4BA42E787}".equals(fileStr)) {
                signByteData = fileRecord;
                break;
            }
            signByteData = null;
        }
        // Once the first identifier is found, only its entry is tried; a nonzero sign result
        // returns null without looking for the second entry.
        if (signByteData != null) {
            CertInfo certInfo = new CertInfo();
            try {
                statusCode = TeidSignCall.sign(signByteData, TeidUsage.TEID_SIGN, certInfo);
            } catch (Throwable e) {
                throw new IdCardException(900, "未知错误");
            }
            if (0L != statusCode) {
                certInfo = null;
            }
            return certInfo;
        }
        // 2.如果没找到，寻找另一个证书条目
        byte [] encByteData = findCertificateEntry(fileRecords);
        // The fallback record goes to the same sign call with the same usage value.
        if (encByteData != null) {
            CertInfo certInfo = new CertInfo();
            statusCode = -1L;
            try {
                statusCode = TeidSignCall.sign(encByteData, TeidUsage.TEID_SIGN, certInfo);
            } catch (Throwable e) {
                throw new IdCardException(900, "未知错误");
            }
            if (0L != statusCode) {
                certInfo = null;
            }
            return certInfo;
        }
        // If neither identifier is present, this returns no certificate and throws no exception.
        return null;
    }

    // 在文件记录中查找备用证书条目，找不到时返回null
    private static byte[] findCertificateEntry(byte[][] fileRecords) {
        // Returns the first record whose trimmed text equals the fixed identifier; a null array or
        // no match gives null.
        if (fileRecords == null) return null;
        for (int i = 0; i < fileRecords.length; i++) {
            byte[] fileRecord = fileRecords[i];
            String fileStr = new String(fileRecord).trim();
            if ("{A677D82B-35F5-4094-BC41-883EC0F67D79}".equals(fileStr)) {
                return fileRecord;
            }
        }
        return null;
    }

    // 原样抛出受检异常，而不必在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause, while the erased cast lets the original checked throwable escape unchanged. The
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

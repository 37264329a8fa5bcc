/*
 * Builds a CardSession for the card behind a transport. The transport's response bytes are matched
 * against known card descriptions, the matching description's typeCode picks the file session, and
 * both are bound to the transport together with a fresh command table.
 */
package com.alverio.apdu;

import com.b.a.a.transport.CardTransport;

/**
 * 按卡的ATR识别卡类型，并创建对应的读卡会话
 */
public class CardSessionFactory {
    protected final CardTransport transport;

    public CardSessionFactory(CardTransport transport) {
        this.transport = transport;
    }

    /**
     * 识别卡类型：依次用已知的卡描述匹配ATR，都不匹配时按通用eID卡处理
     *
     * @param atr 卡的ATR（或ISO-DEP的历史字节），可为null
     */
    static CardProtocol detect(byte[] atr) {
        if (atr != null && atr.length > 0) {
            // Order matters: the first description whose matches accepts the ATR is used, and
            // every call builds new instances.
            CardProtocol[] known = {new CardTypeMatcher(), new CardTypeDetector(), new AtrMatcher()};
            for (CardProtocol protocol : known) {
                if (protocol.matches(atr)) {
                    return protocol;
                }
            }
        }
        // Also reached for a null or empty ATR, so detect never returns null.
        return new EidCardProfile();
    }

    /**
     * 卡类型对应的会话：各会话读取其卡描述中的选择路径字段
     */
    static AbstractCardSession sessionFor(CardProtocol protocol) {
        // Any type code other than 0x04, 0x10 and 0x11 falls back to SmartCardApduClient.
        switch (protocol.typeCode) {
            case 0x04:
                return new EidCardReader();       // headers
            case 0x10:
                return new SmartCardReader();     // fileEntries
            case 0x11:
                return new CardFileSession();     // records
            default:
                return new SmartCardApduClient(); // records
        }
    }

    /**
     * 为当前的卡创建读卡会话
     *
     * @return 会话，没有通道时为null
     */
    public CardSession createChannel() {
        if (transport == null) {
            return null;
        }
        CardProtocol protocol = detect(transport.response);
        AbstractCardSession fileSession = sessionFor(protocol);
        // The session is given the card description so it can read the selection path field noted
        // in sessionFor.
        fileSession.fileInfo = protocol;
        fileSession.setChannel(transport);
        return new CardSession(transport, protocol, fileSession, new CardCommandTable());
    }
}

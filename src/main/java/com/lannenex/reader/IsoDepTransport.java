/*
 * Sends APDUs to a card over an NFC IsoDep link and maps each outcome to a long result: 0 on
 * success, 3759341572L with no IsoDep, 3759341569L on an I/O failure or short reply, and
 * 3759341602L when exchange runs unconnected. So open must succeed before exchange is used.
 */
package com.lannenex.reader;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;
import android.util.Log;

import com.alverio.model.DataBuffer;
import com.b.a.a.transport.CardTransport;

import java.io.IOException;
import java.util.Arrays;

/**
 * Transport that communicates with Smartcard via
 * {@link android.nfc.tech.IsoDep android.nfc.tech.IsoDep}
 */
public final class IsoDepTransport extends CardTransport {
    private IsoDep isoDep;

    private boolean hasIsoDep() {
        return isoDep != null;
    }

    /**
     * @param isoDep IsoDep object to talk to the card
     */
    public IsoDepTransport(IsoDep isoDep) {
        super(isoDep);
        this.isoDep = isoDep;
        // Keeps the tag's historical bytes in the inherited response field at construction.
        this.response = this.isoDep.getHistoricalBytes();
    }

    @Override
    public long open() {
        if (!hasIsoDep()) {
            return 3759341572L;
        }
        try {
            // Connecting only when not yet connected lets open be called repeatedly without error.
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            return 0L;
        } catch (IOException e) {
            return 3759341569L;
        }
    }

    @Override
    public long close() {
        if (!hasIsoDep()) {
            return 3759341572L;
        } else {
            try {
                isoDep.close();
                return 0;
            } catch (IOException e) {
                return 3759341569L;
            }
        }
    }

    /**
     * Synchronized so concurrent callers cannot interleave transceive calls on the same tag.
     */
    @Override
    @SuppressLint("NewApi")
    public synchronized long exchange(byte[] request, DataBuffer responseHolder, DataBuffer codeHolder) {

        if (!hasIsoDep()) {
            return 3759341572L;
        } else if (!isoDep.isConnected()) {
            return 3759341602L;
        } else {
            try {
                byte[] afterResponse = isoDep.transceive(request);
                // The last two bytes are the status word and go to codeHolder, and any bytes
                // before them go to responseHolder. For example, a 5-byte reply yields 3 data
                // bytes and 2 code bytes. A 2-byte reply leaves responseHolder untouched, and a
                // reply under 2 bytes falls through to 3759341569L.
                if (2 <= afterResponse.length) {
                    if (2 <= afterResponse.length) {
                        codeHolder.data = new byte[]{afterResponse[afterResponse.length - 2], afterResponse[afterResponse.length - 1]};
                    }
                    if (2 < afterResponse.length) {
                        responseHolder.data = Arrays.copyOf(afterResponse, afterResponse.length - 2);
                    }
                    return 0;
                }
            } catch (IOException e) {
                Log.w("NFCReader", " transmit catch Exception:" + e.getMessage());
                return 3759341569L;
            }
            return 3759341569L;
        }
    }
}

/*
 * Starts a balance charge. It shows the fragment's loading state, then posts the amount and charge
 * type with an RSA-wrapped one-time key. ChargeResponseHandler decrypts the reply and dismisses
 * the loading state.
 */
package com.valvifen.wallet.account.request;

import java.math.BigInteger;
import java.security.SecureRandom;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.network.WalletRequest;
import com.garvotor.framework.MD5;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Utils;

public final class ChargeRequest {
    
    public static void requestCharge(BaseFragment fragment, String amount, String chargeType, ChargeListener listener) {
        fragment.showLoading();
        RequestParams params = new RequestParams();
        params.addParam("amount", amount);
        params.addParam("charge_type", chargeType);
        // The key is the MD5 of a fixed prefix plus 16 random bytes written as unsigned hex, up to
        // 32 digits because leading zeros are dropped. Only the RSA-encrypted form is sent. The
        // plain md5 stays with the handler, which uses it to decrypt the reply.
        byte[] seed = new byte[16];
        new SecureRandom().nextBytes(seed);
        String rawkey = "BalanceCharge" + new BigInteger(1, seed).toString(16);
        String md5 = MD5.getMD5(rawkey);
        String encryptKey =
                String.valueOf(Utils.rsaEncryptByPublic(md5,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCukiE/JWhC9086Ap3wXWB4PNwp\rFwPkSwngOyEsKehKRth1ptio3PKWEchmjBjUAcwHOgGUelxAIWqw+rpi76ZEYqSd\r6Kgb5EXEIlkrzL1p/AZtDSScfZFaP2SfbO0E1eaexgCPfeXO42uPmUjPi/MEXwiy\r9PAvIJUY7jAzGNKKZwIDAQAB"));
        params.addParam("encrypt_key", encryptKey);
        WalletRequest request = new WalletRequest(fragment);
        request.post("https://api.wallet.example/mpack/charge", params, new ChargeResponseHandler(fragment, md5, listener));
    }
}

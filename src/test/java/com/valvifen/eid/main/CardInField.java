/*
 * Shadows IsoDep but still runs its real constructor, then finds the EidCard behind the tag and
 * hands every transceive to it. A tag from no EidCard, a card taken out of the field and a closed
 * connection all end in the same IOException.
 */
package com.valvifen.eid.main;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.example.eidcard.EidCard;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** IsoDep over the stand-in card that made the tag: its real constructor, and transceive sent to the card. */
@Implements(IsoDep.class)
public class CardInField extends ShadowIsoDep {
    @RealObject
    private IsoDep realIsoDep;
    private EidCard card;

    @Implementation
    protected void __constructor__(Tag tag) {
        // Builds the real object's state as IsoDep itself would before the card is looked up.
        Shadow.invokeConstructor(IsoDep.class, realIsoDep, ClassParameter.from(Tag.class, tag));
        card = EidCard.of(tag);
    }

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        if (card == null || !card.inField() || !isConnected()) {
            throw new IOException("Tag was lost.");
        }
        return card.transceive(data);
    }
}

/*
 * Checks the payment helpers off a device. AlipayResult2 splits a result text into status, memo
 * and result. AlipayPayer shows a toast chosen from that text. The signature from SignUtil is
 * checked against the matching public key using the platform's own verifier.
 */
package com.dordero.android.client.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlipayPayerTest {

    @Test
    public void resultTextIsReadIntoStatusResultAndMemo() {
        // Each field sits in braces after its key and is read without the braces, so "{8000}"
        // gives "8000" and the quotes inside result are kept.
        AlipayResult2 waiting = new AlipayResult2("resultStatus={8000};memo={处理中};result={out_trade_no=\"S1\"}");
        waiting.parse();
        assertEquals("8000", waiting.getResultStatus());
        assertEquals("处理中", waiting.getMemo());
        assertEquals("out_trade_no=\"S1\"", waiting.getResult());

        // With no text to parse, no status is found and the getter returns null rather than
        // throwing.
        AlipayResult2 empty = new AlipayResult2("");
        empty.parse();
        assertNull(empty.getResultStatus());
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Status 8000 with an empty memo still gives the "being confirmed" toast, so the message
        // is chosen by the status.
        new AlipayPayer(activity, "").showResult("resultStatus={8000};memo={};result={}");
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signatureVerifiesWithThePublicKeyAndABadKeyGivesNull() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String order = "partner=\"p\"&subject=\"冰箱\"&total_fee=\"0.01\"";
        // The key is passed as Base64 of the private key's encoded form, which for an RSA key from
        // KeyPairGenerator is PKCS#8.
        String sign = SignUtil.sign(order, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));

        // Verifying with SHA1WithRSA over the UTF-8 bytes succeeds only if sign uses that same
        // algorithm and encoding.
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(order.getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
        // An empty key makes sign return null instead of throwing.
        assertNull(SignUtil.sign(order, ""));
    }
}

package com.valravia.hubble.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Describes the OAID SDK certificate for the log.
 */
public class CertUtils {

    /**
     * Subject, issuer and validity of a PEM certificate, or why it can't be read.
     */
    public static String getCertInfo(String pem) {
        if (TextUtils.isEmpty(pem)) {
            return "cert is empty";
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) factory.generateCertificate(
                    new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            return "subject=" + cert.getSubjectDN()
                    + "\nissuer=" + cert.getIssuerDN()
                    + "\nnotBefore=" + cert.getNotBefore()
                    + "\nnotAfter=" + cert.getNotAfter();
        } catch (Exception e) {
            return "cert parse error: " + e.getMessage();
        }
    }
}

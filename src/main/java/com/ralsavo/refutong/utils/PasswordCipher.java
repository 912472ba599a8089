/*
 * Encrypts a saved password with an AES key kept in AndroidKeyStore under a fixed alias; the key
 * is created the first time it is needed. encrypt returns base64 of the 12-byte IV followed by the
 * ciphertext and tag, and decrypt splits that layout back apart. Below API 23 encrypt returns null
 * and decrypt returns its input unchanged. decrypt also returns its input whenever decryption
 * fails, so values saved as plain text still read back.
 */
package com.ralsavo.refutong.utils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 本地保存的密码：用 AndroidKeyStore 中的 AES 密钥加密(AES/GCM)
 */
public class PasswordCipher {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String ALIAS = "refutong_password";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * The stored layout depends on this length: the first 12 bytes are always the IV.
     */
    private static final int IV_LENGTH = 12;

    //加密为 base64(iv + 密文)；不能加密时返回 null，即不保存
    public static String encrypt(String password) {
        if (password == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is passed in, so the keystore cipher generates a fresh random IV for each
            // call; it must be copied out for decryption.
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            // Example: a 6-byte UTF-8 password gives 6 + 16 tag bytes = 22, plus the IV makes 34
            // bytes, which is 48 base64 characters.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(cipher.getIV(), 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //解密；不是加密保存的值(旧版本存的明文、空值)原样返回
    public static String decrypt(String stored) {
        if (stored == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return stored;
        }
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Rebuilds the parameters from the first 12 bytes with a 128-bit tag, matching the
            // cipher's default tag length in encrypt.
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            // Plain text that isn't base64, input shorter than 12 bytes, and authentication
            // failures on a wrong or tampered value all end here and return the input unchanged.
            return stored;
        }
    }

    private static SecretKey key() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // An AndroidKeyStore must be loaded with null before aliases can be queried.
        keyStore.load(null);
        if (keyStore.containsAlias(ALIAS)) {
            return (SecretKey) keyStore.getKey(ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // The key is limited to GCM with no padding for encrypt and decrypt; this matches
        // TRANSFORMATION, or init would be rejected.
        generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}

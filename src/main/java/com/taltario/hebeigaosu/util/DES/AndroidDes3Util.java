/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using the key and
 * IV held in the constants below, and carries ciphertext as Base64 text. encode and decode each
 * rebuild the same key and cipher setup on every call, so decode reverses encode as long as both
 * constants stay the same.
 */
package com.taltario.hebeigaosu.util.DES;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class AndroidDes3Util {
    //密钥，DESede 要求至少24字节
    //key  在实际运用中应该放在映射文件中
    private static final String secretKey = "YOUR_DESEDE_SECRET_KEY_PLACEHOLDER";
    //向量,加强作用
    //iv   在实际运用中应该放在映射文件中
    private static final String iv = "54117687";
    /**
     * Latin-1 maps each char up to U+00FF to exactly one byte and back, so decode returns the text
     * encode was given when that text stays within this range.
     */
    private static final String encoding = "ISO-8859-1";

    /**
     * 用3DES加密
     */

    public static String encode(String plainText) throws Exception {

        //--创建DES密钥
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        // The key bytes use the platform default charset, while the plaintext bytes use the
        // encoding constant.
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        Key deskey = keyfactory.generateSecret(spec);

        //--使用DES加密算法的CBC模式，填充方式 为 PKCS5Padding
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

        //---向量iv
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        //Cipher.ENCRYPT_MODE 加密 的 模式码
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        // PKCS5 padding always adds 1 to 8 bytes, so 10 plaintext bytes become 16 bytes of
        // ciphertext and an empty string becomes one 8-byte block.
        byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
        //--base64编码
        return Base64.encodeToString(encryptData, Base64.DEFAULT);

    }
    /**
     * 用3DES解密
     */

    public static String decode(String encryptText) throws Exception {
        //--创建DES密钥
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        Key deskey = keyfactory.generateSecret(spec);

        //--使用DES加密算法的CBC模式，填充方式 为 PKCS5Padding
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

        //---向量iv
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        //Cipher.DECRYPT_MODE 解密 的 模式码
        cipher.init(Cipher.DECRYPT_MODE, deskey, ips);


        // Base64.decode accepts the line breaks that Base64.DEFAULT puts into encode's output; a
        // different key or IV, or truncated input, makes doFinal throw.
        byte[] decryptData = cipher.doFinal(Base64.decode(encryptText, Base64.DEFAULT));

        //decryptData 解密 的值

        return new String(decryptData, encoding);
    }


}

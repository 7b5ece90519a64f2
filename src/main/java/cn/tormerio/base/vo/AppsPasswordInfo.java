/*
 * Holds three string settings, seller account, partner and an encrypted private key, read as JSON
 * from the class-loader resource assets/projectinfo/doc/password.info. getInstance(Context) stores
 * the context statically, creates the single instance on first use and has startParse read the
 * resource, which needs that context already set. startParse records whether the resource exists
 * in AppConfig.hasPasswordInfo. getPrivate_key decrypts the stored key on each call with an RSA
 * key decoded from MainTools, and returns null on any failure.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.shell.base.codec.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsPasswordInfo {
    public Context context;
    private static AppsPasswordInfo instance = null;
    /**
     * Set by getInstance(Context) or setApplicationContext. startParse dereferences it, so it must
     * be non-null before the first parse.
     */
    private static Context applicationContext = null;
    public String sellerAccount;
    public String partner;
    public String private_key;
    /**
     * Becomes true only through parseJSON or setHasParsed. getInstance(Context) retries parsing
     * while it is false.
     */
    private boolean hasParsed = false;

    /**
     * Private: construction goes through getInstance(Context), which sets applicationContext
     * first.
     */
    private AppsPasswordInfo() {

        startParse();
    }

    /**
     * 获取theApplicationContext
     *
     * @return
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static AppsPasswordInfo getInstance() {
        // Returns null until getInstance(Context) or setInstance has run; this overload never
        // parses.
        return instance;
    }

    // 单一实例
    public static AppsPasswordInfo getInstance(Context theApplicationContext) {

        // The lock is held across create-then-parse, so concurrent first calls build only one
        // instance.
        synchronized ("AppsProjectInfo") {
            // 初始化theApplicationContext变量
            AppsPasswordInfo.applicationContext = theApplicationContext;

            if (instance == null) {
                instance = new AppsPasswordInfo();
            }
            // If the resource was missing, or parsing its text failed, hasParsed stays false and
            // every later call reads the resource again.
            if (!instance.hasParsed)
                instance.startParse();
        }
        return instance;
    }

    /**
     * 设置theApplicationContext
     *
     * @param applicationContext
     */
    public static void setApplicationContext(Context applicationContext) {
        AppsPasswordInfo.applicationContext = applicationContext;
    }

    /**
     * 单一实例
     *
     * @param instance
     */
    public static void setInstance(AppsPasswordInfo instance) {
        AppsPasswordInfo.instance = instance;
    }

    /**
     * 清除
     */
    public void clear() {
        // Clears only the static instance and keeps this object's fields. The next
        // getInstance(Context) builds and parses a new instance.
        if (instance != null)
            instance = null;
    }

    public String getPartner() {
        return partner;
    }

    public String getPrivate_key() {
        //RSA 解密需要的秘钥
        String decryptResult = null;
        try {
            // Throws NullPointerException when no private_key was parsed; the catch below turns
            // that into a null result.
            String sign = this.private_key.trim();

            // The decryption key is Base64-encoded PKCS#8 bytes taken from MainTools, not from the
            // JSON.
            byte[] inputByte = Base64Codec.decode(MainTools.mToCodeprivatekey.trim());
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(
                    inputByte);

            PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The ciphertext is Base64 text. With PKCS#1 padding, each block is decrypted on its
            // own and the results are concatenated.
            byte[] doFinal = Base64Codec.decode(sign);
            int inputLen = doFinal.length;
            int offLen = 0;// 偏移量
            int i = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 对数据分段解密
            while (inputLen - offLen > 0) {
                byte[] cache;
                // Input is taken in 128-byte blocks. For example, 256 bytes are read at offsets 0
                // and 128, and the loop stops when offLen reaches 256.
                if (inputLen - offLen > 128) {
                    cache = cipher.doFinal(doFinal, offLen, 128);
                } else {
                    cache = cipher.doFinal(doFinal, offLen, inputLen - offLen);
                }
                baos.write(cache, 0, cache.length);
                i++;
                // offLen is derived from the block count, not from the decrypted length, because
                // plaintext blocks are shorter than their ciphertext.
                offLen = 128 * i;
            }
            byte[] decryptedData = baos.toByteArray();
            baos.close();

            decryptResult = new String(decryptedData, "UTF-8");
        } catch (Exception e) {
            // 解密失败时返回null
            decryptResult = null;
        }
        return decryptResult;
    }

    public String getSellerAccount() {
        return sellerAccount;
    }

    /**
     * @return the hasParsed
     */
    public boolean isHasParsed() {
        return hasParsed;
    }

    /**
     * 解析JSON数据
     *
     * @param jsonString JSON字符串
     * @throws JSONException
     */
    public void parseJSON(String jsonString) throws JSONException {
        // 从jsonString创建JSON对象
        JSONObject jsonObject = new JSONObject(jsonString);

        // Each key is optional, and a missing key leaves its field unchanged. hasParsed is set
        // whenever the text is a JSON object, even one with none of these keys.
        if (jsonObject.has("private_key")) {
            this.private_key = jsonObject.getString("private_key");
        }
        if (jsonObject.has("partner")) {
            this.partner = jsonObject.getString("partner");
        }
        if (jsonObject.has("sellerAccount")) {
            this.sellerAccount = jsonObject.getString("sellerAccount");
        }
        hasParsed = true;
    }

    /**
     * @param hasParsed the hasParsed to set
     */
    public void setHasParsed(boolean hasParsed) {
        this.hasParsed = hasParsed;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPrivate_key(String oPrivate_key) {
        this.private_key = oPrivate_key;
    }

    public void setSellerAccount(String sellerAccount) {
        this.sellerAccount = sellerAccount;
    }

    protected void startParse() {
        // Read as a class-loader resource, so the assets/ prefix is part of the name.
        InputStream is = applicationContext.getClassLoader().getResourceAsStream("assets/projectinfo/doc/password.info");
        if (is == null) {
            AppConfig.hasPasswordInfo = false;
        } else {
            AppConfig.hasPasswordInfo = true;
            // Chunks of up to 1024 bytes are decoded one at a time with the default charset and
            // appended.
            byte[] buffer = new byte[1024];
            String jsonString = "";
            try {
                int len = -1;// 长度
                // 循环读取字节素组
                while ((len = is.read(buffer)) != -1) {
                    String str = new String(buffer, 0, len);
                    jsonString += str;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 读取失败时也解析已读取的内容
                try {
                    // A JSONException from empty or partial text is caught below and leaves
                    // hasParsed false, so the next getInstance(Context) tries again.
                    parseJSON(jsonString);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

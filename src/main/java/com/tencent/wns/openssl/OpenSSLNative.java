/*
 * Produces key material for an elliptic-curve key exchange: generatePubKeyPro makes a key pair,
 * keeps the private half in the instance and returns the public half, and generatePriKeyPro
 * combines a peer's public key with that kept private key into a shared secret. On SDK 14 and
 * above both steps use the Java EC and ECDH providers; below that they go to native methods in the
 * wns_en library, which the static initializer tries to load once and isLoaded retries. Calls must
 * come in that order on the same instance, since the shared step needs the private key left by the
 * public step.
 */
package com.tencent.wns.openssl;

import android.os.Build;

import com.tencent.base.os.Native;
import com.tencent.wns.debug.WnsLog;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

public class OpenSSLNative
{
    private static final String TAG = "OpenSSLNative";
    /**
     * Set to true only when the SDK is below 14; it selects the native path in both key methods
     * and in finalize.
     */
    private static boolean useOpenssl = false;
    /**
     * True only after a library loaded and native_init returned; on SDK 14 and above it stays
     * false.
     */
    private static volatile boolean loaded = false;
    /**
     * Private half of the latest Java key pair; replaced on every generatePubKeyPro call and read
     * by generatePriKeyPro.
     */
    private PrivateKey privateKey;
    private long pkey;

    private static void loadNativeLib()
    {
        try
        {
            // API 14 以下使用 c openssl
            if (Build.VERSION.SDK_INT >= 14)
            {
                WnsLog.d(TAG, "use java EC Algorithm. Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                return;
            }

            useOpenssl = true;
            // If this fails a 64-bit load is tried where Native says so; either way native_init
            // runs next, and if no library got loaded that call throws UnsatisfiedLinkError, which
            // the catch turns into loaded = false.
            boolean bLoadResult = Native.prepareLibForBuildAndLoad("wns_en", "wnslib");
            if (!bLoadResult)
            {
                String cpuAbi = Build.CPU_ABI;
                if (Native.needTryToLoad64bitSo())
                {
                    try
                    {
                        System.loadLibrary("wns_en");
                        WnsLog.d(TAG, "try to load 64 bit wns_en so succ.");
                    } catch (UnsatisfiedLinkError e)
                    {
                        WnsLog.e(TAG, "try to load 64 bit wns_en so fail,plz check proj/libs/" + cpuAbi + "/libwns_en.so file exist or not."+ e);
                    }
                }
            } else {
                WnsLog.d(TAG, "try to 32 bit wns_en succ.");
            }
            native_init();
            loaded = true;

        } catch (Throwable e)
        {
            WnsLog.e(TAG, "load wns_en failed", e);
            loaded = false;
        }
    }

    static
    {
        loadNativeLib();
    }
    public static boolean isLoaded()
    {
        // 允许重试
        if (!loaded) {
            // On SDK 14 and above loadNativeLib returns early every time, so this keeps reporting
            // false.
            loadNativeLib();
        }
        return loaded;
    }

    @Override
    public void finalize()
    {
        WnsLog.d(TAG, "finalize");
        if (useOpenssl) 
        {
            release();
        }
    }

    public static native void native_init();
    private native void release();
    private native byte[] generatePubKey(String second);
    private native byte[] generatePriKey(byte[] cpubkey, String second);
    
    /** 
     * 生成公钥,低版本使用 openssl,否则使用 java EC 算法
     */  
    public byte[] generatePubKeyPro(String deviceFingerprint)
    {
    	byte[] pubKey = null;
    	if(useOpenssl)
    	{
    		if (isLoaded())
    		{
    			pubKey = generatePubKey(deviceFingerprint);
    		}
    	} else
    	{
            try
            {
                // A 256-bit EC key; getEncoded returns the X.509 form, the same format
                // generatePriKeyPro parses from the peer. The fingerprint argument is used only on
                // the native path.
                KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC");
                keyGen.initialize(256, new SecureRandom());
                KeyPair keyPair = keyGen.generateKeyPair();
                privateKey = keyPair.getPrivate(); 
                PublicKey curPublicKey = keyPair.getPublic();
                pubKey = curPublicKey.getEncoded();
            } catch (NoSuchAlgorithmException ex)
            {
                WnsLog.e(TAG, "generatePubKeyPro, NoSuchAlgorithmException", ex);
            }  catch (Exception e)
            {
    			WnsLog.e(TAG, "generatePriKeyPro, Exception", e);
            } 
    	}
    	WnsLog.d(TAG, "get pubKey, size = " + (pubKey==null?0:pubKey.length));
    	return pubKey;
    }
    
    /** 
     * 生成共享密钥,低版本使用 openssl,否则使用 java ECDH 算法
     */  
    public byte[] generatePriKeyPro(byte[] cpubkey, String deviceFingerprint)
    {
    	byte[] sharedKey = null;
    	if(useOpenssl)
    	{
    		 if (isLoaded())
    		 {
    			 sharedKey = generatePriKey(cpubkey, deviceFingerprint);
    		 }
    	}else
    	{
            try
            {
                KeyFactory senderKeyFactory = KeyFactory.getInstance("EC");
                // cpubkey must be an X.509-encoded EC public key like the one generatePubKeyPro
                // returns; anything else fails in generatePublic and null is returned.
                X509EncodedKeySpec x509ks = new X509EncodedKeySpec(cpubkey);
                PublicKey senderPublicKey = senderKeyFactory.generatePublic(x509ks);
                KeyAgreement senderKeyAgreement = KeyAgreement
                        .getInstance("ECDH");
                // If generatePubKeyPro has not run on this instance, privateKey is null, the call
                // fails and the catches below log it and leave the result null.
                senderKeyAgreement.init(privateKey); //privateKey 需持久化
                senderKeyAgreement.doPhase(senderPublicKey, true); // 生成共享秘密密钥
                SecretKey sdesKey = senderKeyAgreement.generateSecret("DES"); // DES密钥
                sharedKey = sdesKey.getEncoded();
            } catch (InvalidKeySpecException ex)
            {
            	WnsLog.e(TAG, "generatePriKeyPro, InvalidKeySpecException", ex);
			} catch (InvalidKeyException ex)
            {
            	WnsLog.e(TAG, "generatePriKeyPro, InvalidKeyException", ex);
			} catch (NoSuchAlgorithmException ex)
            {
            	WnsLog.e(TAG, "generatePriKeyPro, NoSuchAlgorithmException", ex);
			} catch (Exception e) 
			{
				WnsLog.e(TAG, "generatePriKeyPro, Exception", e);
			}
    	}
    	WnsLog.d(TAG, "get sharedKey, size = " + (sharedKey==null?0:sharedKey.length));
    	return sharedKey;
    }
}

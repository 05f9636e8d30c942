/*
 * Turns a URL into a filename-safe string by hashing its bytes with MD5 and writing the absolute
 * value of the digest as a base-36 number, through a lazily created shared instance.
 */
package com.zalsaro.common.wrapper;

import com.zalsaro.util.MyLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * 使用MD5生成文件名,防止出现特殊字符
 *
 */
public class Md5FileNameGenerator{

    /**
     * volatile, so a thread that reads a non-null instance also sees it fully constructed.
     */
    private static volatile Md5FileNameGenerator instance;

    private Md5FileNameGenerator() {
    }

    public static Md5FileNameGenerator getInstance() {
        if (instance == null) {
            synchronized (Md5FileNameGenerator.class) {
                instance = new Md5FileNameGenerator();
            }
        }
        return instance;
    }

    /**
     * MD5摘要
     *
     * @param source 源字节数组
     * @return 摘要字节数组
     */
    private byte[] md5Digest(byte[] source) {
        // Stays null when the platform has no MD5 provider; the exception is only logged.
        byte[] digest = null;
        try {
            MessageDigest algorithmInstance = MessageDigest.getInstance("MD5");
            algorithmInstance.update(source);
            digest = algorithmInstance.digest();
        } catch (NoSuchAlgorithmException e) {
            MyLog.logInfo(Md5FileNameGenerator.class.getSimpleName(), e.getMessage());
        }
        return digest;
    }

    /**
     * 根据一串url地址生成相应的文件名字
     *
     * @param url 图片url地址
     *
     * @return 文件名
     */
    public String generateFileName(String url) {
        // getBytes uses the platform default charset, so identical names are only produced under
        // the same charset.
        byte md5Digest[] = md5Digest(url.getBytes());
        // The 16 digest bytes are read as a signed number; abs keeps a minus sign out of the name,
        // and leading zeros drop out, so names vary in length.
        BigInteger bigInt = new BigInteger(md5Digest);
        String bigIntString = bigInt.abs().toString(36);//采用三十六进制对应的字符数好一些:a-z,0-9
        return bigIntString;
    }
}

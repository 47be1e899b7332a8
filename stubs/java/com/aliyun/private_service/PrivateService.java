// Stand-in for Aliyun player SDK's PrivateService: keeps the path of the encryption file it is given.
package com.aliyun.private_service;

import android.content.Context;

public class PrivateService {
    private static String sEncryptedFilePath;

    /**
     * Only records the path; the SDK reads the file to play its encrypted media.
     */
    public static void initService(Context context, String encryptedFilePath) {
        sEncryptedFilePath = encryptedFilePath;
    }
}

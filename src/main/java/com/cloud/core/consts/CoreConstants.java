/*
 * String names for the app root folder and its cache, image, download and apk subfolders, plus
 * names for video and voice caches, a video download folder and an encrypted data file.
 */
package com.cloud.core.consts;

public class CoreConstants {
    public static final String APP_ROOT = "rmyx.core";                         // app根目录
    public static final String CACHE_PATH = "cache";                           // 缓存文件根目录
    public static final String IMAGE_PATH = "image";                           // 缓存图片目录
    public static final String DOWNLOAD_PATH = "download";                     // 文件下载目录

    public static final String APK_DOWNLOAD_DIR = "apk";

    public static final String ALI_VIDEO_CACHE = "save_video_cache";
    public static final String ALI_VIDEO_DOWNLOAD_DIR = "video";
    public static final String ALI_VOICE_CACHE = "save_voice_cache";
    public static final String ALI_ENCRYPT_NAME = "encryptedApp.dat";
}

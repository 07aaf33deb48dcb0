/*
 * Plain Serializable holder for an app update's code, name, download path, file name and size;
 * nothing here parses it.
 */
package com.quaroria.dsp.android.entity;

public class Version extends BaseEntity {
    /**
     * 版本号
     */
    public int versionCode;

    /**
     * 版本名称
     */
    public String versionName;

    /**
     * apk下载地址
     */
    public String downloadPath;
    /**
     * 文件名
     */
    public String fileName;
    /**
     * 文件大小
     */
    public int fileSize;
}

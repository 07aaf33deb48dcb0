/*
 * Gives the view layer the new version's name and download URL.
 */
package com.quaroria.dsp.android.model.main.clientinfo;

/**
 *
 * @ClassName: VersionSource
 * @Description: TODO(版本更新后，提供给view层更新UI的数据)
 *
 */
public interface VersionSource {
    String getVersionName();
    String getVersionUrl();
}

// Stand-in for Huawei AppGallery update SDK's ApkUpgradeInfo (AppGallery is not rebuilt): an update the store offers.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    public int versionCode_;
    public String releaseDate_;
}

/*
 * Holds one app-listing record as plain strings. The constructor takes eight values in the same
 * order that DatabaseAdapter reads the AppMaster columns, and TTID is filled only through its
 * setter. Each getter and setter reads or writes a field directly, with no checks.
 */
package com.lanritor.hd.analogclock;

public class AppDataBeans {
    /**
     * The fields have package access, so classes in this package can read or write them without
     * the accessors.
     */
    String AMID, DAID, PackageName, AppName, IconPath, FullScreenPath, Category, Status,TTID;

    /**
     * TTID is not a parameter, so it stays null until setTTID is called.
     */
    public AppDataBeans(String AMID, String DAID, String PackageName, String AppName, String IconPath, String FullScreenPath, String Category, String Status) {
        this.AMID=AMID;
        this.DAID=DAID;
        this.PackageName=PackageName;
        this.AppName=AppName;
        this.IconPath=IconPath;
        this.FullScreenPath=FullScreenPath;
        this.Category=Category;
        this.Status=Status;
    }

    public String getAMID() {
        return AMID;
    }

    public void setAMID(String AMID) {
        this.AMID = AMID;
    }

    public String getDAID() {
        return DAID;
    }

    public void setDAID(String DAID) {
        this.DAID = DAID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getFullScreenPath() {
        return FullScreenPath;
    }

    public void setFullScreenPath(String fullScreenPath) {
        FullScreenPath = fullScreenPath;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTTID() {
        return TTID;
    }

    /**
     * This is the only way TTID is filled.
     */
    public void setTTID(String TTID) {
        this.TTID = TTID;
    }
}

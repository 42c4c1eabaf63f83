/*
 * Holds what one receiver reports about itself: its device and serial identifiers, its product
 * version, and whether its firmware is an alpha or beta build, along with that build's version.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class ReceiverInfo {
    private String mDeviceID;
    private String mSerialID;
    private VersionInfo mProductVersion;
    private boolean mIsAlphaBetaFirmware;
    private VersionInfo mAlphaBetaVersion;

    /**
     * Stores every argument as given and does not check that the alpha-beta version matches the
     * flag.
     */
    public ReceiverInfo(String p_deviceID
            , String p_serialID
            , VersionInfo p_productVersion
            , boolean p_isAlphaBetaFirmware
            , VersionInfo p_alphaBetaVersion)
    {
        mDeviceID = p_deviceID;
        mSerialID = p_serialID;
        mProductVersion = p_productVersion;
        mIsAlphaBetaFirmware = p_isAlphaBetaFirmware;
        mAlphaBetaVersion = p_alphaBetaVersion;
    }

    public String deviceID() { return mDeviceID; }
    public String serialID() { return mSerialID; }
    public VersionInfo productVersion() { return mProductVersion; }
    public boolean isAlphaBetaFirmware() { return mIsAlphaBetaFirmware; }
    public VersionInfo alphaBetaVersion() { return mAlphaBetaVersion; }
}

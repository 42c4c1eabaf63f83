package com.welvavex.mcs.gnssdirect.internal;

public class InstallOptionRequest
{

    /** The id associated with the Option Key */
    private final String mOptionKey;

    /**
     * Creates a new InstallOptionRequest with the provided option key
     * @param optionKey The id associated with the Option Key
     */
    public InstallOptionRequest(String optionKey) {
        // No null check is made, so optionKey() may return null.
        mOptionKey = optionKey;
    }

    /**
     * The associated Id of an Option Key at the target source
     * @return A string id associated with an Option Key
     */
    public String optionKey() { return mOptionKey; }
}

/*
 * Writes and reads internet correction-source settings. Every payload starts with a server type id
 * byte and a source base id byte, and the server type then decides which fields follow. NTRIP adds
 * the URI string and then the NTRIP settings handled by the held SettingsNTRIPConverter, DIRECT
 * adds only the URI, and other types add nothing. convert walks the same layout in the same order,
 * so the two switches must stay in step.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import android.net.Uri;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.SettingsNTRIP;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.enums.SourceBaseType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;

class RTCSettingsInternetConverter implements PacketFramer.PayloadBuilder<RTCSettingsInternet> {

    private final SettingsNTRIPConverter mSettingsNTRIPConverter;

    /**
     * This package-private constructor lets a different NTRIP converter be supplied; the public
     * constructor below creates its own.
     */
    RTCSettingsInternetConverter(
            SettingsNTRIPConverter settingsNTRIPConverter) {
        mSettingsNTRIPConverter = settingsNTRIPConverter;
    }

    public RTCSettingsInternetConverter() {
        this(new SettingsNTRIPConverter());
    }

    @Override
    public void build(ByteBuffer payload, RTCSettingsInternet rtcSettingsInternet) {

        if(payload == null)
        {
            throw new IllegalArgumentException("ByteBuffer cannot be null when building RTCSettingsInternet packet");
        }

        FrameAccessor.putByte(payload, (byte)rtcSettingsInternet.serverType().internetServerTypeId());
        FrameAccessor.putByte(payload, (byte)rtcSettingsInternet.sourceBaseType().sourceBaseId());

        // A server type handled here but not in convert, or the reverse, would leave the reader
        // out of step with the bytes that follow this section.
        switch(rtcSettingsInternet.serverType()) {
            case NTRIP:
                FrameAccessor.putString(payload, rtcSettingsInternet.uri().toString());
                mSettingsNTRIPConverter.build(payload, rtcSettingsInternet.ntripSettings());
                break;
            case DIRECT:
                FrameAccessor.putString(payload, rtcSettingsInternet.uri().toString());
                break;
        }
    }

    public RTCSettingsInternet convert(ByteBuffer payload) {

        InternetServerType serverType = InternetServerType.fromInternetServerTypeId(FrameAccessor.getByte(payload));
        SourceBaseType sourceBaseType = SourceBaseType.fromSourceBaseTypeId(FrameAccessor.getByte(payload));
        RTCSettingsInternet internetSettings;

        switch(serverType) {
            case NTRIP:
                // The NTRIP settings come directly after the URI, so the URI has to be read first.
                Uri uri = Uri.parse(FrameAccessor.getString(payload));
                SettingsNTRIP ntripSettings = mSettingsNTRIPConverter.convert(payload);

                internetSettings = new RTCSettingsInternet(sourceBaseType, uri, ntripSettings);
                break;
            case DIRECT:
                // uri was declared in the NTRIP case; switch cases share one scope, so it is
                // visible here, and it is assigned before use.
                uri = Uri.parse(FrameAccessor.getString(payload));
                internetSettings = new RTCSettingsInternet(serverType, sourceBaseType, uri);
                break;
            default:
                // For other server types only the type is kept; the source base id byte has
                // already been consumed.
                internetSettings = new RTCSettingsInternet(serverType);
        }

        return internetSettings;
    }
}

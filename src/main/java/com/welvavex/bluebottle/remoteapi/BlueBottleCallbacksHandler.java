/*
 * Receives callback messages as serialized protocol buffer bytes over Binder and turns each one
 * into a call on a listener interface. The inherited Binder stub hands the raw bytes to
 * onBlueBottleCallBackReceived, which parses them into a CallBackMessage and switches on its
 * method id. When the matching sub-message is present, its fields are unpacked into typed listener
 * arguments. Positions are converted to degrees and satellite lists are copied before delivery,
 * and the caller always gets null back.
 */
package com.welvavex.bluebottle.remoteapi;

import android.os.RemoteException;

import com.google.protobuf.InvalidProtocolBufferException;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.BlueBottlePosition;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.BytesTransferred;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.CallBackMessage;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.MountPointRecord;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnLicenseCheckComplete;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnRegistrationStatusChanged;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnRtkConnectionStatusReceived;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnSensorPropertiesReceived;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.RegistrationStatus;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.SatelliteData;

import java.util.ArrayList;
import java.util.List;

public class BlueBottleCallbacksHandler extends IBlueBottleCallback.Stub {
	/**
	 * Set once in the constructor; when it is null, every incoming message is ignored without
	 * being parsed.
	 */
	private IBlueBottleCallBackListener bbCallBackListener;

	public BlueBottleCallbacksHandler(IBlueBottleCallBackListener listener) {
		bbCallBackListener = listener;
	}

	/**
	 * Interface to be implemented by the user to get the callbacks
	 */
	public interface IBlueBottleCallBackListener {
		public void onLicenseExpired();

		public void onUsbTransferFailure();

		public void onUsbBufferOverFlow();

		public void onUsbDataOutOfSync();

		public void onUsbLowSpeed();

		public void onLBandCNoUpdate(float cno, int beam, int totalViterbiSyms,
				int badViterbiSyms, float azimuth, float elevation);

		public void onTimeLimitReached(double utc);

		/**
		 * Both positions arrive with latitude and longitude already converted to degrees, and
		 * rtkPos may be null.
		 */
		public void onLocationReceived(BlueBottlePosition bbPos,
				BlueBottlePosition rtkPos);
		
		/**
		 * The list is a separate ArrayList the implementation may change, and it is never empty
		 * when this is called.
		 */
		public void onSatelliteDataReceived(List<SatelliteData> satelliteData,
				boolean isIonoValid, boolean isUTCValid);

		/**
		 * The list is passed uncopied from the parsed message, unlike satellite data, and it may
		 * be empty.
		 */
		public void onMountPointTableDownloaded(List<MountPointRecord> mountPointList);

		public void onUSBDetached();
		public void onLicenseCheckComplete(long licenseValidFromTimeMs,
				long licenseValidTillTimeMs);

		public void bytesTransferred(long gnssBytesTransferred,
				long mssBytesTransferred, int numFreeBufs, int gnssTagJumps,
				int mssTagJumps);

		public void onRTKStatusReceived(String status, long cmrxBytes);

		public void onRegistrationStatus(RegistrationStatus registrationStatus);

		public void onLowBattery();
		
		public void onBlueBottleSensorPropertiesReceived(OnSensorPropertiesReceived sensorProperties);

	}

	/**
	 * Parses a received callback message and dispatches it to the listener.
	 */
	public byte[] onBlueBottleCallBackReceived(byte[] callBackData)
			throws RemoteException {

		// A null payload or a missing listener skips parsing entirely and still returns null.
		if (null != bbCallBackListener && null != callBackData) {

			CallBackMessage.Builder callBackMessage = CallBackMessage
					.newBuilder();
			try {
				// Malformed bytes throw here, before any listener call, so a bad message never
				// causes a partial dispatch.
				callBackMessage.mergeFrom(callBackData);

				// Dispatch on the callback method id
				switch (callBackMessage.getCallBackMethodID()) {
				// Each case calls the listener only when the sub-message for its id is present. An
				// id whose payload is missing, or an id with no case, produces no callback.
				case CALLBACK_ON_SENSOR_PROPERTIES_RECEIVED:
					if (callBackMessage.hasOnSensorPropertiesReceived())
						bbCallBackListener
								.onBlueBottleSensorPropertiesReceived(callBackMessage
										.getOnSensorPropertiesReceived());
					break;
				case CALLBACK_ON_USB_TRANSFER_FAILURE:
					if (callBackMessage.hasOnUsbTransferFailure())
						bbCallBackListener.onUsbTransferFailure();
					break;
				case CALLBACK_ON_USB_BUFFER_OVERFLOW:
					if (callBackMessage.hasOnUsbBufferOverFlow())
						bbCallBackListener.onUsbBufferOverFlow();
					break;
				case CALLBACK_ON_LBAND_CNO_UPDATE:
					// The update is read again for each argument, passed in the order cno, beam,
					// total and bad Viterbi symbols, azimuth, elevation.
					if (callBackMessage.hasOnLBandCNoUpdate())
						bbCallBackListener.onLBandCNoUpdate(callBackMessage
								.getOnLBandCNoUpdate().getCno(), callBackMessage
								.getOnLBandCNoUpdate().getBeam(),
								callBackMessage.getOnLBandCNoUpdate()
										.getTotalViterbiSyms(), callBackMessage
										.getOnLBandCNoUpdate()
										.getBadViterbiSyms(), callBackMessage
										.getOnLBandCNoUpdate().getAzimuth(),
								callBackMessage.getOnLBandCNoUpdate()
										.getElevation());
					break;
				case CALLBACK_ON_TIME_LIMIT_REACHED:
					if (callBackMessage.hasOnTimeLimitReached())
						bbCallBackListener.onTimeLimitReached(callBackMessage
								.getOnTimeLimitReached().getUtc());
					break;
				case CALLBACK_ON_LOCATION_RECEIVED:
					if (callBackMessage.hasOnLocationReceived()) {
						// Entry 0 is passed as bbPos and entry 1 as rtkPos, which is null when the
						// list holds one entry. An empty position list produces no callback.
						if (callBackMessage.getOnLocationReceived()
								.getBluebottlePositionCount() != 0) {
							// Positions arrive in radians; convert to degrees
							BlueBottlePosition.Builder bbPos = callBackMessage
									.getOnLocationReceived()
									.getBluebottlePosition(0).toBuilder();
							if (null != bbPos) {
								// Example: a latitude of 0.5 radians becomes about 28.648 degrees.
								// Every other field is copied unchanged by toBuilder.
								bbPos.setLat(Math.toDegrees(bbPos.getLat()));
								bbPos.setLon(Math.toDegrees(bbPos.getLon()));
							}
							// With a count of 1 this is null. With 2 or more, entry 1 is converted
							// like entry 0 and any further entries are dropped.
							BlueBottlePosition.Builder rtkPos = callBackMessage
									.getOnLocationReceived().getBluebottlePositionCount() < 2 ? null
									: callBackMessage.getOnLocationReceived()
									.getBluebottlePosition(1).toBuilder();
							if (null != rtkPos) {
								rtkPos.setLat(Math.toDegrees(rtkPos.getLat()));
								rtkPos.setLon(Math.toDegrees(rtkPos.getLon()));
							}
							// The builders are rebuilt into messages, so the listener receives the
							// converted degrees, not the received radians.
							bbCallBackListener.onLocationReceived(
									bbPos.build(), null != rtkPos ? rtkPos.build() : null);
						}
					}
					break;
				case CALLBACK_ON_SATELLITE_DATA_RECEIVED:
					if (callBackMessage.hasOnSatelliteDataReceived()) {
						if (callBackMessage.getOnSatelliteDataReceived()
								.getSatelliteDataCount() != 0) {
							List<SatelliteData> bbSatDataList = callBackMessage
									.getOnSatelliteDataReceived()
									.getSatelliteDataList();
							// The copy gives the listener a list it can change without touching
							// the parsed message.
							List<SatelliteData> mutableSatList = new ArrayList<BlueBottleCallBack.SatelliteData>();
							mutableSatList.addAll(bbSatDataList);
							// An empty satellite list produces no callback, even when the validity
							// flags are set.
							bbCallBackListener.onSatelliteDataReceived(
									mutableSatList, callBackMessage
											.getOnSatelliteDataReceived()
											.getIsIonoValid(), callBackMessage
											.getOnSatelliteDataReceived()
											.getIsUTCValid());
						}
					}
					break;
				case CALLBACK_ON_MOUNT_POINT_TABLE_DOWNLOADED:
					{
						// Unlike satellite data, an empty mount point list is still delivered.
						if (callBackMessage.hasOnMountPointTableDownloaded()) 
						{
							List<MountPointRecord> mountPointList=callBackMessage.getOnMountPointTableDownloaded().getMountPointRecordList();
							bbCallBackListener.onMountPointTableDownloaded(mountPointList);
						}		
						break;
					}
				case CALLBACK_ON_USB_DETACHED:
					if (callBackMessage.hasOnUSBDetached())
						bbCallBackListener.onUSBDetached();
					break;
				case CALLBACK_ON_LICENSE_CHECK_COMPLETE:
				{
					if(callBackMessage.hasOnLicenseCheckComplete()){
						OnLicenseCheckComplete licenseCheckcomplete=callBackMessage.getOnLicenseCheckComplete();
						// Both times are passed on exactly as received, with no conversion
						// applied.
						bbCallBackListener.onLicenseCheckComplete(licenseCheckcomplete.getLicenseValidFromTimeMs(),
								licenseCheckcomplete.getLicenseValidTillTimeMs());						
					}
					break;
				}
				case CALLBACK_BYTES_TRANSFERRED:
				{
					if(callBackMessage.hasBytesTransferred()){
						BytesTransferred bytesTransferred=callBackMessage.getBytesTransferred();
						bbCallBackListener.bytesTransferred(bytesTransferred.getGnssBytesTransferred(),
								bytesTransferred.getMssBytesTransferred(),
								bytesTransferred.getNumFreeBufs(),
								bytesTransferred.getGnssTagJumps(),
								bytesTransferred.getMssTagJumps());
					}
					break;
				}
				case CALLBACK_ON_RTK_CONNECTION_STATUS_RECEIVED:
					if(callBackMessage.hasOnRtkConnectionStatusReceived()){
						OnRtkConnectionStatusReceived rtkStatusReceived=callBackMessage.getOnRtkConnectionStatusReceived();
						bbCallBackListener.onRTKStatusReceived(rtkStatusReceived.getStatus(),rtkStatusReceived.getCmrxBytes());
					}
					break;
				case CALLBACK_ON_USB_DATA_OUT_OF_SYNC:
					if(callBackMessage.hasOnUsbDataOutOfSync())
						bbCallBackListener.onUsbDataOutOfSync();
					break;
				case CALLBACK_ON_USB_LOW_SPEED:
					if(callBackMessage.hasOnUsbLowSpeed())
						bbCallBackListener.onUsbLowSpeed();
					break;
				case CALLBACK_ON_LOW_BATTERY:
					if(callBackMessage.hasOnLowBattery())
						bbCallBackListener.onLowBattery();
					break;
				case CALLBACK_ON_REGISTRATION_STATUS_CHANGED:
					if(callBackMessage.hasOnRegistrationStatusChanged()){
						OnRegistrationStatusChanged registrationStatusChanged=callBackMessage.getOnRegistrationStatusChanged();
						bbCallBackListener.onRegistrationStatus(registrationStatusChanged.getRegistrationStatus());
					}
					break;
				case CALLBACK_ON_LICENSE_EXPIRED:
					if(callBackMessage.hasOnLicenseExpired())
						bbCallBackListener.onLicenseExpired();
					
					break;

				}

			} catch (InvalidProtocolBufferException e) {
				// Parse errors are only printed, so the caller still gets the normal null reply
				// rather than an exception.
				e.printStackTrace();
			}
		}
		// Every path ends here. The stub writes this null into the reply as a null byte array.
		return null;
	}
}

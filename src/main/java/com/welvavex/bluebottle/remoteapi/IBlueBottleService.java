/*
 * Defines the Binder contract for the BlueBottle service: one call sends request bytes and returns
 * reply bytes, and one registers a callback binder with an ApplicationId. Stub is the receiving
 * side, which unpacks each transaction code and calls the abstract methods. Proxy is the sending
 * side, which packs the same arguments in the same order. Stub and Proxy must agree on the
 * descriptor, the transaction codes and the parcel layout, or calls are refused or misread.
 */
package com.welvavex.bluebottle.remoteapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The BlueBottle service's Binder interface: service methods go in and come back as protocol
 * buffer bytes, and a client registers the callback that the service calls.
 */
public interface IBlueBottleService extends IInterface {
	public static abstract class Stub extends Binder implements
			IBlueBottleService {
		private static final String DESCRIPTOR = "com.welvavex.bluebottle.remoteapi.IBlueBottleService";
		/**
		 * Both sides use these constants, so any change to a code affects Stub and Proxy together.
		 */
		static final int TRANSACTION_BluebottleServiceFunction = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);

		public Stub() {
			// attachInterface lets queryLocalInterface find this object, so callers in the same
			// process skip parceling.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IBlueBottleService interface, generating a proxy if
		 * needed.
		 */
		public static IBlueBottleService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A local match is returned as it is; a remote binder gets a Proxy that parcels every
			// call.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IBlueBottleService))) {
				return ((IBlueBottleService) iin);
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers with the descriptor so a caller can check which interface this binder
			// serves.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_BluebottleServiceFunction: {
				// enforceInterface checks the token that the Proxy wrote first with
				// writeInterfaceToken, and throws if it differs.
				data.enforceInterface(DESCRIPTOR);
				byte[] _arg0 = data.createByteArray();
				byte[] _result = this.BluebottleServiceFunction(_arg0);
				// writeNoException comes before the result because the Proxy calls readException
				// before it reads the bytes.
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPTOR);
				// A null ApplicationId is written as a 0 marker, a present one as 1 and its fields.
				ApplicationId _arg0 = null;
				if (0 != data.readInt()) {
					_arg0 = ApplicationId.CREATOR.createFromParcel(data);
				}
				// A null binder yields a null callback, because asInterface returns null for null.
				IBlueBottleCallback _arg1 = IBlueBottleCallback.Stub.asInterface(data.readStrongBinder());
				this.registerCallback(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBlueBottleService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public byte[] BluebottleServiceFunction(byte[] serviceMethod)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				byte[] _result;
				// The finally block recycles both parcels even when transact or readException
				// throws.
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(serviceMethod);
					mRemote.transact(Stub.TRANSACTION_BluebottleServiceFunction,
							_data, _reply, 0);
					// readException rethrows an exception that the service reported in the reply.
					_reply.readException();
					_result = _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void registerCallback(ApplicationId applicationId,
					IBlueBottleCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (applicationId != null) {
						_data.writeInt(1);
						applicationId.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// A null callback goes out as a null binder, which the Stub turns back into
					// null.
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_registerCallback, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	public byte[] BluebottleServiceFunction(byte[] serviceMethod)
			throws RemoteException;

	public void registerCallback(ApplicationId applicationId,
			IBlueBottleCallback callback) throws RemoteException;
}

/*
 * Binder interface that delivers one callback as a byte array and returns a byte array. Stub is
 * the receiving side: onTransact checks the interface token, unpacks the bytes, calls
 * onBlueBottleCallBackReceived and writes the result. Proxy is the sending side and packs the same
 * layout into a Parcel. asInterface chooses between a local object and a Proxy.
 */
package com.welvavex.bluebottle.remoteapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBlueBottleCallback extends IInterface {
	public static abstract class Stub extends Binder implements
			IBlueBottleCallback {
		private static final String DESCRIPTOR = "com.welvavex.bluebottle.remoteapi.IBlueBottleCallback";
		/**
		 * This is the only transaction code, and Proxy and onTransact must agree on it.
		 */
		static final int TRANSACTION_onBlueBottleCallBackReceived = (IBinder.FIRST_CALL_TRANSACTION + 0);

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.welvavex.bluebottle.remoteapi.IBlueBottleCallback
		 * interface, generating a proxy if needed.
		 */
		public static IBlueBottleCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// Within the same process the stub itself is returned, so calls skip Parcel
			// marshalling altogether.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IBlueBottleCallback))) {
				return ((IBlueBottleCallback) iin);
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
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onBlueBottleCallBackReceived: {
				// Rejects a transaction whose token differs from DESCRIPTOR, which Proxy writes
				// with writeInterfaceToken.
				data.enforceInterface(DESCRIPTOR);
				byte[] _arg0;
				_arg0 = data.createByteArray();
				byte[] _result = this.onBlueBottleCallBackReceived(_arg0);
				// The no-exception marker must come before the result so that readException in
				// Proxy passes before createByteArray reads the bytes.
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBlueBottleCallback {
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

			public byte[] onBlueBottleCallBackReceived(byte[] callBackData)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				byte[] _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(callBackData);
					mRemote.transact(
							Stub.TRANSACTION_onBlueBottleCallBackReceived,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}

	public byte[] onBlueBottleCallBackReceived(byte[] callBackData)
			throws RemoteException;
}

/*
 * Parcelable holding a package name and a process id so they can cross a Binder boundary.
 * writeToParcel and readFromParcel use the same order, string then int. CREATOR rebuilds instances
 * through the private Parcel constructor. Changing one order without the other puts data into the
 * wrong fields.
 */
package com.welvavex.bluebottle.remoteapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class that holds process id and packagename of the consuming application
 * 
 */
public class ApplicationId implements Parcelable {
	public String packageName = null;
	public int processId = -1;

	private ApplicationId(Parcel in) {
		readFromParcel(in);
	}

	public ApplicationId(String stPackageName, int iProcessId) {

		this.processId = iProcessId;
		this.packageName = stPackageName;
	}

	/**
	 * Returning 0 means the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(packageName);
		dest.writeInt(processId);
	}

	public void readFromParcel(Parcel in) {
		packageName = in.readString();
		processId = in.readInt();
	}

	public static final Parcelable.Creator<ApplicationId> CREATOR = new Parcelable.Creator<ApplicationId>() {
		public ApplicationId createFromParcel(Parcel in) {
			return new ApplicationId(in);
		}

		public ApplicationId[] newArray(int size) {
			return new ApplicationId[size];
		}
	};
}

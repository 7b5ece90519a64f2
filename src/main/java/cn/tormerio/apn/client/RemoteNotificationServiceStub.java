/*
 * Server side of a hand-written Binder for RemoteNotificationService. Subclasses implement the
 * four interface methods, and onTransact maps each incoming transaction code to one of them and
 * writes the reply into the Parcel.
 */
package cn.tormerio.apn.client;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class RemoteNotificationServiceStub extends Binder implements
		RemoteNotificationService {

	public RemoteNotificationServiceStub() {
		// Registering under the descriptor lets queryLocalInterface return this object to
		// in-process callers, and enforceInterface below checks callers against the same string.
		attachInterface(this, "cn.tormerio.apn.client.RemoteNotificationService");
	}

	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {

		boolean result = true;
		switch (code) {
		// Answers with the descriptor, which is how a proxy confirms it reached the expected
		// interface.
		case INTERFACE_TRANSACTION: {
			reply.writeString("cn.tormerio.apn.client.RemoteNotificationService");
			break;
		}
		case TRANSACTION_getIntent: {
			data.enforceInterface("cn.tormerio.apn.client.RemoteNotificationService");
			Intent result2 = getIntent();
			reply.writeNoException();
			// An int flag precedes the Intent: 1 followed by the parcelled Intent, or 0 for null,
			// so a proxy must read the flag first.
			if (result2 != null) {
				reply.writeInt(1);
				result2.writeToParcel(
						reply,
						Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			break;
		}
		case TRANSACTION_startPushing: {
			data.enforceInterface("cn.tormerio.apn.client.RemoteNotificationService");
			startPushing();
			reply.writeNoException();
			break;
		}
		case TRANSACTION_stopPushing: {
			data.enforceInterface("cn.tormerio.apn.client.RemoteNotificationService");
			stopPushing();
			reply.writeNoException();
			break;
		}
		case TRANSACTION_isActive: {
			data.enforceInterface("cn.tormerio.apn.client.RemoteNotificationService");
			boolean active = isActive();
			reply.writeNoException();
			reply.writeInt(active ? 1 : 0);
			break;
		}
		// Codes not listed here go to Binder, which handles its own system codes and returns false
		// for the rest.
		default:
			result = super.onTransact(code, data, reply, flags);
		}
		return result;
	}

	/**
	 * Codes are numbered up from FIRST_CALL_TRANSACTION in this order, and a proxy must use the
	 * same numbering.
	 */
	private static final int TRANSACTION_getIntent = FIRST_CALL_TRANSACTION;

	private static final int TRANSACTION_startPushing = FIRST_CALL_TRANSACTION + 1;

	private static final int TRANSACTION_stopPushing = FIRST_CALL_TRANSACTION + 2;

	private static final int TRANSACTION_isActive = FIRST_CALL_TRANSACTION + 3;
}

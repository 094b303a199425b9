/*
 * Binder stub that decodes incoming transactions into calls on the IDesktopConfigService methods a
 * subclass implements. Each transaction code maps to one method: the handler checks the interface
 * token, reads arguments in the order the caller wrote them, calls the method, then writes a
 * no-exception header followed by any result. Codes it does not know are passed to
 * Binder.onTransact.
 */
package com.quavinia.launchercustom.api;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * 类：可视化配置管理服务
 * 作用：用于获取可视化配置数据和启用可视化配置数据，如果可视化配置没有启动，则启动可视化配置
 * 
 */
public abstract class DesktopConfigStub extends Binder implements
		IDesktopConfigService {

	/**
	 * The calling side must send these same numbers; they start at 1, the value of
	 * IBinder.FIRST_CALL_TRANSACTION.
	 */
	static final int TRANSACTION_getMap = 1;
	static final int TRANSACTION_refresh2 = 2;
	static final int TRANSACTION_launchItem = 3;
	static final int TRANSACTION_getTitle = 4;
	static final int TRANSACTION_getSetting = 5;
	static final int TRANSACTION_getMap2 = 6;
	static final int TRANSACTION_launchItem2 = 7;

	public DesktopConfigStub() {
		// attachInterface lets queryLocalInterface return this object directly to same-process
		// callers that ask with this descriptor.
		attachInterface(this, "com.quavinia.launchercustom.api.IDesktopConfigService");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Writes the descriptor, then break continues to super.onTransact below instead of
		// returning.
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.quavinia.launchercustom.api.IDesktopConfigService");

			break;
		}
		case TRANSACTION_getMap: {
			// enforceInterface throws SecurityException when the caller wrote a different
			// interface token.
			data.enforceInterface("com.quavinia.launchercustom.api.IDesktopConfigService");
			int _arg0 = data.readInt();
			String _arg1 = data.readString();
			Map<String,String> _result = this.getMap(_arg0, _arg1);
			reply.writeNoException();
			// writeMap writes an untyped map, so the caller must read it back with readMap.
			reply.writeMap(_result);
			return true;
		}
		case TRANSACTION_getTitle:

		{
			data.enforceInterface("com.quavinia.launchercustom.api.IDesktopConfigService");
			int _arg0 = data.readInt();
			String _arg1 = getTitle(_arg0);
			reply.writeNoException();
			reply.writeString(_arg1);
			return true;
		}
		case TRANSACTION_refresh2: {
			data.enforceInterface("com.quavinia.launchercustom.api.IDesktopConfigService");

			this.refresh2();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_launchItem: {
			data.enforceInterface("com.quavinia.launchercustom.api.IDesktopConfigService");
			int _arg0 = data.readInt();
			String _arg1 = data.readString();
			Intent _arg2;
			// A leading int flags whether a parcelled Intent follows; 0 yields null, making
			// launchItem use the item's stored intent.
			if (0 != data.readInt()) {
				_arg2 = Intent.CREATOR.createFromParcel(data);
			} else {
				_arg2 = null;
			}
			this.launchItem(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getSetting: {
			data.enforceInterface("com.quavinia.launchercustom.api.IDesktopConfigService");
			Map<String,String> ret=this.getSettings();
			reply.writeNoException();
			reply.writeMap(ret);
			return true;
		}
			// The tag-only overloads get their own codes because a transaction is routed by code
			// alone, not by argument types.
			case TRANSACTION_getMap2: {
				data.enforceInterface("com.quavinia.launchercustom.api.IDesktopConfigService");
				String _arg0 = data.readString();
				Map<String,String> _result = this.getMap(_arg0);
				reply.writeNoException();
				reply.writeMap(_result);
				return true;
			}
			case TRANSACTION_launchItem2: {
				data.enforceInterface("com.quavinia.launchercustom.api.IDesktopConfigService");
				String _arg0 = data.readString();
				Intent _arg1;
				if (0 != data.readInt()) {
					_arg1 = Intent.CREATOR.createFromParcel(data);
				} else {
					_arg1 = null;
				}
				this.launchItem(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
		}
		// Codes not handled above, including any unknown one, are left to Binder.
		return super.onTransact(code, data, reply, flags);
	}



}

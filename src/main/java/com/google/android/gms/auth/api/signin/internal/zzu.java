/*
 * Client-side proxy over an IBinder for the ISignInService interface descriptor. Each of its three
 * methods packs a sign-in callback object and a GoogleSignInOptions into a Parcel obtained from
 * t(), then passes that parcel to u with its own code: 101, 102 or 103.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class zzu extends com.google.android.gms.internal.auth_api.zzd implements zzv {

    zzu(IBinder iBinder) {
        // The descriptor string goes to the superclass along with the binder, so every call made
        // through this proxy is tied to that interface name.
        super(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    @Override
    public final void zzc(zzt signInCallbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException {
        Parcel parcel = t();
        // The callbacks are written before the options, and the receiving side must read them in
        // the same order, because Parcel data is sequential.
        com.google.android.gms.internal.auth_api.zzf.zzc(parcel, signInCallbacks);
        com.google.android.gms.internal.auth_api.zzf.zzc(parcel, googleSignInOptions);
        // Code 101 selects this operation. zzd and zze build an identical parcel and differ only
        // by using 102 and 103.
        u(101, parcel);
    }

    @Override
    public final void zzd(zzt signInCallbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException {
        Parcel parcel = t();
        com.google.android.gms.internal.auth_api.zzf.zzc(parcel, signInCallbacks);
        com.google.android.gms.internal.auth_api.zzf.zzc(parcel, googleSignInOptions);
        u(102, parcel);
    }

    @Override
    public final void zze(zzt signInCallbacks, GoogleSignInOptions googleSignInOptions)
            throws RemoteException {
        Parcel parcel = t();
        com.google.android.gms.internal.auth_api.zzf.zzc(parcel, signInCallbacks);
        com.google.android.gms.internal.auth_api.zzf.zzc(parcel, googleSignInOptions);
        u(103, parcel);
    }
}

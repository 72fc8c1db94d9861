package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.cast.zzeq;
import com.google.android.gms.internal.cast.zzev;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzs extends TaskApiCall {
    final CastRemoteDisplayClient zzbk;

    zzs(CastRemoteDisplayClient castRemoteDisplayClient) {
        super();
        this.zzbk = castRemoteDisplayClient;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) throws RemoteException {
        ((zzev) ((zzeq) anyClient).zzq()).zza(new zzt(this, taskCompletionSource));
    }
}

package com.google.android.gms.cast;

final class zzx implements Runnable {
    private final CastRemoteDisplayLocalService zzci;
    private final boolean zzco;

    zzx(CastRemoteDisplayLocalService castRemoteDisplayLocalService, boolean visible) {
        this.zzci = castRemoteDisplayLocalService;
        this.zzco = visible;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$23200(this.zzci, this.zzco);
    }
}

package com.google.android.gms.cast;

final class zzy implements Runnable {
    private final CastRemoteDisplayLocalService zzci;
    private final CastRemoteDisplayLocalService.NotificationSettings zzcl;

    zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.zzci = service;
        this.zzcl = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$25000(this.zzci, this.zzcl);
    }
}

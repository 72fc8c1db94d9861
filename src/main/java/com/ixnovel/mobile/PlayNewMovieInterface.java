package com.ixnovel.mobile;

public interface PlayNewMovieInterface {
    public void PlayNow(String action, String uid, String puid, String title, String type, String cat_uid, String cat_name,
                        String trailer, String video, String thumbnail, String cover, String details);
}

package com.ixnovel.mobile;

/**
 * Callback for acting on a movie card; every field is passed as text.
 */
public interface DetailMovieInterface {
    public void PlayNow(String action, String uid, String puid, String title, String type, String cat_uid, String cat_name,
                        String trailer, String video, String thumb, String cover, String details, String typeText);
}

package com.ixnovel.mobile;

/**
 * Like DetailMovieInterface but without category, trailer or typeText fields.
 */
public interface PlayUpcomingMovieInterface {
    public void PlayNow(String action, String uid, String puid, String title, String type, String video,
                        String thumb, String cover, String details);
}

package com.ixnovel.mobile;

public interface PlayUpcomingMovieInterface {
    public void PlayNow(String action, String uuid, String title, String image, String banner, String details,
                        String vid, String date, String country);
}

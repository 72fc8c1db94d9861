package com.ixnovel.mobile;

/**
 * Callback carrying a movie's type and uid.
 */
public interface RemoveMovie {
    public void RemoveMovie(String type, String uid);
}

package com.ixnovel.mobile;

public interface RemoveCard {
    public void RemoveMovie(String action, String uid, String title, String cover, String trailer, String thumb);
}

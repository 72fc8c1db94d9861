package com.ixnovel.mobile;

/**
 * Card callback; its method is named RemoveMovie but takes card fields.
 */
public interface RemoveCard {
    public void RemoveMovie(String action, String uid, String number, String month, String year, String cvv);
}

package com.ixnovel.mobile.Model;

public class VideoListModel {
}

/*
 * Plain holder for a screen's width and height in pixels.
 */
package com.dalvezo.client17954.common.model;

/**
 * 屏幕宽高
 */
public class BaseDisplayMetrics {
	public int widthPixels;
	public int heightPixels;
}

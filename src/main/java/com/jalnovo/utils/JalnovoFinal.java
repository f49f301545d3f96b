/*
 * Shared integer codes that tag photo requests, plus the temporary photo file name;
 * PHOTO_REQUEST_CODE and PHOTO_REQUEST_CAMERA both hold 1.
 */
package com.jalnovo.utils;

public class JalnovoFinal {
	/* 用来标识请求照相功能的activity */
	public static final int PHOTO_REQUEST_CAMERA = 1;
	/* 用来标识请求gallery的activity */
	public static final int PHOTO_REQUEST_GALLERY = 2;
	/* 用来标识请求裁剪图片后的activity */
	public static final int PHOTO_REQUEST_CUT = 3;

	/* 拍照的照片存储位置 */
	public static final String PHOTO_FILE_NAME = "temp_photo.jpg";

	public static final int PHOTO_REQUEST_CODE = 1;
}

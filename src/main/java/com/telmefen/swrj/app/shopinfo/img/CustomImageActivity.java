package com.telmefen.swrj.app.shopinfo.img;

import com.previewlibrary.GPreviewActivity;

/**
 * Full-screen preview of a goods page's banner images, opened through GPreviewBuilder.
 */
public class CustomImageActivity extends GPreviewActivity {
}

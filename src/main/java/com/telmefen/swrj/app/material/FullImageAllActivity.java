package com.telmefen.swrj.app.material;

import com.previewlibrary.GPreviewActivity;

/**
 * Full-screen preview of all the images of a material or share item, opened through
 * GPreviewBuilder.
 */
public class FullImageAllActivity extends GPreviewActivity {
}

/*
 * Glide Transformation that cuts the largest centered square out of a bitmap. The crop offsets are
 * stored in fields and included in getId.
 */
package com.belsario.business.mh.microblog.view.custom;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropSquareTransformation implements Transformation {
	private BitmapPool mBitmapPool;
	private int mWidth;
	private int mHeight;
	public CropSquareTransformation(Context context) {
		this(Glide.get(context).getBitmapPool());
	}
	public CropSquareTransformation(BitmapPool pool) {
		this.mBitmapPool = pool;
	}
	@Override
	public Resource transform(Resource resource, int outWidth, int outHeight) {
		Bitmap source = (Bitmap) resource.get();
		int size = Math.min(source.getWidth(), source.getHeight());
		// The offsets center the square. For example, a 400×300 source gives size 300 and offsets
		// 50 and 0.
		mWidth = (source.getWidth() - size) / 2;
		mHeight = (source.getHeight() - size) / 2;
		Bitmap.Config config =
				source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
		Bitmap bitmap = mBitmapPool.get(mWidth, mHeight, config);
		if (bitmap == null) {
			// When the pool returns nothing, the square of side size is cut starting at the
			// offsets.
			bitmap = Bitmap.createBitmap(source, mWidth, mHeight, size, size);
		}
		return BitmapResource.obtain(bitmap, mBitmapPool);
	}
	@Override
	public String getId() {
		// The id contains the offsets from the most recent transform call.
		return "CropSquareTransformation(width=" + mWidth + ", height=" + mHeight + ")";
	}
}

// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: places image assets on an
// atlas and makes regions the size of each image (read from the file's header only).
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import android.content.Context;
import android.graphics.BitmapFactory;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pX, final int pY) {
		final int[] size = readSize(pContext, sAssetBasePath + pAssetPath);
		pAtlas.checkTextureAtlasSource(pX, pY, size[0], size[1], pAssetPath);
		return new TextureRegion(sAssetBasePath + pAssetPath, pX, pY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pX, final int pY, final int pTileColumns, final int pTileRows) {
		final int[] size = readSize(pContext, sAssetBasePath + pAssetPath);
		pAtlas.checkTextureAtlasSource(pX, pY, size[0], size[1], pAssetPath);
		return new TiledTextureRegion(sAssetBasePath + pAssetPath, pX, pY, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] readSize(final Context pContext, final String pPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read, so no pixels are kept and nothing is added to the atlas;
		// AndEngine's factory adds the image as a source to be uploaded.
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pPath, e);
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}

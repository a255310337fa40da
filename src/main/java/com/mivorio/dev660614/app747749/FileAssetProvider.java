/*
 * Serves files packaged in the app's assets through a content provider, using the URI path without
 * its leading slash as the asset name. onCreate caches the AssetManager that the open and query
 * methods share, so they depend on it having run first. Both open paths return the asset's
 * descriptor from openFd and turn any IOException into a FileNotFoundException with a localized
 * message naming the URI. query builds a one-row cursor describing the asset, and the type
 * reported throughout is image/jpeg.
 */
package com.mivorio.dev660614.app747749;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
	private AssetManager assetManager;

	/**
	 * Formats the application's string resource with the URI as its argument.
	 */
	private static String getOpenErrorMessage(Uri uri)
	{
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file,  uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentvalues)
	{
		return null;
	}

	@Override
	public boolean onCreate()
	{
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
	{
		final String filePath = uri.getPath().substring(1);
	
		if (filePath == null)
			throw new FileNotFoundException(getOpenErrorMessage(uri));
	
		try
		{
			return assetManager.openFd(filePath);
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(getOpenErrorMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
	{
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
	{
		final String filePath = uri.getPath().substring(1);

		if (filePath == null)
			throw new FileNotFoundException(getOpenErrorMessage(uri));

		try
		{
			return assetManager.openFd(filePath);
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(getOpenErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		final String filePath = uri.getPath().substring(1);

		long size = 0;

		// try and open it to get the size.
		if (filePath != null)
		{
			try
			{
				final AssetFileDescriptor fd = assetManager.openFd(filePath);
				if (fd != null)
				{
					// The descriptor is opened only to read its length and is closed right away so
					// each query releases it.
					size = fd.getLength();
					fd.close();
				}
			}
			catch (IOException e)
			{
				// do nothing
			}
		}

		final String[] columns;
		
		// Size zero means the open failed or the asset is empty; the _size column is then left out
		// rather than reported as 0.
		if (size == 0)
		{
			columns = new String[] { "_display_name", "mime_type", "_data" };
		}
		else
		{
			columns = new String[] { "_display_name", "_size", "mime_type", "_data" };
		}

		final MatrixCursor cursor = new MatrixCursor(columns);
		
		if (size == 0)
		{
			// The last path segment is used as both display name and _data, so for img/a.jpg both
			// are a.jpg.
			cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
		}
		else
		{
			cursor.addRow(new Object[] { uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment() });
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues contentvalues, String selection, String[] selectionArgs)
	{
		return 0;
	}
}

/*
 * Shows bundled image assets as a grid of square thumbnails, opens a detail screen when one is
 * tapped, and offers a long-press menu to set an image as wallpaper or share it. onCreate sizes
 * the thumbnails from the display and attaches a PhotoAdapter. Its ThumbnailHolder rows build the
 * menu with the adapter position as the item id and the action as the group id. The wallpaper
 * action stores the position in pendingItemId, asks for storage write permission when needed, and
 * then calls applyWallpaper, either directly or from onRequestPermissionsResult. wallpaperPending
 * links the direct WallpaperManager path to WallpaperReceiver, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.mivorio.dev660614.app747749;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity that owns the grid, the wallpaper and share actions, and the permission round trip; its
 * inner classes read its fields (thumbnailSize, wallpaperEnabled, shareEnabled, wallpaperPending)
 * directly.
 */
public class Gallery128962 extends MivorioActivity
{
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Created in onCreate only when the recycler view is found, so it stays null if the layout
     * lacks that id.
     */
    PhotoAdapter adapter;

    /**
     * Static, so one checker is shared by every instance of this activity; isParentReachable
     * queries it with "material".
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

    /**
     * Left at -1 until onCreate fills it from AppInfo; the check there keeps an already set value.
     */
    int themeId = -1;
    private int selectedIndex = -1;
    /**
     * Fixed once in the constructor from DeviceCheck.isRestricted; it gates the wallpaper menu
     * entry, the context menu listener and both branches of applyWallpaper.
     */
    private boolean wallpaperEnabled = false;
    private boolean shareEnabled = true;
    /**
     * Set to true just before a direct WallpaperManager write and cleared on failure or by
     * WallpaperReceiver after it shows the success toast, so only wallpaper changes started here
     * produce that toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Edge length in pixels of each square thumbnail, computed in onCreate before the adapter
     * exists, so ThumbnailHolder always reads the final value.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a GridLayoutManager with spacing; any other value gives a single-column list
     * without the decoration.
     */
    private int layoutStyle = 1;
    /**
     * Set to 2 before a permission request so the rationale dialog's listener, which reads this
     * field, uses the same code that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the image waiting for the permission result; it is read again when the
     * grant arrives.
     */
    private int pendingItemId;

    public Gallery128962()
    {
        wallpaperEnabled = !DeviceCheck.isRestricted();
    }

    /**
     * Copies the asset at photoIndex into a folder under the public Pictures directory, picks a
     * name that does not collide with existing files, and asks the media scanner to index it. The
     * returned value is a file Uri, and it stays null when no asset path or destination could be
     * formed.
     */
    private Uri copyAssetToPictures(int photoIndex, boolean isWallpaper)
    {
        Uri newFileUri  = null;
        File destFile   = null;

        String path = getAssetPath(photoIndex);
        if (path != "")
        {
            Uri assetFileUri = Uri.parse(path); // Get the asset path as a Uri
            if (assetFileUri != null)
            {
                String lastPathSegment = assetFileUri.getLastPathSegment();
                String fileName = "image";
                String ext      = ".jpg";

                // Takes everything from the last dot onward as the extension, so a segment
                // "beach.png" yields ".png" and the wallpaper copy becomes "wallpaper.png".
                if (lastPathSegment.substring(lastPathSegment.lastIndexOf(".")) != null)
                {
                    ext = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                }

                if (isWallpaper)
                {
                    // Rename the file if it's the wallpaper
                    fileName = "wallpaper";
                }
                else
                {
                    if (lastPathSegment != null && !"".equals(lastPathSegment))
                    {
                        fileName = lastPathSegment;
                    }
                }

                File dir;
                // From API 8 the platform's public Pictures directory is used; older versions
                // build the same Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Gucci Gang Wallpaper");
                }
                else
                {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Gucci Gang Wallpaper");
                }

                if (!dir.exists())
                {
                    // mkdirs also creates any missing parent folders, so the copy below can open
                    // its output file.
                    dir.mkdirs();
                }

                String destPath = null;
                String dirPath = dir.getAbsolutePath();
                if (dirPath != null)
                {
                    destPath = uniqueFilePath(dirPath, fileName, ext);
                }

                if (destPath != null)
                {
                    newFileUri  = Uri.parse(destPath);
                    if (newFileUri != null)
                    {
                        destFile = new File(newFileUri.getPath());
                    }
                }

                if (destFile != null)
                {
                    try
                    {
                        // The media scan is requested only after the copy completes; a failed copy
                        // skips it and deletes the partial file, and the Uri that was chosen is
                        // still returned.
                        copyStream(getResources().getAssets().openFd(path), destFile);
                        // Tell the media scanner about the new file so that it is
                        // immediately available to the user.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFileUri));
                    }
                    catch (IOException e)
                    {
                        // The destination was already opened for writing, so the partly written
                        // file is removed.
                        e.printStackTrace();
                        destFile.delete();
                    }
                }
            }
        }

        return newFileUri;
    }

    /**
     * Maps a position to an asset path by indexing the photo_files array and prefixing the gallery
     * asset folder; an index outside the array throws ArrayIndexOutOfBoundsException. The adapter
     * builds thumbnail paths from photo_index_files in the same folder, so the same position
     * selects both the thumbnail and the full image.
     */
    private String getAssetPath(int photoIndex)
    {
        String path = "";
        String[] files = getResources().getStringArray(R.array.Gallery128962_photo_files);
        String file = files[photoIndex];
        if (file != "")
        {
            path = "Gallery128962/gallery_747749_660614_128962/" + file;
        }

        return path;
    }

    private static String uniqueFilePath(String dir, String fileName, String ext)
    {
        String fileEnding = fileName + ext;
        File f = new File(dir, fileEnding);

        for (int i = 1; f.exists(); i++)
        {
            fileEnding = fileName + i + ext;
            f = new File(dir, fileEnding);
        }

        // Prefixed with "file://" so that it can be parsed into a file Uri.
        return "file://" + dir + File.separator + fileEnding;
    }

    /**
     * Streams the asset into dest through an 8 KB buffer until read returns -1. Both streams are
     * closed in finally, and any IOException is printed and then rethrown so that
     * copyAssetToPictures can delete the file and skip the media scan.
     */
    private static void copyStream(AssetFileDescriptor fd, File dest) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            final byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, count);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }

                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Applies the asset at wallpaperIndex in one of two ways. Before API 9, when WallpaperHelper
     * reports no chooser, the asset stream goes straight to WallpaperManager. Otherwise the asset
     * is copied to shared storage, given a MediaStore Uri and offered to other apps with
     * ACTION_ATTACH_DATA. Does nothing when wallpaperEnabled is false.
     */
    private void applyWallpaper(int wallpaperIndex)
    {
        Uri uri = null;

        if (wallpaperEnabled)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.canUseChooser())
            {
                // On old versions of Android set the wallpaper directly
                String path = getAssetPath(wallpaperIndex);
                if (path != "")
                {
                    try
                    {
                        // Raised before setStream, so the WALLPAPER_CHANGED broadcast that follows
                        // finds it true and WallpaperReceiver shows the success toast.
                        wallpaperPending = true;
                        InputStream bitmap = getResources().getAssets().open(path);
                        try
                        {
                            WallpaperManager.getInstance(this).setStream(bitmap);
                        }
                        finally
                        {
                            // Closed in finally so the asset stream is released whether or not
                            // setStream throws.
                            bitmap.close();
                        }
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                // Otherwise hand the image to another app through the Intent system
                if (this.wallpaperEnabled)
                {
                    String path = getAssetPath(wallpaperIndex);
                    if (path != "")
                    {
                        // The second argument is true on this branch, so the copy is always named
                        // "wallpaper" plus a number if needed.
                        Uri uriToSet = copyAssetToPictures(wallpaperIndex, this.wallpaperEnabled);

                        String pathToSet = new File(uriToSet.getPath()).getAbsolutePath();

                        // Looks for an existing MediaStore row whose DATA column equals the copied
                        // file's absolute path, so a file that the scanner has already indexed is
                        // reused rather than inserted twice.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{pathToSet}, null);

                        if (cursor != null && cursor.moveToFirst())
                        {
                            int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                            int id = cursor.getInt(idIndex);
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else if (new File(pathToSet).exists())
                        {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.ImageColumns.DATA, pathToSet);

                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null)
                        {
                            cursor.close();
                        }

                        // A null Uri means neither lookup nor insert produced a row, and then no
                        // chooser is shown.
                        if (uri != null)
                        {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The read and write grants pass along to whichever app the user
                            // picks, so that app can open the MediaStore Uri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK makes the chooser start in its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();
                            try
                            {
                                startActivity(chooser);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                // With no app able to handle the chooser, WallpaperHelper's
                                // fallback is tried first, and only without it is the asset
                                // written through WallpaperManager as on the direct path.
                                if (WallpaperHelper.hasWallpaperFallback())
                                {
                                    WallpaperHelper.openWallpaperFallback(this);
                                }
                                else
                                {
                                    // No app handles the Intent so fall back to the WallpaperManager
                                    try
                                    {
                                        if (path != "")
                                        {
                                            try
                                            {
                                                wallpaperPending = true;
                                                InputStream bitmap = getResources().getAssets().open(path);
                                                try
                                                {
                                                    WallpaperManager.getInstance(this).setStream(bitmap);
                                                }
                                                finally
                                                {
                                                    bitmap.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            }
                                            catch (IOException e2)
                                            {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException e2)
                                    { }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery128962_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Context menu entries carry the adapter position as the item id and the action as the group
     * id (1 wallpaper, 3 share), as built in ThumbnailHolder.onCreateContextMenu.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item)
    {
        int position = item.getItemId();

        // A holder that had no adapter position when its menu was built yields NO_POSITION; such
        // items go to the superclass and do not index the asset arrays.
        if(position == RecyclerView.NO_POSITION)
        {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId())
        {
            case 1: // Set as wallpaper
            {
                if (this.wallpaperEnabled)
                {
                    // The position is saved before any permission prompt because the grant comes
                    // back asynchronously in onRequestPermissionsResult, which reads
                    // pendingItemId.
                    this.permissionRequestCode = 2;
                    this.pendingItemId = position;

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            // Show an explanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            String rationale = getString(R.string.file_save_permission_request);
                            // Only the positive button starts the request; cancel falls through
                            // the switch and leaves the wallpaper unset.
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                            {
                                @Override
                                public final void onClick(DialogInterface dialog, int resultValue)
                                {
                                    switch (resultValue)
                                    {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery128962.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                    }
                                }
                            };

                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(rationale)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        }
                        else
                        {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }
                    else
                    {
                        // Permission is already held, so the wallpaper is applied at once.
                        applyWallpaper(pendingItemId);
                    }
                }

                return true;
            }
            // Group 2 is consumed here without any action.
            case 2:
            {
                return true;
            }
            // Sharing needs no copy or storage permission: the image is exposed through a content
            // Uri made from the provider authority and the asset path, and it is always typed
            // image/jpeg.
            case 3: // Share picture
            {
                Intent intent = null;
                if (this.shareEnabled)
                {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    String path = getAssetPath(position);
                    if (path != "")
                    {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app747749.provider.FileAssetProvider/" + path));

                        intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    }
                }

                if (intent != null)
                {
                    startActivity(intent);
                }

                return true;
            }
            default:
            {
                return super.onContextItemSelected(item);
            }
        }
    }

    /**
     * Registers the wallpaper receiver, then builds the grid. Columns come from the smaller screen
     * dimension so that at least three thumbnails fit across, then the width is split evenly
     * between them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper action can run, so a change started on this screen is
        // not missed; onDestroy unregisters it.
        registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1)
        {
            themeId = AppInfo.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery128962_activity_title);

        LinearLayout layout = null;
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Example 1000x1500 display: min(333, 500) = 333, and 1000/333 = 3 columns. Because 3
            // < 3.003 the count rises to 4, giving thumbnails 1000/4 = 250 px. On 1080x1920 the
            // size stays at 360 with 3 columns.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth()/thumbnailSize;
            // Integer division rounds down, so the count is raised by one whenever a fractional
            // column remains. That makes the recomputed size below never larger than the first
            // estimate.
            if (columnCount < (double)display.getWidth()/thumbnailSize)
            {
                columnCount++;
            }

            thumbnailSize = display.getWidth()/columnCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutStyle)
            {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this);
            if (layoutStyle == 1)
            {
                // Spacing is added only for the grid style.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        layout = findViewById(R.id.contentAdLayout);

        // The banner placement is INDEX; the layout found above is passed as is.
        AdLoader.showBanner(this, layout, AdConfig.Placement.INDEX);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Pairs with the registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Handles request code 2, the code set for the wallpaper action, and passes any other code to
     * the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
            {
                // An empty result array, as when the request is interrupted, is treated like a
                // denial and does nothing.
                if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Permission was granted, so set the wallpaper.
                    applyWallpaper(pendingItemId);
                }

                return;
            }

            default:
            {
                // Other request codes are handled by the superclass
                super.onRequestPermissionsResult(requestCode, permissions,grantResults);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Supplies photo_index_main as the screen layout; onCreate looks up recycler and
     * contentAdLayout after super.onCreate and null-checks the recycler.
     */
    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED and reports success only for changes this activity
     * marked as pending.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (Gallery128962.this.wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery128962.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Binds thumbnails from the photo_index_files array; the item count is that array's length,
     * and each position is also the index passed to getAssetPath for the full image.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter
    {
        private Context context;
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        int thumbnailResId = R.array.Gallery128962_photo_index_files;
        Resources resources = getResources();
        /**
         * Read when the adapter is built, because field initializers run before the constructor
         * body; getResources is the enclosing activity's.
         */
        String[] fileNames = resources.getStringArray(thumbnailResId);

        public PhotoAdapter(Context context)
        {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.create(context);
        }

        @Override
        public final int getItemCount()
        {
            return fileNames.length;
        }

        /**
         * Builds the thumbnail asset path and tags the ImageView with it before asking
         * ImageLoader. When the loader returns a drawable immediately, it is shown and the tag is
         * cleared. Otherwise the ImageTask created for this view is handed to the loader, and the
         * view keeps the tag.
         */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder rHolder, int position)
        {
            ThumbnailHolder holder = (ThumbnailHolder)rHolder;
            if (holder != null)
            {
                if (holder.thumbnail != null)
                {
                    String thumbnailAssetPath = "Gallery128962/gallery_747749_660614_128962/" + fileNames[position];

                    ImageTask imageTask = new ImageTask(holder.thumbnail, thumbnailAssetPath);
                    holder.thumbnail.setTag(thumbnailAssetPath);
                    BitmapDrawable image = imageLoader.load(thumbnailAssetPath, imageTask);
                    if (image != null)
                    {
                        holder.thumbnail.setImageDrawable(image);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(v);
        }

        /**
         * Row holder that sizes its ImageView square and routes taps to the detail screen and long
         * presses to the action menu.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail   = null;

            public ThumbnailHolder(View row)
            {
                super(row);

                row.setOnClickListener(this);

                // Without either action enabled no menu listener is attached, so a long press
                // shows nothing.
                if (wallpaperEnabled || shareEnabled)
                {
                    row.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = row.findViewById(R.id.thumbnail);
                if (this.thumbnail != null)
                {
                    // Uses thumbnailSize from onCreate so every cell is the same square.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            /**
             * Opens Gallery128962_Content, loaded by name, with the tapped position in the
             * "index_position" extra. CLEAR_TOP is set, and a ClassNotFoundException is swallowed
             * so the tap simply does nothing.
             */
            @Override
            public final void onClick(View v)
            {
                int position = getAdapterPosition();

                try
                {
                    Class c = Class.forName("com.mivorio.dev660614.app747749.Gallery128962_Content");
                    Intent intent = new Intent(Gallery128962.this, c);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    intent.putExtra("index_position", position);
                    Navigator.startActivity(Gallery128962.this, intent);
                }
                catch (ClassNotFoundException e)
                { }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes each item's id and the group encodes the action, which is
                // how onContextItemSelected tells which image and which action were chosen.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled)
                {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}

/*
 * Shows a swipeable full-screen pager of photos taken from app assets, with optional captions,
 * sharing and set-as-wallpaper. Three parallel string arrays (file names, titles, captions) feed
 * PhotoPagerAdapter, which builds one PhotoViewerFragment per page and keeps weak references so
 * caption visibility can be pushed to live pages when it changes. Share builds an ACTION_SEND
 * chooser pointing at a content URI for the asset. Set-as-wallpaper first passes
 * checkStoragePermission (directly or via onRequestPermissionsResult), then setAsWallpaper either
 * streams the asset into WallpaperManager or exports it with exportImage and hands a MediaStore
 * URI to an ACTION_ATTACH_DATA chooser. captionsShown survives recreation through the
 * saved-instance bundle.
 */
package com.mivorio.dev660614.app747749;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own ViewPager listener, so scroll and selection callbacks reapply the
 * current caption state to pages as they come on screen.
 */
public class Gallery128962_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	int currentIndex = -1;
	// State settings
	private boolean restorePosition = true;
	/**
	 * Evaluated once when the activity object is constructed; it gates the wallpaper menu item,
	 * the wallpaper context item and the whole body of setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !DeviceCheck.isRestricted();
	private boolean shareEnabled = true;
	private boolean captionsByDefault = false;

	final private BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set true just before WallpaperManager.setStream and reset if that fails, so
	 * WallpaperChangeReceiver toasts only for wallpapers set here and not for changes made by
	 * other apps.
	 */
	private boolean wallpaperPending = false;

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;

	/**
	 * Field initializers run in textual order, so captionsByDefault already holds its value when
	 * this line reads it.
	 */
	private boolean captionsShown = captionsByDefault; 
	
	private ImageLoader imageLoader = null;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setToolbarTitle(R.string.Gallery128962_activity_title);
	    
		// Restore saved UI state
		if (savedInstanceState != null) {
			// When the bundle lacks the key the default is true, not captionsByDefault.
			captionsShown = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
		}
		else {
			captionsShown = captionsByDefault; 
		}

	    // Created before the adapter is attached because getItem hands this same loader to every
	    // fragment it builds.
	    imageLoader = ImageLoader.create(this);
	    
	    // Register for wallpaper change events
	    IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
	    // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
	    // registered throws, so the two calls must stay balanced.
	    this.registerReceiver(wallpaperReceiver, wallpaperFilter);

	    // Create pager & adapter
	    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
	    this.pager = findViewById(R.id.pager);
	    Resources r = getResources();
        // Converts 16 dp to pixels for the current density, e.g. a density of 2.0 gives a 32 px
        // gap between pages.
        int marginSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, r.getDisplayMetrics());
	    this.pager.setPageMargin(marginSize);
        this.pager.setAdapter(pagerAdapter);
	    this.pager.setOnPageChangeListener(this);
	    
	    // Start on the page passed in the launching intent
        if (restorePosition) {
		    Bundle extras = getIntent().getExtras();
		    // Missing extras or a missing "index_position" key both yield INVALID_POSITION (-1),
		    // in which case the pager stays on page 0.
		    int startPosition = extras != null ? extras.getInt("index_position", ListView.INVALID_POSITION) : ListView.INVALID_POSITION;
		    if (startPosition != ListView.INVALID_POSITION) {
		        // false jumps straight to the page without the smooth-scroll animation.
		        this.pager.setCurrentItem(startPosition, false);
		    }
        }
	    
	    AdLoader.showBanner(this, findViewById(R.id.contentAdLayout), 
	    		AdConfig.Placement.CONTENT);
	}
    
    @Override
    protected int getDetailOverridesResId() {
    	// Maps each unpinned detail style to its pinned counterpart; any other id from the
    	// superclass is returned unchanged.
    	int id = super.getDetailOverridesResId();
    	if (id == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
    		id = R.style.DetailOverrides_PinnedWithBackgroundImage;
    	else if (id == R.style.DetailOverrides_UnpinnedNoImage)
    		id = R.style.DetailOverrides_PinnedNoImage;
    	return id;
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
        this.unregisterReceiver(wallpaperReceiver);
    }

    private final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
        	if (wallpaperPending) {
	        	Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
	        	wallpaperPending = false;
        	}
        }
    }

    /**
     * Bundle key shared by onCreate, onRestoreInstanceState and onSaveInstanceState for the
     * caption visibility flag.
     */
    private static final String CAPTION_STATE_KEY = "CaptionState";
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	if (savedInstanceState != null) {
			// Runs after onCreate, so this re-reads the same value; the default is again true when
			// the key is absent.
			captionsShown = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
    	}
    	 
    	super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    	 super.onSaveInstanceState(savedInstanceState);
    	 
		if (savedInstanceState != null) {
    		// Persists the toggled state so a rotation or process restore shows captions the way
    		// the user left them.
    		savedInstanceState.putBoolean(CAPTION_STATE_KEY, captionsShown);
    	}
    	 
    }
    
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery128962_activity_title);
	}

    @Override
    protected String getActivityTypeForAnalytics() {
    	return "Photo";
    }

    /**
     * Pager adapter for photo view items.
      */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    	
    	/**
    	 * Weak references keyed by page position let the options menu reach live fragments without
    	 * keeping destroyed pages from being collected.
    	 */
    	Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
    	
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources == null) {
                return null;
            }

            // The three arrays are indexed by the same position, and getCount uses only the file
            // array, so titles and captions must be at least as long as the file list.
            String[] imageIds = resources.getStringArray(R.array.Gallery128962_photo_files);
            String[] titles = resources.getStringArray(R.array.Gallery128962_photo_titles);
            String[] captions = resources.getStringArray(R.array.Gallery128962_photo_captions);
            
            if (imageIds == null || titles == null || captions == null) {
                return null;
            }
            
            // The file name is prefixed with the asset folder; captionsShown at creation time is
            // passed so a newly built page starts in the current caption state.
            return PhotoViewerFragment.newInstance("Gallery128962/gallery_747749_660614_128962/" + imageIds[position], 
            		titles[position], captions[position], captionsShown, imageLoader);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Save reference to Fragment in map
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    // Clears the previous reference before replacing it so no stale reference to
                    // an older fragment stays reachable through the map.
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>((Fragment)fragment));
            }
            
            // Return
            return fragment;
        }

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry is kept but its referent cleared, so later lookups for this position
            // get null from ref.get().
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
		}
        
        @Override
        public int getCount() {
            String[] imageIds = getResources().getStringArray(R.array.Gallery128962_photo_files);
            // Page count equals the number of photo file names.
            return imageIds.length;
        }
    }
    
    // Listener for scroll callbacks 
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Update the current page and the one next to it
		applyCaptionState(position, captionsShown, false);
		// During a scroll the next page is also on screen. At the last page position + 1 is out of
		// range and applyCaptionState ignores it.
		applyCaptionState(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}
	@Override
	public final void onPageSelected(int position) {
		// Reapplies the state on selection so a page created or cached before the last toggle
		// matches the current setting.
		applyCaptionState(position, captionsShown, false);
	}

	private void applyCaptionState(int position, boolean captionsShown, boolean animate) {
		// Guards both ends. Scroll callbacks pass position + 1, and a negative index may also arrive.
		if (position < 0 || position >= pagerAdapter.getCount()) {
			return;
		}

		// instantiateItem is used as a lookup: it returns the existing fragment for the position
		// or builds one via getItem, and also refreshes the weak-reference map.
		final PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
		if (fragment != null) {
			fragment.setCaptionsVisible(captionsShown, animate);
		}
	}

    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.photo_viewer_options_menu, menu);
	    
	    // Show or hide item depending in user settings
	    if (menu != null) {
	    	// With captionsByDefault false as initialized, the captions item is always removed
	    	// from the inflated menu.
	    	if (!captionsByDefault) {
	        	 menu.removeItem(R.id.captions);
	    	}

	    	if (!wallpaperEnabled) {
		    	 menu.removeItem(R.id.set_as_wallpaper);
	    	}
	    }
	    
    	if (shareEnabled) {
			// Added in code rather than in the menu resource; its id R.id.share routes it to the
			// share case of onOptionsItemSelected.
			MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}

			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
    	}
		
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.captions:
	    	// Reverse captions state
	    	captionsShown = !captionsShown;
	    
	    	// Apply new state to each pager entry, starting with
	    	// the currently selected page.
	    	int currentPage = pager.getCurrentItem();
	    	// Only the visible page animates; the loop below switches the other live pages
	    	// instantly and skips currentPage so it is not set twice.
	    	applyCaptionState(currentPage, this.captionsShown, true);
	
			// Loop through every page in the pager
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
		    	// Get wrapper item from wrapper cache for position
		        WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
		        // A missing map entry and a collected or cleared reference both give null, and
		        // those positions are skipped; they pick up the state from getItem or
		        // applyCaptionState when shown again.
		        Fragment fragment = ref != null ? ref.get() : null;

			    // Call function if cached fragment item for position exists
		        if (i != currentPage && fragment != null) {
					((PhotoViewerFragment)fragment).setCaptionsVisible(this.captionsShown, false);
		        }
		    }
	        return true;
	    case R.id.set_as_wallpaper:
	        // The wallpaper is not set here; checkStoragePermission sets it only once
	        // write-storage permission is held.
	        checkStoragePermission();
	        return true;
		case R.id.share:
			startActivity(createShareIntent(pager.getCurrentItem()));
			return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu,  v, menuInfo);
		
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		
		// Items are told apart by group id, not item id: group 1 is wallpaper and group 3 is
		// share.
		if (wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled;
		
		int pos = pager.getCurrentItem();
		// Inside this branch groups 1, 2 and 3 all count as handled, even when their feature flag
		// is off and nothing runs.
		if (pos != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled)
					checkStoragePermission();
				break;
			case 2:
				break;
			case 3:
				if (shareEnabled) {
					Intent share = createShareIntent(pos); 
					if (share != null) {
						startActivity(share);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			handled = true;
		}
		else {
			handled = super.onContextItemSelected(item);
		}
		
		return handled;
	}
	
	private Intent createShareIntent(int position) {
		Intent share = null;
		if (shareEnabled) {
			share = new Intent(Intent.ACTION_SEND); 
			if (shareEnabled) {
				share.setType("image/jpeg");
				String asset = getPhotoPath(position);

				if (asset != "") {
					share.putExtra(Intent.EXTRA_STREAM,
							Uri.parse("content://com.mivorio.dev660614.app747749.provider.FileAssetProvider/" + asset));
				}
				else {
					share = null;
				}
			}
			else {
				share = null;
			}
			
			if (share != null) {
				share = Intent.createChooser(share, getString(R.string.share_using));
			}
		}
		
		return share;
	}
	
	/**
	 * Builds the asset-relative path for a page from the same file-name array the adapter uses; an
	 * index outside the array yields an empty string, which callers test for.
	 */
	private String getPhotoPath(int index) {
		Resources r = getResources();
		String[] assets = r.getStringArray(R.array.Gallery128962_photo_files);
		String asset = "";
		
		if (index >= 0 && index < assets.length && assets[index] != "") {
			asset = "Gallery128962/gallery_747749_660614_128962/" + assets[index];
		}
		return asset;
	}
	
	/**
	 * Two routes: below Gingerbread and without chooser support it streams the asset straight into
	 * WallpaperManager; otherwise it exports the image, finds or creates its MediaStore row and
	 * lets the user pick an app through ACTION_ATTACH_DATA.
	 */
	private void setAsWallpaper(int index) {
		Uri newUri = null;
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.canUseChooser()) {
				String path = getPhotoPath(index);
				if (path != "") {
					try {
						// The flag is raised before setStream so the ACTION_WALLPAPER_CHANGED
						// broadcast that follows finds it set.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(path);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException ioe) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else if (wallpaperEnabled) {
				String path = getPhotoPath(index);
				if (path != "") {
					Uri asset = exportImage(index, wallpaperEnabled);
					File file = new File(asset.getPath()); 
					String newFilePath = file.getAbsolutePath(); 
					// Looks for an existing MediaStore image whose DATA column equals the exported
					// path, so a previously registered file reuses its row.
					Cursor c  = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
							new String[]{MediaStore.Images.ImageColumns._ID},
							MediaStore.Images.ImageColumns.DATA + "=? ", 
							new String[]{ newFilePath}, null);
					
					if (c != null && c.moveToFirst()) { 
						// Found matching image.
						int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID)); 
						// Builds the content URI from the row id, e.g. id 42 gives the external
						// images URI with "/42" appended.
						newUri =  Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+id);
					} else if (file.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.MediaColumns.DATA, newFilePath); 
						// A new row is inserted only when no match exists and the exported file is
						// on disk, with the file path as its only column.
						newUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); 
					}
					if (c != null) {
						c.close();
					}
					
					if (newUri != null) {			
						Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						
						setAsIntent.setDataAndType(newUri, "image/*");
						setAsIntent.putExtra("mimeType", "image/*");
						// Grants the chosen app access to the MediaStore URI it receives.
						setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						setAsIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
						// Added to the chooser intent itself, after wrapping, so the chooser
						// starts in a new task.
						setAsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						
						try {
							startActivity(setAsIntent);
						} catch (ActivityNotFoundException anfe) {
							// When no activity can take the chooser, a helper fallback screen is
							// preferred; only without one is the asset streamed into
							// WallpaperManager directly, as in the older-API branch.
							if (WallpaperHelper.hasWallpaperFallback()) {
								WallpaperHelper.openWallpaperFallback(this);
							} else {
								// No chooser target, set the wallpaper directly
								try {
									if (path != "") { 
										try {
											wallpaperPending = true;
											InputStream is = getResources().getAssets().open(path);
											try {
												WallpaperManager.getInstance(this).setStream(is);
											} finally {
												is.close();
											}
											getActivityTitleForAnalytics();
										} catch (IOException e) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException npe) {
								}
							}
						}
					}
				}
			}
		}
    }
	
	/**
	 * Copies a page's asset into a unique file in a subfolder of the public Pictures directory,
	 * triggers a media scan and returns the file URI; returns null only when the index has no
	 * asset path.
	 */
	private Uri exportImage(int index, boolean isWallpaper) {
		String imagePath = getPhotoPath(index);
		if (imagePath != "") { 
            // Get uri & file
            Uri uri = Uri.parse(imagePath);
            if (uri != null) {
                String last = uri.getLastPathSegment();
                // Takes everything from the last dot, e.g. "photo.jpg" gives ".jpg".
                String extension = last.substring(last.lastIndexOf(".")); 
            	
                // Pick the file name and extension
            	String filePrefix = last;
            	if (isWallpaper) {
                	// Wallpaper exports are always named "wallpaper" plus the source extension;
                	// other exports keep the original file name.
                	filePrefix = "wallpaper";
                    if (last != null && !"".equals(last)) {
                    	extension = last.substring(last.lastIndexOf(".")); 
                    }
                    else {
                    	extension = ".jpg";
                    }
            	}
            	else {
                    if (last == null || "".equals(last)) {
                    	filePrefix = "image";
                    	extension = ".jpg";
                    }
            	}
            	
        		// Get Pictures directory for app
        		File file = null;
        		// Both branches resolve to the same named folder under Pictures; the
        		// public-directory call is used only where the API provides it.
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        			file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+"Gucci Gang Wallpaper");
        		else
        			file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator+"Gucci Gang Wallpaper");
        		
        		if (!file.exists()) {
    	            file.mkdirs();
        		}
        		
                // Deliver image to file
    	        String filePath = file.getAbsolutePath();
    	        
    	        // Find a unique file name
    	        Uri imageUri = null;
    	        if (filePath != null) {
    	        	// uniqueFileUri appends a counter until the name is free, so earlier exports
    	        	// are never overwritten.
    	        	imageUri = Uri.parse(uniqueFileUri(filePath, filePrefix, extension));
    	        }
    	        if (imageUri != null) {
        	        file = new File(imageUri.getPath());
    	        }
    	        else {
    	        	file = null;
    	        }

    	        if (file != null) {
	                AssetFileDescriptor afd = null;
	                try {
	                    // AssetManager.openFd works only for assets stored uncompressed in the
	                    // package; otherwise it throws, which ends in the catch below.
	                    afd = getResources().getAssets().openFd(imagePath);
	                    copyAssetToFile(afd, file);
	                    
	                    // Rescan
	                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
	                    
	                    return imageUri;
	                } catch (IOException e) {
	                    e.printStackTrace();
	                    // Deletes the partial file so setAsWallpaper's file.exists() check skips
	                    // the MediaStore insert.
	                    file.delete();
	                }
    	        }
    	        
    	        // After a failed copy the partial file is deleted and the URI is still returned.
    	        // setAsWallpaper checks file.exists() before inserting it into MediaStore.
    	        return imageUri;
            }
		}
		
		return null;
	}

	// Creates a unique file for the given directory
    private static String uniqueFileUri(String dir, String defaultName, String defaultExtension)
    {
    	String newFileName = defaultName + defaultExtension;
        File newFile = new File(dir, newFileName);
        int count = 0;
        while (newFile.exists() == true)
        {
        	newFileName = defaultName + ++count + defaultExtension;
            newFile = new File(dir, newFileName);
        }

        return "file://" + dir + File.separator + newFileName;
    }

    // Copies an asset to a file
	private static void copyAssetToFile(AssetFileDescriptor afd, File outputFile)
    throws IOException {
        // Streams the asset in 8 KB chunks through buffered streams; errors are logged and
        // rethrown, and the finally block closes whichever streams were opened, flushing the
        // output buffer on close.
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] inputBuffer = new byte[8192];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outputFile));
            int bytesRead = 0;
            while ((bytesRead = is.read(inputBuffer)) != -1) {
                os.write(inputBuffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

	/**
	 * Always set to 2 by checkStoragePermission, matching case 2 in onRequestPermissionsResult.
	 */
	private int permissionRequestCode;
	
    /**
     * If permission is already held, the wallpaper is set for the current page at once; otherwise
     * the request is sent, after a rationale dialog when the platform says one should be shown.
     */
    private void checkStoragePermission() {
    	permissionRequestCode = 2; 
		
    	final String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
	    if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
	            permission)
	            != PackageManager.PERMISSION_GRANTED) {
	
	        // Should we show an explanation?
	        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
	                permission)) {
	            // Explain the request first and ask again if the user agrees
	            String message = getString(R.string.file_save_permission_request);

        	    // One listener serves both dialog buttons; only the positive button sends the
        	    // request, and cancel just closes the dialog.
        	    DialogInterface.OnClickListener callback =
        	            new DialogInterface.OnClickListener() {
    		        @Override
    		        public void onClick(DialogInterface dialog, int button) {
    		            switch (button) {
		                case DialogInterface.BUTTON_POSITIVE:
		        		    ActivityCompat.requestPermissions(Gallery128962_Content.this,
		        		            new String[]{permission},
		        		            permissionRequestCode);
		                    break;
    		            }
    		        }
        		};  
        		        	    
        	    new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, callback).setNegativeButton(android.R.string.cancel, callback).create().show();
	        } else {
	
	            // No explanation needed, we can request the permission.
        	    ActivityCompat.requestPermissions(this,
        	            new String[]{permission},
        	            permissionRequestCode);
	        }
	    }
	    else {
		    // Permission has already been granted
	    	setAsWallpaper(pager.getCurrentItem());
	    }
    }
    
	@Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        // The wallpaper is set only when the first result is granted; a denial or an empty
	        // result array leaves nothing to do.
	        case 2: { // WRITE_EXTERNAL_STORAGE
	        	if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	        		 setAsWallpaper(pager.getCurrentItem());
	        	}
	        	break;
	        }
	    default: 
		    // Other request codes go to the superclass.
		    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	};

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean isParentReachable() {
    	// Whether the parent screen can be reached is decided by the shared checker with the
    	// "material" key.
    	return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
    	return this.getResources().getStringArray(R.array.activity_000_classes);
    }
    
	/**
	 * Static, so all instances of this activity share one checker.
	 */
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    
    @Override
    protected void setContentView() {
        // The layout must provide R.id.pager and R.id.contentAdLayout, which onCreate looks up.
        setContentView(R.layout.photo_main);
    }
}

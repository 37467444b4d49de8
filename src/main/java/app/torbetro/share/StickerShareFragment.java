/*
 * Shows a four-column grid of sticker image files, picked by fragment arguments from the
 * recent-share history, a preference-stored default set or a folder under a given path. A tapped
 * sticker is either shared to another app or, for a free sticker outside the default folder,
 * handed to the installed app that owns it or offered as a download. Every share goes through
 * buildWatermarkedCopy, which writes a white-backed, double-size PNG with an optional overlay into
 * the cache, exposes it through a FileProvider URI and sends it with ACTION_SEND to an explicit
 * component. Each share is also recorded in a JSON history list kept by AppUtils and reported as
 * an analytics event. The share-target list is loaded lazily and reused, and its indexes double as
 * the bottom-sheet menu item ids.
 */
package app.torbetro.share;

import app.analytics2.AnalyticsDispatcher;
import app.analytics.EventParams;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.flipboard.bottomsheet.BottomSheetLayout;

import app.torbetro.TorbetroConstants;
import app.boost.ImageSizer;
import app.common.util.AppUtils;
import app.model.image.ImageItem;

import quarador.android.a826urvashirautela.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.quarador.music.standard.TorbetroActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.CloseAppBroadcastReceiver;

import org.json.simple.parser.ParseException;
import timber.log.Timber;
import com.bumptech.glide.Glide;
import androidx.appcompat.view.SupportMenuInflater;
import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import com.flipboard.bottomsheet.commons.MenuSheetView;

public class StickerShareFragment extends Fragment {
	
	  /**
	   * Preferences come from the shared ImageSizer; they hold the default sticker set and the
	   * last share target, and prefsEditor is reused for every write.
	   */
	  public SharedPreferences prefs;
	  public SharedPreferences.Editor prefsEditor;
	  
	  /**
	   * Static and copied from ImageSizer in onCreate, so it holds the value read by the most
	   * recently created instance; showStickerDialog sizes its dialog from it.
	   */
	  public static int screenWidth;
	  
	  /**
	   * Backing list for the grid; adapter positions and the position passed to the share methods
	   * index straight into it, so a position stays meaningful only while the list is unchanged.
	   */
	  public List<File> stickerFiles = new ArrayList<File>();
	  public ProgressDialog progressDialog;
	  /**
	   * Snapshot of installed applications taken once in onCreate; it is used to prune history
	   * entries whose owning app is gone and to find the owner app on a redeem tap.
	   */
	  public List<ApplicationInfo> pkgAppsList;
	  
	  public ImageSizer imageResizer;
	  public PackageManager pm;
	  public JSONParser jsonParser;
	  public BottomSheetLayout bottomSheet;
	/**
	 * Loaded on first need and then reused by the dialog, the menu and trackShareEvent; the custom
	 * menu entries use its indexes as item ids, so onShareMenuItemClick resolves a tap through
	 * this same list.
	 */
	public List<ImageItem> shareTargets;
	public FragmentActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    activity = getActivity();
	    // Settings and screen width are read through the application's shared ImageSizer, so
	    // SysApplication.instance must already be set when the fragment is created.
	    imageResizer = SysApplication.instance.prefsManager;
	    prefs = imageResizer.preferences;
	    prefsEditor = prefs.edit();
	    
	    screenWidth = imageResizer.screenWidth;
	    
	    pm = activity.getPackageManager();
	    // Listing installed apps once here lets onCreateView and onStickerClick match app codes
	    // without querying PackageManager per sticker.
	    pkgAppsList = pm.getInstalledApplications(
			    PackageManager.GET_META_DATA);
	    
	    jsonParser = new JSONParser();
	}
	
	@Override
	public View onCreateView(
		final LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState) {
		
		// -1 means no source was given; the grid is then never set up and the inflated layout is
		// returned with no adapter.
		int keyInt = -1;
		String key = "";
		int total = -1;
		
		  // Arguments take priority, and saved state is read only when the fragment has no
		  // arguments at all.
		  if (getArguments() != null) {
		      keyInt = getArguments().getInt("val");
		      key = getArguments().getString("key");
		      total = getArguments().getInt("total");
		  } else if (savedInstanceState != null) {
		      keyInt = savedInstanceState
		              .getInt("val");
		      key = savedInstanceState.getString("key");
		      total = savedInstanceState.getInt("total");
		  }
		
		String info = "keyInt ==" + keyInt + " ,key==" + key + " ,total==" + total;
		Timber.i(info, new Object[0]);
		
		View rootView = inflater.inflate(
				R.layout.sticker_grid_layout, container, false);
		
		// The bottom sheet belongs to the host activity and is used later by showShareMenu and
		// onShareMenuItemClick.
		bottomSheet = TorbetroActivity.bottomSheet;
		
		  if (keyInt != -1) {
	
			  // Position 0 is the recent-history tab; it is tested before keyInt == total, so with
			  // a total of 0 the history wins.
			  if (keyInt == 0) {
			  		stickerFiles.clear();
					try {
						ArrayList<String> aList = new ArrayList<String>();
					    aList.addAll((List) jsonParser.
					    		parse(AppUtils.loadHistoryStickers()));
						int size = aList.size();
						// Walking backwards lists the newest entries first, since
						// recordRecentShare appends the latest share at the end, and lets
						// aList.remove(i) run without shifting indexes still to be visited. A
						// history of [a, b, c] shows as c, b, a.
						for (int i = size - 1; i >= 0; i--) {
							File tempFile = new File(aList.get(i));
							String fileName = tempFile.getName();
							// The app code is the file name up to the first underscore, e.g.
							// "abc_name_1_05.png" gives "abc"; names are expected to contain an
							// underscore.
							String appCode = fileName.substring(
									0, fileName.indexOf("_"));
							boolean appMatched = false;
							if (tempFile.exists()) {
								// An entry is kept if any installed package name contains the
								// code, or if the code contains "generic"; otherwise it is pruned
								// from the history, as is an entry whose file no longer exists.
								for (ApplicationInfo packageInfo : pkgAppsList) {
									if (packageInfo.packageName.contains(appCode)
											|| appCode.contains("generic")) {
							            stickerFiles.add(tempFile);
										appMatched = true;
										break;
									}
								}
								if (appMatched == false) {
									aList.remove(i);
								}
							}
							else {
								aList.remove(i);
							}
						}
						// The pruned list is written back, so stale entries leave storage as well
						// as the grid.
						AppUtils.saveHistoryStickers(
								JSONArray.toJSONString(aList));
					} catch (ParseException e) {
						Timber.e(e, "ParseException ==", new Object[0]);
					}
			  } else if (keyInt == total) {
			  		// The tab whose position equals total lists the file paths in the
			  		// default_articons preference set, sorted so the order does not depend on the
			  		// set's iteration order.
			  		stickerFiles.clear();
			  	 	Set<String> torbetroFilesName =
			  	 			prefs.getStringSet("default_articons", null);
				 	if (torbetroFilesName != null && torbetroFilesName.size() > 0) {
						List<String> names = new ArrayList<String> (torbetroFilesName);
						Collections.sort(names);
						for (String name : names) {
							File torbetroFile = new File(name);
							stickerFiles.add(torbetroFile);
						}
				 	}
			  } else if (!TextUtils.isEmpty(key)) {
			  		// Any other position treats key as a folder: its c subfolder is used when it
			  		// lists at least one entry, otherwise the f subfolder if it exists, and
			  		// AppUtils.collectTorbetroFiles fills stickerFiles from that listing.
			  		stickerFiles.clear();
					File chargeRootPath = new File(key + "/c");
					File freeRootPath = new File(key + "/f");
					if (chargeRootPath.exists() &&
							  chargeRootPath.listFiles() != null &&
							  chargeRootPath.listFiles().length > 0) {
						Timber.i("chargeRootPath exists", new Object[0]);
						AppUtils.collectTorbetroFiles(
								chargeRootPath.listFiles(), stickerFiles);
					} else if (freeRootPath.exists()) {
						Timber.i("freeRootPath exists", new Object[0]);
						AppUtils.collectTorbetroFiles(
								freeRootPath.listFiles(), stickerFiles);
					}
			  }
		  
			  GridView gridView = (GridView) rootView.findViewById(R.id.sticker_grid);
			  gridView.setNumColumns(4);
			  // Taps go to onStickerClick, whose position argument indexes stickerFiles.
			  gridView.setOnItemClickListener(this::onStickerClick);
			  
			  // The adapter keeps no copy of its own; every call reads the fragment's
			  // stickerFiles.
			  StickerGridAdapter adapter = new StickerGridAdapter(activity);
			  gridView.setAdapter(adapter);
		  }
		  return rootView;
	}
	
	  // The share flag is the last "_"-separated field before the trailing segment; 1 means free.
	  public final boolean isFreeSticker(File file) {
		    // For "abc_name_1_05.png" the part before the last underscore is "abc_name_1", whose
		    // last field "1" marks a free sticker; a non-numeric field makes parseInt throw
		    // NumberFormatException.
		    String fileName = file.getName();
		    String fileNamePrefix = fileName.substring(0, fileName.lastIndexOf("_"));
		    String shareStr = fileNamePrefix.substring(fileNamePrefix.lastIndexOf("_") + 1);
		    int share = Integer.parseInt(shareStr);
		    return share == 1;
		}
	  
	  /**
	   * True only when the file sits directly in the default torbetro folder, not in a subfolder.
	   */
	  public final boolean isInAppFolder(File file) {
		    // The parent path string is compared exactly, so the file's path must use the same
		    // absolute form as the default folder.
		    return file.getParent().equals(TorbetroConstants.defaultTorbetroDir.getAbsolutePath());
	  }
	  
	  @Override
	  public void onDestroy() {
		  // The progress dialog exists only after a redeem tap, hence the null check; dismissing
		  // it here keeps it from outliving the fragment.
		  if (progressDialog != null) {
			  progressDialog.dismiss();
		  }
	      super.onDestroy();
	  }

	/**
	 * Asks the user to confirm getting the app that owns a sticker; YES opens its store page
	 * through openStoreListing, NO only closes the dialog.
	 */
	public final void showDownloadDialog(final String appPackageName) {
		String debug = "dialogPopupForFreeTorbetro appPackageName==" + appPackageName;
		Timber.i(debug, new Object[0]);

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage("Confirm to Download App");
		dialog.setTitle("Get Exclusive Articons!");
		dialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openStoreListing(appPackageName, dialog, which);
					}
				});
		dialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}
	
	/**
	 * Shares straight to the target preset in TorbetroActivity's static fields with no chooser,
	 * then stores that target as the latest share so the sticker dialog can offer it again.
	 */
	public final void directShare(int position) {
		trackShareEvent(stickerFiles.get(position).getName(),
				TorbetroActivity.directShare, TorbetroActivity.directShareActiveName, true);

		// The recipient gets the cached watermarked copy, not the original sticker file.
		File watermarkFile = buildWatermarkedCopy(stickerFiles.get(position).getPath());

		// The authority is the app package name plus ".file.provider" and has to match the app's
		// declared FileProvider, or getUriForFile throws IllegalArgumentException.
		Uri stickerUri = FileProvider.getUriForFile(SysApplication.appContext,
				SysApplication.instance.getPackageName() + ".file.provider",
				watermarkFile);

		Intent intent = new Intent(Intent.ACTION_SEND);
		// NEW_TASK together with CLEAR_TASK starts the target activity in a fresh task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, stickerUri);

		String debug = "DIRECTSHARE ==" + TorbetroActivity.directShare
				+ " ,DIRECTSHAREACTIVENAME ==" + TorbetroActivity.directShareActiveName;
		Timber.i(debug, new Object[0]);

		// An explicit component means only that one activity receives the send.
		intent.setComponent(new ComponentName(
				TorbetroActivity.directShare,
				TorbetroActivity.directShareActiveName));
		recordRecentShare(stickerFiles.get(position).getPath());
		prefsEditor.putString("sticker_lastestshare", TorbetroActivity.directShare);
		prefsEditor.putString("sticker_lastestshare_activename", TorbetroActivity.directShareActiveName);
		// commit writes synchronously, so the stored target is in place before the other app
		// starts.
		prefsEditor.commit();
		startActivity(intent);
		
		// When directShareSent is set, a CLOSEAPP broadcast carrying this package name goes to
		// CloseAppBroadcastReceiver after the share starts.
		if (TorbetroActivity.directShareSent) {
			Timber.d("DIRECTSHARE_CLOSEAPP true", new Object[0]);
			Intent localIntent = new Intent(activity, CloseAppBroadcastReceiver.class);
			localIntent.setAction("mobi.quarador.music.standard.CLOSEAPP");
			localIntent.putExtra("packageName", SysApplication.instance.getPackageName());
			activity.sendBroadcast(localIntent);
		}
	}

	/**
	 * Repeat-share path used by the latest-share button: closes the sticker dialog and sends to
	 * the given component; the stored latest target is left as is, and its only caller passes that
	 * stored target.
	 */
	public void shareWithActivity(final Dialog noticeDialog, final int keyInt,
								  String packageName, String activeName, View v) {
		noticeDialog.dismiss();
		trackShareEvent(stickerFiles.get(keyInt).getName(), packageName, activeName, true);

		File watermarkFile = buildWatermarkedCopy(stickerFiles.get(keyInt).getPath());

		Uri stickerUri = FileProvider.getUriForFile(SysApplication.appContext,
				SysApplication.instance.getPackageName() + ".file.provider",
				watermarkFile);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, stickerUri);
		intent.setComponent(new ComponentName(packageName, activeName));
		recordRecentShare(stickerFiles.get(keyInt).getPath());
		startActivity(intent);
	}

	  /**
	   * Grid adapter over the live stickerFiles list, where each item id is simply its position.
	   */
	  public class StickerGridAdapter extends BaseAdapter {
		  public Context mContext;
		  
		  public StickerGridAdapter(Context c) {
			   mContext = c;
			  }
		  
		@Override
		public int getCount() {
		    return stickerFiles.size();
		}
	
		@Override
		public Object getItem(int position) {
		    return stickerFiles.get(position);
		}
	
		@Override
		public long getItemId(int position) {
		    return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iconView = null;
	        // A row is inflated only when no recycled view is offered.
	        if (convertView == null) {
				 LayoutInflater inflater = (LayoutInflater)
						 mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 convertView = inflater.inflate(
		        		  R.layout.sticker_rowlayout, parent, false);
	        }
	        // find the ImageView, also on recycled rows
	        iconView = (ImageView) convertView.findViewById(
					  R.id.icon);
			// Each bind starts a new Glide load into the view, so a recycled row is repointed at
			// the current file.
			loadThumbnail(stickerFiles.get(position), iconView);
	        return convertView;
		}
	}
	
	/**
	 * Files in the default folder, or whose share flag is not 1, are shareable; every other file
	 * is a free sticker from another app and takes the redeem branch.
	 */
	public void onStickerClick(AdapterView<?> parent, View v, int position,
							   long id) {	
		File file = stickerFiles.get(position);
		if (isInAppFolder(file) || !isFreeSticker(file)) {
		 	Timber.i("share", new Object[0]);

		  	// isDirectShare skips the dialog and sends to the preset target at once.
		  	if(TorbetroActivity.isDirectShare) {
			  	directShare(position);
		  	}
			else {
				showStickerDialog(position);
			}
		}
		else {
		  	Timber.i("redeem", new Object[0]);

		    // An untitled progress dialog covers the lookup; it is dismissed at the end of this
		    // branch, on the early return, and in onDestroy.
		    progressDialog = ProgressDialog.show(activity, "", "", false);

			if (SysApplication.instance.isNetworkAvailable()) {
		  		String stickerName = stickerFiles.get(position).getName();
		  		// The name without its extension, e.g. "abc_name_1_05", is what the owning app
		  		// receives as its extra.
		  		String stickerName2 = stickerName.substring(
						0, stickerName.lastIndexOf("."));
			  	String appName = stickerName.substring(
			  			0, stickerName.indexOf("_"));
			    String appPackageName = "";
			  	// Nothing is redeemed when the code is part of the fixed package string or
			  	// contains "generic"; the progress dialog is closed and the method returns.
			  	if ("example.android.a826fanapp".contains(appName)
			  			|| appName.contains("generic")) {
			  		progressDialog.dismiss();
			  		return;
			  	}
			  	else {
				  	// The first installed package whose name contains the code is taken as the
				  	// owner.
				  	for (ApplicationInfo packageInfo : pkgAppsList) {
						if (packageInfo.packageName.contains(appName)) {
						  appPackageName = packageInfo.packageName;
						  break;
						}
					}
				  
					// With no installed owner, a package name is built from one of two fixed
					// prefixes, chosen by a marker inside the code, and the user is asked to
					// download it.
					if (TextUtils.isEmpty(appPackageName)) {
						if (appName.contains("a023singer")) {
							appPackageName = "quarador.android01." + appName;
						}
						else {
							appPackageName = "quarador.android." + appName;
						}
						showDownloadDialog(appPackageName);
					}
					else {
						// For an installed owner its launch intent is reused with a cross-app
						// action and the sticker name as an extra; a package without a launch
						// intent gets nothing.
						Intent i = pm.getLaunchIntentForPackage(appPackageName);
						if (i != null) {
							i.setAction("mobi.quarador.music.standard.STARTARTICONCROSSAPP");
							i.putExtra("sticker_crossapp", stickerName2);
							startActivity(i);
						}
					}
			 	}
			}
			// Reached on every path of this branch, including no network, except the early return,
			// which dismisses on its own.
			progressDialog.dismiss();
		}
	}

	/**
	 * Shows the sticker in a square dialog with a share-menu button and, once a previous target is
	 * stored, a repeat-share button.
	 */
	public final void showStickerDialog(int position) {
		// activity is set in onCreate; returning early avoids building a dialog with no host.
		if (activity == null) {
			return;
		}
		  	final Dialog actionDialog = new Dialog(activity);
			actionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			actionDialog.setCanceledOnTouchOutside(true);
			actionDialog.setContentView(R.layout.sticker_custom_dialog);
			
			Window dialogWindow = actionDialog.getWindow();
	        if (dialogWindow != null) {
	        	dialogWindow.setBackgroundDrawableResource(
	        			R.drawable.detail_dialog_bg);
	        }

	  	    RelativeLayout stickerLayout = (RelativeLayout)
	                actionDialog.findViewById(R.id.sticker_layout);
			ViewGroup.LayoutParams params = stickerLayout.getLayoutParams();
			// The square side is 65% of screen width: with screenWidth 1080 it is 702 px, the
			// image gets 1080 × 0.65 × 0.75 = 526 px and each button 1080 × 0.65 × 0.2 = 140 px
			// after the int casts truncate.
			params.height = params.width = (int)(screenWidth * 0.65);
			stickerLayout.setLayoutParams(params);

			  	    
		    ImageView imageView = (ImageView) actionDialog.findViewById(
		    		R.id.sticker_imageview);
		    loadThumbnail(stickerFiles.get(position), imageView);
		    int imageViewLayoutSize = (int)(screenWidth * 0.65 * 0.75);
		    imageResizer.resize(imageView, imageViewLayoutSize, imageViewLayoutSize);
		    
		    ImageButton shareButton = (ImageButton) actionDialog.findViewById(
		    		R.id.shareButton);
		    int shareButtonLayoutSize = (int)(screenWidth * 0.65 * 0.2);
		    imageResizer.resize(shareButton, shareButtonLayoutSize, shareButtonLayoutSize);

		    
		    ImageButton lastestShareButton = (ImageButton) actionDialog.findViewById(
		    		R.id.lastestshareButton);
			// Empty defaults mean no target has been stored yet, and then the repeat button keeps
			// its layout visibility.
			String lastestShare = prefs.getString("sticker_lastestshare", "");
			String lastestShareActivename = prefs.getString(
					"sticker_lastestshare_activename", "");
			if (!TextUtils.isEmpty(lastestShare)) {

                if (shareTargets == null) {
                    shareTargets = AppUtils.getShareTargets(activity);
                }

				lastestShareButton.setVisibility(View.VISIBLE);
			    int lastestShareButtonLayoutSize = (int)(screenWidth * 0.65 * 0.2);
			    imageResizer.resize(lastestShareButton, lastestShareButtonLayoutSize,
			    		lastestShareButtonLayoutSize);
			    
				  int numberOfActivities = shareTargets.size();

				  // The button gets an icon and listener only when a target matches both the
				  // stored package and activity names; if none matches it is shown without them.
				  for (int index = 0; index < numberOfActivities; index++) {
					  if (shareTargets.get(index).name.
							  equals(lastestShare) &&
							  shareTargets.get(index).description.
							  equals(lastestShareActivename)) {
							lastestShareButton.setImageDrawable(
									shareTargets.get(index).icon);
						  lastestShareButton.setOnClickListener(new View.OnClickListener() {
							  @Override
							  public void onClick(View v) {
								  shareWithActivity(
										  actionDialog, position,
										  lastestShare, lastestShareActivename, v);
							  }
						  });
					  }
				  }
			}
		    

		    final int keyInt = position;
		    shareButton.setOnClickListener(new View.OnClickListener() {
		      @Override
		          public void onClick(View v) {
		    	  	showShareMenu(actionDialog, keyInt, v);
		          }
		    });
		    AppUtils.showDialogSafely(actionDialog);
	}

	/**
	 * Swaps the sticker dialog for a grid bottom sheet of share targets; a tap reaches
	 * onShareMenuItemClick with the chosen file bound in the lambda.
	 */
	public void showShareMenu(final Dialog noticeDialog, final int keyInt, View v) {
		noticeDialog.dismiss();
		// The file is captured now, so the later tap does not depend on stickerFiles still holding
		// it at this index.
		final File file = stickerFiles.get(keyInt);

		if (shareTargets == null) {
			shareTargets = AppUtils.getShareTargets(activity);
		}

		MenuSheetView
				menuSheetView = new MenuSheetView(activity,
				MenuSheetView.MenuType.GRID,
				SysApplication.instance.
						getString(R.string.share_via),
				item -> onShareMenuItemClick(file, item));
		SupportMenuInflater supportMenuInflater =
				new SupportMenuInflater(menuSheetView.getContext());
		// Static entries from R.menu.create are inflated first; one entry per share target is
		// added after them.
		supportMenuInflater.inflate(R.menu.create, menuSheetView.getMenu());
		menuSheetView.updateMenu();

		// Ids and order start at 0 and follow the list, so item id n is shareTargets index n;
		// three targets get ids 0, 1 and 2.
		int id = 0;
		for (ImageItem targetApp : shareTargets) {
			menuSheetView.getMenu().add(
					Menu.NONE, id, id, targetApp.url)
					.setIcon(targetApp.icon);
			id++;
		}
		// updateMenu runs again so the sheet shows the entries just added.
		menuSheetView.updateMenu();

		bottomSheet.showWithSheetView(
				menuSheetView, null);

	}

	/**
	 * Resolves the tapped id in shareTargets, tracks the share under that target's label, sends
	 * the watermarked copy to its explicit component and saves it as the latest target for the
	 * repeat button; returns true to mark the click handled.
	 */
	public boolean onShareMenuItemClick(File file, MenuItem item) {
		int id = item.getItemId();
		// With isDirectShare false, trackShareEvent uses the label passed here without lookup.
		trackShareEvent(file.getName(), shareTargets.get(id).url, "", false);

		File watermarkFile = buildWatermarkedCopy(file.getPath());

		Uri stickerUri = FileProvider.getUriForFile(SysApplication.appContext,
				SysApplication.instance.getPackageName() + ".file.provider",
				watermarkFile);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, stickerUri);

		intent.setComponent(new ComponentName(
				shareTargets.get(id).name,
				shareTargets.get(id).description));
		// The read grant lets the receiving app open the FileProvider URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		bottomSheet.dismissSheet();
		recordRecentShare(file.getPath());
		prefsEditor.putString(
				"sticker_lastestshare", shareTargets.get(id).name);
		prefsEditor.putString(
				"sticker_lastestshare_activename", shareTargets.get(id).description);
		prefsEditor.commit();
		startActivity(intent);
		return true;
	}

	/**
	 * Opens the store page for packageName through the market scheme, falls back to the web page
	 * when no app handles that scheme, then closes the confirm dialog.
	 */
	public void openStoreListing(final String packageName,
								 DialogInterface dialog,
								 int which) {
		try {
			  startActivity(new Intent(Intent.ACTION_VIEW, Uri
				        .parse("market://details?id=" + packageName)));
		    } catch (ActivityNotFoundException e) {
				Timber.e(e, "Exception:", new Object[0]);

				startActivity(new Intent(
		    		    Intent.ACTION_VIEW,
		                Uri.parse("https://play.google.com/store/apps/details?id="
		        + packageName)));
		  }
		  dialog.dismiss();
	}
	
    /**
     * Missing files are skipped, leaving the view as it was, and a null view is ignored; the file
     * URI is decoded back to a plain string before Glide loads it.
     */
    public final void loadThumbnail(File file, ImageView iconView) {
        if (!file.exists()){
            return;
        }

        if (iconView != null){
            Uri uri = Uri.fromFile(file);
            String sUri = Uri.decode(uri.toString());
			Glide
					.with(SysApplication.appContext)
					.load(sUri)
					.into(iconView);
        }
    }

	/**
	 * Builds the shareable image: decodes the sticker, draws it on white, optionally stamps a
	 * watermark near the bottom, doubles its size and writes a PNG to
	 * cache/temp_stickers/temp-<name>, returning that file.
	 */
	public final File buildWatermarkedCopy(String filePath) {
		File sourceFile = new File(filePath);
		File cacheDir = new File(getContext().getCacheDir(), "/temp_stickers");
		cacheDir.mkdirs();
		File outputFile = new File(cacheDir, "temp-" + sourceFile.getName());

		// A copy from an earlier share is deleted first, so a stale render is not left in place.
		if (outputFile.exists()) {
			//noinspection ResultOfMethodCallIgnored
			outputFile.delete();
		}

		Timber.d("getWaterMark - filePath: " + filePath, new Object[0]);

		Bitmap bitmap = null;
		Bitmap bmpOverlay = null;

		String fileName = new File(filePath).getName();

		// %s is filled with a folder name, giving
		// <cache>/watermark/<name>/torbetro_tag_android.png.
		String watermarkPath = getContext().getCacheDir() + "/watermark" + File.separator + "%s"
				+ File.separator + "torbetro_tag_android.png";

		// Watermark lookup: generic stickers use the folder named by SysApplication.shortPackName;
		// others try the app-code folder, then the code without its leading letter and three
		// digits, then shortPackName.
		if (fileName.contains("generic")) {
			File watermarkFile = new File(String.format(watermarkPath, SysApplication.shortPackName));
			if (watermarkFile.exists()) {
				bmpOverlay = BitmapFactory.decodeFile(watermarkFile.getPath());
			}
		} else {
			String appCode = fileName.substring(0, fileName.indexOf("_"));
			File watermarkFile = new File(String.format(watermarkPath, appCode));
			if (watermarkFile.exists()) {
				bmpOverlay = BitmapFactory.decodeFile(watermarkFile.getPath());
			} else {
				String prodName = appCode;
				// For an app code such as "b123demo" the pattern captures "demo"; a code that does
				// not match skips both fallbacks and no overlay is used.
				Pattern pattern = Pattern.compile("^[a-z]\\d{3}(\\w+)$");
				Matcher matcher = pattern.matcher(prodName);
				if (matcher.find()) {
					prodName = matcher.group(1);
					watermarkFile = new File(String.format(watermarkPath, prodName));
					if (watermarkFile.exists()) {
						bmpOverlay = BitmapFactory.decodeFile(watermarkFile.getPath());
					} else {
						watermarkFile = new File(String.format(watermarkPath, SysApplication.shortPackName));
						if (watermarkFile.exists()) {
							bmpOverlay = BitmapFactory.decodeFile(watermarkFile.getPath());
						}
					}
				}
			}
		}

		// Both branches decode as ARGB_8888 and paint over white, so transparent areas come out
		// white in the shared file.
		if (bmpOverlay != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeFile(filePath, options);

			Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bitmap, 0, 0, null);
			// The overlay's top edge sits at 90% of the sticker height; for a 400 px tall sticker
			// it starts at y = 360, and whatever extends past the canvas is clipped.
			canvas.drawBitmap(bmpOverlay, 0, (bitmap.getHeight() * 9) / 10, null);

			// Scaling to twice the size without filtering keeps hard edges, so 400×400 becomes
			// 800×800; the source bitmap is recycled once the scaled copy exists.
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmOverlay, 2 * bitmap.getWidth(), 2 * bitmap.getHeight(), false);
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = scaledBitmap;
		} else {
			// Same render as above, without any overlay.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeFile(filePath, options);

			Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bitmap, 0, 0, null);

			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmOverlay, 2 * bitmap.getWidth(), 2 * bitmap.getHeight(), false);
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = scaledBitmap;

		}

		ByteArrayInputStream inputStream = null;

		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);

			// The encoded bytes are streamed into the cache file in 1024-byte chunks.
			inputStream = new ByteArrayInputStream(bytes.toByteArray());
			OutputStream output = new FileOutputStream(outputFile);
			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			while ((len = inputStream.read(buf)) > 0) {
				output.write(buf, 0, len);
			}
			output.close();
			inputStream.close();
		} catch (FileNotFoundException e) {
			Timber.e(e, "FileNotFoundException ==", new Object[0]);
		} catch (IOException e) {
			Timber.e(e, "IOException ==", new Object[0]);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Timber.d("file===" + outputFile.getAbsolutePath(), new Object[0]);
		// The file is returned even if writing failed, because the errors above are only logged.
		return outputFile;
	}
	
	/**
	 * Keeps the JSON history most-recent-last with at most 16 paths: an existing path moves to the
	 * end, a new one is appended, and at 16 entries index 0 is dropped first. With 16 stored, a
	 * new path removes entry 0 and is appended, so the count stays 16.
	 */
	public final void recordRecentShare(String stickerName) {
	    try {
			ArrayList<String> aList = new ArrayList<String>();
		    aList.addAll((List) jsonParser.parse(AppUtils.loadHistoryStickers()));
			int size = aList.size();
			if (!aList.contains(stickerName)) {
				if (size < 16) {
					aList.add(stickerName);
					AppUtils.saveHistoryStickers(JSONArray.toJSONString(aList));
				}
				// A list already longer than 16 is left unchanged for a new path, since neither
				// size test matches.
				if (size == 16) {
			            aList.remove(0);
			            aList.add(stickerName);
			            AppUtils.saveHistoryStickers(JSONArray.toJSONString(aList));
		        }
			}
			else {
				if (aList.contains(stickerName)) {
					aList.remove(stickerName);
					aList.add(stickerName);
					AppUtils.saveHistoryStickers(JSONArray.toJSONString(aList));
				}
    		}
		} catch (ParseException e) {
			Timber.e(e, "ParseException ==", new Object[0]);
		}
	}

	/**
	 * Sends a TorbetroShare analytics event with the file name stripped of its last extension and
	 * a ShareTo label for the target.
	 */
	public final void trackShareEvent(final String pathName, final String packageName,
							   final String activeName, final boolean isDirectShare) {
        String torbetroName = pathName;
		if (pathName.contains(".")) {
			torbetroName = pathName.substring(0, pathName.lastIndexOf("."));
        }

		String shareTo = "";

		// Direct shares arrive as package and activity names and are mapped to the matching
		// target's label; if several match, the last one wins, and no match leaves ShareTo empty.
		// Menu shares already pass the label.
		if (isDirectShare) {
            if (shareTargets == null) {
                shareTargets = AppUtils.getShareTargets(activity);
            }

            int totalSize = shareTargets.size();
			for (int index = 0; index < totalSize; index++) {
				if (shareTargets.get(index).name.equals(packageName) &&
						shareTargets.get(index).description.equals(
								activeName)) {
					shareTo = shareTargets.get(index).url;
				}
			}
		}
		else {
			shareTo = packageName;
		}

		// Dashes, equals signs and commas become underscores, so "Chat-App, Pro" is sent as
		// "Chat_App_ Pro".
		shareTo = shareTo.replace("-", "_");
		shareTo = shareTo.replace("=", "_");
		shareTo = shareTo.replace(",", "_");

		AnalyticsDispatcher analyticsObservable =
				SysApplication.instance.analyticsObservable;

		EventParams eventParams = new EventParams();
		eventParams.setProperty("ShareTo", shareTo);
		eventParams.setProperty("TorbetroName", torbetroName);
		analyticsObservable.trackEventWithParams("TorbetroShare", eventParams);
	}
}
